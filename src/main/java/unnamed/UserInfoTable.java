package unnamed;

import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the MyUserInfoForSelfModel table, for where-clauses.
 */
public class UserInfoTable {
    public static final Property<String> USERID = new Property<String>(MyUserInfoForSelfModel.class, "userid");
    public static final Property<String> RESPONSEJSON = new Property<String>(MyUserInfoForSelfModel.class, "responsejson");
    public static final Property<Long> TIME = new Property<Long>(MyUserInfoForSelfModel.class, "time");
}
