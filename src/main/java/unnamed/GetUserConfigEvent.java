package unnamed;

/**
 * Posted when the user configuration (prices, switches) was loaded again.
 */
public class GetUserConfigEvent {

    public GetUserConfigEvent() {
    }

}
