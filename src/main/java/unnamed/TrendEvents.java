package unnamed;

/**
 * Events about trends and follows shown in trend and video lists.
 */
public class TrendEvents {

    /** A trend was posted (refresh the trends list when shouldRefresh). */
    public static class AddTrendEvent {
        private boolean refresh;

        public AddTrendEvent(boolean refresh) {
            this.refresh = refresh;
        }

        public boolean shouldRefresh() {
            return refresh;
        }
    }

    /** userid was followed (true) or unfollowed (false). */
    public static class FollowEvent {
        private String userid;
        private boolean follow;

        public FollowEvent(String userid, boolean follow) {
            this.userid = userid;
            this.follow = follow;
        }

        public String getUserid() {
            return userid;
        }

        public boolean isFollow() {
            return follow;
        }
    }
}
