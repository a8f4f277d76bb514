package unnamed;

/** Base of the small background helpers of the live screens; the owner calls onDestory when it goes away. */
public abstract class LiveHelperBase {
    /** Drops the listener so a task still running delivers nothing. */
    public void onDestory() {
    }
}
