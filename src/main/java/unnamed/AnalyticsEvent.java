package unnamed;

import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;

/**
 * An event of the live rooms and lists, posted on EventBus. Its type (also read as the action or
 * event name) says what happened, e.g. "down_effects_progress", "check_other_info",
 * "update_prop_gift"; the other fields carry what that type needs.
 */
public class AnalyticsEvent {

    private String type;
    /** The object given with the type: a member, a box, an amount. */
    private Object value;
    private String payload;
    private String message;
    private String anchor;
    private String name;
    private String url;
    private int showNum;
    private int progress;
    private int remainder;
    private int position;
    private boolean dismissed;
    private String followStatus;
    private String isFollow;
    private String ranking;
    private String mainTab;
    private String subTab;
    private String svg_url;
    private String product_id;
    private String envelopes_id;

    public AnalyticsEvent() {
    }

    public AnalyticsEvent(String type) {
        this.type = type;
    }

    public AnalyticsEvent(String type, Object value) {
        this.type = type;
        this.value = value;
    }

    /** "update_prop_gift": the count left of the prop at the position in the bag. */
    public AnalyticsEvent(String type, int remainder, int position) {
        this.type = type;
        this.remainder = remainder;
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return type;
    }

    public void setAction(String action) {
        this.type = action;
    }

    public String getEventName() {
        return type;
    }

    /** The text carried by an IM command (e.g. "query_room_envelopes"). */
    public String getData() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /** "check_other_info": the member whose card is opened. */
    public LiveOnlineMemberEntity getMemberEntity() {
        return value instanceof LiveOnlineMemberEntity ? (LiveOnlineMemberEntity) value : null;
    }

    /** "receive_online_box": the opened box. */
    public OpenOnLineBoxEntity.DataBean getBoxData() {
        return value instanceof OpenOnLineBoxEntity.DataBean ? (OpenOnLineBoxEntity.DataBean) value : null;
    }

    /** "send_envelopes_success": the amount paid. */
    public int getAmount() {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Integer.parseInt(String.valueOf(value).trim());
    }

    /** "jump_other_anchor": the anchor to switch to. */
    public String getValue() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    /** "luck_gift": the text sent to the room. */
    public String getLuckMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    // "open_fans_prop_bag": the prop's picture, count and name, in the order
    // LiveUiUtils.showFansPropBagDialog(fm, giftImg, giftCount, giftName) takes them.

    public String getPropName() {
        return url;
    }

    public int getPropCount() {
        return showNum;
    }

    public String getPropId() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    /** "gift_message_by_double": true when the gift dialog was closed. */
    public boolean isDoubleHint() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getRemainder() {
        return remainder;
    }

    public int getPosition() {
        return position;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getMainTab() {
        return mainTab;
    }

    public void setMainTab(String mainTab) {
        this.mainTab = mainTab;
    }

    public String getSubTab() {
        return subTab;
    }

    public void setSubTab(String subTab) {
        this.subTab = subTab;
    }

    public String getSvg_url() {
        return svg_url;
    }

    public void setSvg_url(String svg_url) {
        this.svg_url = svg_url;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getEnvelopes_id() {
        return envelopes_id;
    }

    public void setEnvelopes_id(String envelopes_id) {
        this.envelopes_id = envelopes_id;
    }
}
