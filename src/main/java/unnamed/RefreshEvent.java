package unnamed;

/**
 * Custom message 812: asks list screens to reload; data may be null.
 */
public class RefreshEvent {

    private final Object data;

    public RefreshEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
