package unnamed;

/**
 * Closes the main page's list screens (close) and optionally opens a link afterwards (a refused request's gotourl).
 */
public class LiveRefreshEvent {

    private boolean close;
    private String schemeUrl;

    public LiveRefreshEvent(boolean close) {
        this.close = close;
    }

    public LiveRefreshEvent(boolean close, String schemeUrl) {
        this.close = close;
        this.schemeUrl = schemeUrl;
    }

    public boolean isClose() {
        return close;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public String getUrl() {
        return schemeUrl;
    }

}
