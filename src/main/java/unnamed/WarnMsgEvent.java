package unnamed;

import com.mm.michat.zego.bean.WarnMsgBean;

/**
 * A warning from the operators to the anchor arrived.
 */
public class WarnMsgEvent {

    private WarnMsgBean warnMsg;

    public WarnMsgEvent(WarnMsgBean warnMsg) {
        this.warnMsg = warnMsg;
    }

    public WarnMsgBean getWarnMsg() {
        return warnMsg;
    }
}
