package unnamed;

import android.widget.TextView;

import com.mm.michat.liveroom.constants.LiveConstants;

/**
 * State and looks of the video chat waiting room (the "take two" side): whether the user is
 * waiting in a room (LiveConstants.isLiveTakeTwoing, read by the call screens), and the labels of
 * its start and enter buttons.
 */
public class LiveTakeTwoConfig {

    private static LiveTakeTwoConfig instance;

    public static synchronized LiveTakeTwoConfig getInstance() {
        if (instance == null) {
            instance = new LiveTakeTwoConfig();
        }
        return instance;
    }

    /** The user joined a video chat room and waits for callers. */
    public void onLiveStarted() {
        LiveConstants.isLiveTakeTwoing = true;
    }

    /** The user left (or could not join) the video chat room. */
    public void onLiveStopped() {
        LiveConstants.isLiveTakeTwoing = false;
    }

    /** The guide's button that starts video chat. */
    public void setGuideButtonStyle(TextView button) {
        if (button != null) {
            button.setEnabled(true);
            button.setText("开启视频聊");
        }
    }

    /** The button that enters the waiting room once the guide is done. */
    public void setLiveButtonStyle(TextView button) {
        if (button != null) {
            button.setEnabled(true);
            button.setText("进入视频聊");
        }
    }
}
