package unnamed;

/**
 * How a chat message row is drawn: whether its time label and the sender's name show, and the
 * widest its bubble may be (pixels, 0 for no limit).
 */
public class MessageExtra {

    public boolean showTime;
    public boolean showNickname;
    public int bubbleMaxWidth;

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isShowNickname() {
        return showNickname;
    }

    public void setShowNickname(boolean showNickname) {
        this.showNickname = showNickname;
    }

    public int getBubbleMaxWidth() {
        return bubbleMaxWidth;
    }

    public void setBubbleMaxWidth(int bubbleMaxWidth) {
        this.bubbleMaxWidth = bubbleMaxWidth;
    }
}
