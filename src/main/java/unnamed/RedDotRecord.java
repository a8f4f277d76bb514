package unnamed;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The badge state of one menu row (type = the row's id): whether it showed a red badge and its
 * count when the user opened it.
 */
@Table(name = "red_dot_record")
public class RedDotRecord extends BaseModel {

    @PrimaryKey
    @Column
    public String type;

    @Column
    public int count;

    @Column
    public boolean isRed;
}
