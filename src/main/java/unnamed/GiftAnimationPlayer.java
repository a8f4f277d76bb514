package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.michat.animal.giftanimal.TIMGiftType;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Plays the animated (SVGA) gift of a gift chat message over whatever screen is in front: an
 * animation view is laid over that screen's window and the gift's animation file is queued on
 * it, so several gifts play one after another. A car or clothes gift (TIMGiftType) plays its gift
 * picture in GiftAnimalManager's view instead.
 */
public class GiftAnimationPlayer {

    private static final String TAG = "GiftAnimationPlayer";
    private static final long SLIDE_IN_MILLIS = 1500;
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
        Activity activity = ActivityStack.getInstance().getLastActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final TIMGiftType type = TIMGiftType.of(giftInfo.getAnimType());
        if (type == TIMGiftType.CAR || type == TIMGiftType.CLOTERS) {
            final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            Glide.with(activity).load(giftInfo.getGifturl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation transition) {
                    // the animal recycles its picture when closed: it gets a copy of Glide's
                    Bitmap icon = resource.copy(resource.getConfig(), false);
                    if (type == TIMGiftType.CAR) {
                        GiftAnimalManager.getInstance().showCarAnimation(content, icon, SLIDE_IN_MILLIS);
                    } else {
                        GiftAnimalManager.getInstance().showClotersAnimation(content, icon, SLIDE_IN_MILLIS);
                    }
                }
            });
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
