package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A follow/fans list page request (type "all", "follow", "follower"; pagenum from 0) and its rows.
 */
public class FollowListData {

    public String type = "";
    public int pagenum = 0;
    public List<FriendInfo> alldataList = new ArrayList<FriendInfo>();
}
