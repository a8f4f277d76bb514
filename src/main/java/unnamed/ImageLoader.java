package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Short-hand picture loading for the second brand's screens: a picture URL into an ImageView,
 * plain or with rounded corners (radius in dp).
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
    }

    public static void loadRounded(Context context, String url, ImageView imageView, int radiusDp) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .bitmapTransform(new RoundCornerTransformation(context, radiusDp)).into(imageView);
    }
}
