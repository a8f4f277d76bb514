// Stand-in for Mob SMSSDK: the error reported when the user stopped the request.
package cn.smssdk;

public class UserInterruptException extends Exception {

    public UserInterruptException() {
        super("user interrupted");
    }
}
