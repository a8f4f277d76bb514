package unnamed;

/**
 * Server command during a video call (custom message 1201, JSON): action 1 opens the peer's picture again, 2 and 3 black it out for countdown seconds with text shown; callid/userid name the call.
 */
public class CallNotifyInfo {

    public int action;
    public String text;
    public int countdown;
    public String userid;
    public int callid;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getCallid() {
        return callid;
    }

    public void setCallid(int callid) {
        this.callid = callid;
    }
}
