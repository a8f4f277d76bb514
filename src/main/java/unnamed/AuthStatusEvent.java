package unnamed;

/**
 * Posted when the user's authentication status changes; 1 = the authentication video was
 * submitted and waits for review.
 */
public class AuthStatusEvent {
    private int status;

    public AuthStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
