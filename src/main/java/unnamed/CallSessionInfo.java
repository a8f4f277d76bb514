/*
 * Public mutable call fields; userid defaults empty, numbers zero, recording false, callToken
 * null.
 */
package unnamed;

public class CallSessionInfo {
    public String userid = "";//id
    public int status = 0;
    public int callid = 0;//通话id
    public String callToken;
    public int callMode;
    public int durationSeconds;
    public boolean recording = false;
}
