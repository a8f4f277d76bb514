package unnamed;

/**
 * Result of the IM login: status 0 = logged in, -1 = failed.
 */
public class LoginResultEvent {

    private int status;

    public LoginResultEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

}
