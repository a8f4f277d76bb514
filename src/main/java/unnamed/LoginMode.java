/*
 * Mutable holder for a single login mode string, which starts empty until the constructor sets it;
 * the nested stub class has no members.
 */
package unnamed;

public class LoginMode {

    private String loginmode = "";

    public LoginMode(String loginmode) {
        this.loginmode = loginmode;
    }

    public String getLoginmode() {
        return loginmode;
    }

    public void setLoginmode(String loginmode) {
        this.loginmode = loginmode;
    }

    public static class LoginModeStub {

    }
}
