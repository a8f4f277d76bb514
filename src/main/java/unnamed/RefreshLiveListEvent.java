package unnamed;

/**
 * Asks the live list pages to reload their lists.
 */
public class RefreshLiveListEvent {
    public RefreshLiveListEvent() {
    }
}
