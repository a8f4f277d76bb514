package unnamed;

/**
 * Shows or hides the ad web page on the main list.
 */
public class MainAdWebEvent {

    private boolean hide;

    public MainAdWebEvent(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        return hide;
    }

}
