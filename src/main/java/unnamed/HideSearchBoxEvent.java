package unnamed;

/**
 * Asks the main page to hide its search box (the list scrolled).
 */
public class HideSearchBoxEvent {

    public HideSearchBoxEvent() {
    }

}
