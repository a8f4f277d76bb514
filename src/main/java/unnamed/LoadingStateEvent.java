package unnamed;

/**
 * Shows (true) or hides (false) the main page's loading state.
 */
public class LoadingStateEvent {

    private boolean loading;

    public LoadingStateEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

}
