package unnamed;

/**
 * Posted after a sign-in step; type names it ("login").
 */
public class LoginEvent {

    private String type;

    public LoginEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
