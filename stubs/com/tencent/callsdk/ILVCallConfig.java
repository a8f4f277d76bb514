// Stand-in for Tencent iLive call SDK: call settings (ring timeout in seconds, automatic busy reply).
package com.tencent.callsdk;

public class ILVCallConfig {

    private int timeOut = 60;
    private boolean autoBusy = true;

    public ILVCallConfig setTimeOut(int seconds) {
        timeOut = seconds;
        return this;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public ILVCallConfig setAutoBusy(boolean autoBusy) {
        this.autoBusy = autoBusy;
        return this;
    }

    public boolean isAutoBusy() {
        return autoBusy;
    }
}
