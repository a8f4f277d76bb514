/*
 * Plays gift animations one after another from a list whose head is the one playing. Each entry is
 * an .svga path or URL, an image URL shown through ChatGiftAnimation, or a bare name decoded as a
 * bundled .svga; playNext picks the route from the head entry. Adding to an empty list starts
 * playback, and each finish or failure removes the head and calls playNext again, so the list
 * drains in order. setupCallback must run first because it creates the parser and the list;
 * release nulls both, after which the null-checked enqueue methods do nothing.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.utils.FileUtil;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class GiftAnimationQueue {
    /**
     * Pending entries, head first; the head stays in place while it plays and is removed only when
     * it ends or fails.
     */
    private ArrayList<String> queue;
    private SvgaParser svgaParser;
    private ChatGiftAnimation giftAnimation;
    private SVGAImageView svgaView;
    private Context context;
    private AnimationListener listener;
    /**
     * serverid plus entry of the last accepted guarded enqueue, cleared when an animation
     * finishes; it stops the same pair from being queued twice in a row.
     */
    private String tag;

    public interface AnimationListener {
        void onReady();

        void onError();
    }

    public GiftAnimationQueue(Context context, SVGAImageView svgaView) {
        this.context = context;
        this.svgaView = svgaView;
    }

    public GiftAnimationQueue(Context context, SVGAImageView mSvgaImage,
                              ChatGiftAnimation chatGiftAnimation) {
        this.context = context;
        this.svgaView = mSvgaImage;
        this.giftAnimation = chatGiftAnimation;
    }

    /**
     * Prepare the queue and animation
     */
    public void setupCallback() {
        svgaParser = new SvgaParser(this.context);
        queue = new ArrayList<>();

        // The SVGA view callback advances the queue: a finished animation removes the head and
        // plays the next, or stops when none remain.
        svgaView.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                tag = "";
                if (null != queue && queue.size() > 0) {
                    queue.remove(0);
                    if (null != queue && queue.size() > 0) {
                        playNext(); //continue with next animation
                    } else {
                        stopCurrent();
                    }
                } else {
                    stopCurrent();
                }
            }

            // A repeat ends playback instead of looping; the head entry is not removed here.
            @Override
            public void onRepeat() {
                stopCurrent();
            }

            @Override
            public void onPause() {
                Log.e("setCallback", "onPause");
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    /**
     * Only a change of serverid plus myTag is accepted, e.g. ("7","a.svga") twice in a row queues
     * once, but ("7","b.svga") between them lets a second ("7","a.svga") through.
     */
    public void enqueueSvga(String serverid, String myTag) {
        String uniqueTag = serverid + myTag;

        if (null == queue) {
            return;
        }

        if (TextUtils.isEmpty(tag) || !tag.equals(uniqueTag)) {//不做动画重复配置
            queue.add(queue.size(), myTag);
            // A size of exactly 1 after adding means the queue was idle, so playback starts;
            // otherwise the entry waits for the current one to end.
            if (queue.size() == 1) { //play if nothing was in queue
                playNext();
            }
            tag = uniqueTag;
        }
    }

    /**
     * Adds without the serverid duplicate check; it needs setupCallback to have run, as the queue
     * is used directly.
     */
    public void enqueue(String myTag) {
        queue.add(queue.size(), myTag);

        if (queue.size() == 1) { //play if nothing was in queue
            playNext();
        }
    }

    /**
     * Same acceptance rule as enqueueSvga, comparing against the concatenation directly.
     */
    public void enqueueSvgaWithTag(String serverid, String myTag) {

        if (null == queue) {
            return;
        }

        if (TextUtils.isEmpty(tag) || !tag.equals(serverid + myTag)) {//不动画重复配置
            queue.add(queue.size(), myTag);
            if (queue.size() == 1) { //play if nothing was in queue
                playNext();
            }
            tag = serverid + myTag;
        }
    }

    /**
     * Same acceptance rule as enqueueSvgaWithTag.
     */
    public void enqueueSvgaUnique(String serverid, String myTag) {

        if (null == queue) {
            return;
        }

        if (TextUtils.isEmpty(tag) || !tag.equals(serverid + myTag)) {//不动画重复配置
            queue.add(queue.size(), myTag);
            if (queue.size() == 1) { //play if nothing was in queue
                playNext();
            }
            tag = serverid + myTag;
        }

    }

    /**
     * Stop the current animation or clean the queue
     */
    private void stopCurrent() {
        // The SVGA view is stopped only once the queue is empty, so a call between entries leaves
        // it running; the bitmap animation is stopped and its callback dropped whenever one is
        // set.
        if (svgaView.isAnimating() && null != queue && queue.size() == 0) {
            this.svgaView.stopAnimation();
        }
        if (giftAnimation != null && giftAnimation.animationCallback != null) {
            giftAnimation.stop();
            giftAnimation.animationCallback = null;
        }
    }

    private void playNext() {
        // An empty or released queue just stops whatever is showing.
        if (null == queue || queue.size() <= 0) {
            stopCurrent();
            return;
        }
        try {
            String currentTag = queue.get(0);

            // The extension check routes .svga entries to the SVGA view; an http prefix then picks
            // a URL download, and anything else a local file path.
            if ("svga".equals(FileUtil.getFileExtension(queue.get(0)))) {
                if (currentTag.startsWith("http")) {
                    // A failed remote SVGA decode removes the head entry and moves on to the next.
                    this.svgaParser.decodeFromUrl(new URL(currentTag), new SvgaParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SvgaVideoEntity videoItem) {
                            SvgaDrawable drawable = new SvgaDrawable(videoItem);
                            svgaView.setImageDrawable(drawable);
                            svgaView.startAnimation(); //start animation
                            if (null != listener) listener.onReady();
                        }

                        @Override
                        public void onError() {
                            if (null != listener) listener.onError();
                            skipCurrent(); //continue with next in queue
                        }
                    });
                } else {
                    // The file name after the last slash is passed to the parser along with the
                    // stream.
                    String name = currentTag.substring(currentTag.lastIndexOf("/") + 1);
                    FileInputStream inputStream = new FileInputStream(queue.get(0));
                    this.svgaParser.decodeFromStream(
                            inputStream, name,
                            new SvgaParser.ParseCompletion() {
                                @Override
                                public void onComplete(SvgaVideoEntity videoItem) {
                                    SvgaDrawable drawable = new SvgaDrawable(videoItem);
                                    svgaView.setImageDrawable(drawable);
                                    svgaView.startAnimation(); //start animation
                                    if (null != listener) listener.onReady();
                                }

                                @Override
                                public void onError() {
                                    if (null != listener) listener.onError();
                                    queue.remove(0);
                                    playNext(); //continue with next in queue
                                }
                            }, true);
                }
            } else if (currentTag.startsWith("http")) {
                // Non-SVGA URLs are loaded as bitmaps; a load failure skips the entry, and
                // returning false lets Glide continue its default handling.
                Glide.with(context).load(currentTag).asBitmap()
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean flag) {
                                skipCurrent();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap
                                                                   bitmap, String s, Target<Bitmap> target, boolean firstFlag, boolean secondFlag) {
                                return false;
                            }
                        })
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap,
                                                        GlideAnimation animation) {
                                // The callback is installed before play so that the stop event can
                                // advance the queue; clearing tag lets the same gift be queued
                                // again.
                                giftAnimation.setGiftResource(bitmap);
                                giftAnimation.animationCallback = new GiftAnimationCallback() {
                                    @Override
                                    public void onCallback(int event, Object o) {
                                        // event 1: the gift animation has stopped
                                        if (event == 1) {
                                            giftAnimation.stop();
                                            giftAnimation.animationCallback = null;
                                            tag = "";
                                            if (null != queue
                                                    && queue.size() > 0) {
                                                // Unlike onFinished, an empty queue here does not
                                                // call stopCurrent, since the animation was already
                                                // stopped above.
                                                queue.remove(0);
                                                playNext();
                                            }
                                        }
                                    }
                                };
                                giftAnimation.play(true);

                            }
                        });
            } else {
                // a plain name: decoded with the .svga suffix added
                String name = currentTag + ".svga";
                this.svgaParser.decodeByName(name, new SvgaParser.ParseCompletion() {
                    @Override
                    public void onComplete(SvgaVideoEntity videoItem) {
                        SvgaDrawable drawable = new SvgaDrawable(videoItem);
                        svgaView.setImageDrawable(drawable);
                        svgaView.startAnimation(); //start animation
                        if (null != listener) listener.onReady();
                    }

                    @Override
                    public void onError() {
                        // queue may have been released before this callback runs.
                        if (null != queue && queue.size() > 0) {
                            queue.remove(0);
                            playNext(); //continue with next in queue
                        } else {
                            stopCurrent();
                        }
                    }
                });
            }


        } catch (Exception e) {
            // Any exception while starting, such as a malformed URL or a missing file, drops the
            // head entry and tries the next.
            skipCurrent();
        }

    }

    /**
     * Pop out the current animation and play next
     */
    private void skipCurrent() {
        // Does nothing on an empty or released queue, so the recursion through playNext ends when
        // entries run out.
        if (null != queue && queue.size() > 0) {
            queue.remove(0);
            playNext();
        }
    }

    /**
     * Release resources and stop the animations
     */
    public void release() {
        // After release, setupCallback must be called again before queuing.
        this.stopCurrent();
        if (null != queue) {
            queue.clear();
            queue = null;
        }
        svgaParser = null;
    }

    /**
     * Empties the queue but keeps it and the parser, so queuing works again immediately.
     */
    public void clear() {
        this.stopCurrent();
        if (null != queue) {
            queue.clear();
        }
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }
}
