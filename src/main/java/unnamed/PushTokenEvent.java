package unnamed;

/**
 * Posted when the push service hands out a device token.
 */
public class PushTokenEvent {

    private String pushToken;

    public PushTokenEvent(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
