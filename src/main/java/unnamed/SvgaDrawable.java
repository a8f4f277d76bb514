package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Drawable of an SVGA animation for SVGAImageView. The SVGA renderer is not part of this build,
 * so the drawable keeps the animation's timeline (started/stopped by the view) and, while it runs,
 * draws the animation's name and the frame the view has reached (its level).
 */
public class SvgaDrawable extends Drawable implements Animatable {

    private final SvgaVideoEntity videoItem;
    private boolean running;
    private final Paint paint = new Paint();

    public SvgaDrawable(SvgaVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SvgaVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
        if (running) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(36);
            canvas.drawText(videoItem.getName() + " " + getLevel(), 0, 36, paint);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        return true;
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
