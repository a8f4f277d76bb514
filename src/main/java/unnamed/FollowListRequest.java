package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A user-list request and its reply: which list (type / key / listType, e.g. "recomm",
 * "nearlist", "follow"), the paging time (lasttime, 0 = first page) and the position; the reply
 * fills the users (under the names the screens read) and is_empty (1 = no more pages).
 */
public class FollowListRequest {

    public String type = "";
    public String key = "";
    public String listType = "";
    public long lasttime = 0L;
    public String latitude = "";
    public String longitude = "";
    public String lat = "";
    public String lng = "";

    public List<FollowedUserItem> list = new ArrayList<FollowedUserItem>();
    public List<FollowedUserItem> dataList = list;
    public List<FollowedUserItem> userList = list;
    public List<FollowedUserItem> items = list;
    public List<FollowedUserItem> alldataList = list;
    public int is_empty = 0;

    /** Puts the reply's users under every name the screens read. */
    void setUsers(List<FollowedUserItem> users) {
        list = users == null ? new ArrayList<FollowedUserItem>() : users;
        dataList = list;
        userList = list;
        items = list;
        alldataList = list;
    }
}
