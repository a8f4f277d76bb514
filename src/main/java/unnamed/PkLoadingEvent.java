package unnamed;

/**
 * Posted while a PK is being set up (loading) or when that wait ends; the link dialog closes on it.
 */
public class PkLoadingEvent {

    private boolean loading;

    public PkLoadingEvent() {
        this(false);
    }

    public PkLoadingEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
