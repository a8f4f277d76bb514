package unnamed;

/**
 * A link another app opened us with (scheme uri), for the main page to route.
 */
public class ThirdLaunchUrlEvent {

    private String uri;

    public ThirdLaunchUrlEvent(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

}
