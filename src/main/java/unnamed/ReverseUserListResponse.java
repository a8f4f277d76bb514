package unnamed;

/**
 * The reverse (simulated) call user list answer: the users to call (alldataList, from
 * CallUserListInfo), the rules text and link, and how many calls are left today.
 */
public class ReverseUserListResponse extends CallUserListInfo {

    public String ruleUrl = "";
    public String ruleContent = "";
    public int remainCallCount = 0;
}
