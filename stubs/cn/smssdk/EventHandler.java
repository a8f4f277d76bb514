// Stand-in for Mob SMSSDK: receives the results of SMS code requests (override afterEvent).
package cn.smssdk;

public class EventHandler {

    public void onRegister() {
    }

    public void beforeEvent(int event, Object data) {
    }

    /** result is SMSSDK.RESULT_COMPLETE, or RESULT_ERROR with a Throwable as data. */
    public void afterEvent(int event, int result, Object data) {
    }

    public void onUnregister() {
    }
}
