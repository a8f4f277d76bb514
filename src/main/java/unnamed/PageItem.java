package unnamed;

/**
 * A visitor of the user's profile page (one row of the paged access list).
 */
public class PageItem {
    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String age;
    public String dateline;
}
