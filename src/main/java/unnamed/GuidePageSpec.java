package unnamed;

/**
 * One page of a guide overlay: its layout, the views that close it, whether a tap anywhere closes
 * it, and the callback run once the layout is inflated.
 */
public class GuidePageSpec {

    int layoutId;
    int[] closeViewIds = new int[0];
    boolean cancelableAnywhere = true;
    GuideLayoutCallback inflatedListener;

    public static GuidePageSpec create() {
        return new GuidePageSpec();
    }

    public GuidePageSpec setLayout(int layoutId, int[] closeViewIds) {
        this.layoutId = layoutId;
        this.closeViewIds = closeViewIds != null ? closeViewIds : new int[0];
        return this;
    }

    public GuidePageSpec setCancelableAnywhere(boolean cancelable) {
        this.cancelableAnywhere = cancelable;
        return this;
    }

    public GuidePageSpec setOnInflatedListener(GuideLayoutCallback listener) {
        this.inflatedListener = listener;
        return this;
    }
}
