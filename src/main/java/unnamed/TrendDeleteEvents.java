package unnamed;

/**
 * Events about deleted trends.
 */
public class TrendDeleteEvents {

    /** A trend was deleted; position is its row in the trend list that showed it. */
    public static class DeleteEvent {
        private int position;
        private String trendid;

        public DeleteEvent(int position, String trendid) {
            this.position = position;
            this.trendid = trendid;
        }

        public int getPosition() {
            return position;
        }

        public String getTrendid() {
            return trendid;
        }
    }
}
