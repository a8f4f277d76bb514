package unnamed;

/**
 * message carries extra information alongside the success flag.
 */
public interface LoginStartListener {
    /**
     * @param success 是否成功
     * @param message 其它信息
     */
    public void onLoginStart(boolean success, String message);
}
