package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.chat.model.GiftMessageInfo;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Plays the animated (SVGA) gift of a gift chat message over whatever screen is in front: an
 * animation view is laid over that screen's window and the gift's animation file is queued on
 * it, so several gifts play one after another.
 */
public class GiftAnimationPlayer {

    private static final String TAG = "GiftAnimationPlayer";
    private static GiftAnimationPlayer instance;

    private Activity hostActivity;
    private GiftAnimationQueue queue;

    public static synchronized GiftAnimationPlayer getInstance() {
        if (instance == null) {
            instance = new GiftAnimationPlayer();
        }
        return instance;
    }

    public void play(GiftMessageInfo giftInfo, boolean isSelf) {
        if (giftInfo == null || StringUtils4.isEmpty(giftInfo.getGifturl())) {
            return;
        }
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            if (activity != hostActivity || queue == null) {
                SVGAImageView svgaView = new SVGAImageView(activity);
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                decor.addView(svgaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                queue = new GiftAnimationQueue(activity, svgaView);
                hostActivity = activity;
            }
            Logger.d(TAG, "play gift " + giftInfo.getgiftid() + " self=" + isSelf);
            queue.enqueueSvga(giftInfo.getgiftid() + giftInfo.getUserid(), giftInfo.getGifturl());
        } catch (Exception e) {
            Logger.e(TAG, "play failed " + e.getMessage());
        }
    }
}
