/*
 * Pairs an int call type with a version string. The constructor sets both, and each can later be
 * replaced through its setter.
 */
package unnamed;

public class CallTypeInfo {
    int callType;
    /**
     * 版本
     */
    String callVersion;

    public CallTypeInfo(int callType, String callVersion) {
        this.callType = callType;
        this.callVersion = callVersion;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallVersion() {
        return callVersion;
    }

    public void setCallVersion(String callVersion) {
        this.callVersion = callVersion;
    }
}
