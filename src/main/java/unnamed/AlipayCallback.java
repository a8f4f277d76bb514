package unnamed;

/**
 * The end of an Alipay payment: Alipay's result status ("9000" paid, "6001" cancelled...) and a
 * text for the user.
 */
public interface AlipayCallback {
    void onResult(String resultStatus, String message);
}
