package unnamed;

/**
 * Posted by the login password screens: "setcomplete" once a password is set, "forget" to close
 * the set-password screen when the password is reset another way.
 */
public class UserLoginPwdEvent {
    private String mode;

    public UserLoginPwdEvent(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
