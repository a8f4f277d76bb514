package unnamed;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A new-friend group entry kept in the local database; isRead false shows the red dot.
 */
@Table(name = "new_friend_group")
public class NewFriendGroup extends BaseModel {

    @PrimaryKey
    @Column
    public String groupId;

    @Column
    public String name;

    @Column
    public boolean isRead;

    @Column
    public long time;
}
