package unnamed;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A search label: a key/name pair from the server's search_label list, with its selection state
 * (selectState; state and check are its other names);
 * also a row of the search history (name and time), saved through DBFlow.
 */
@Table(name = "search_history")
public class SearchLabel extends BaseModel {

    @PrimaryKey
    @Column
    public String name;

    @Column
    public long time;

    public String key;
    public String selectState;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return selectState;
    }

    public void setState(String state) {
        this.selectState = state;
    }

    public String getCheck() {
        return selectState;
    }

    public void setCheck(String check) {
        this.selectState = check;
    }

    public String getSelectState() {
        return selectState;
    }

    public void setSelectState(String selectState) {
        this.selectState = selectState;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
