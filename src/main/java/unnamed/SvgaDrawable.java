package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Drawable of an SVGA animation for SVGAImageView. The SVGA renderer is not part of this build,
 * so the drawable keeps the animation's timeline (started/stopped by the view) and draws nothing.
 */
public class SvgaDrawable extends Drawable implements Animatable {

    private final SvgaVideoEntity videoItem;
    private boolean running;

    public SvgaDrawable(SvgaVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SvgaVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
