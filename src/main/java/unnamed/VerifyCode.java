/*
 * Holder for one verification code string, set at construction; the nested stub class has no
 * members.
 */
package unnamed;

public class VerifyCode {

    private String code;

    public VerifyCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static class VerifyCodeStub {

    }
}
