package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;

/**
 * Head photos of the lvzhou screens, loaded into their ImageView with its own context: load()
 * as a round picture (the view's shape), loadRounded() with rounded corners of radiusDp, and
 * loadDefaultRounded() the default head picture with rounded corners.
 */
public class RoundImageLoader {

    public static void load(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .placeholder(R.drawable.head_default).error(R.drawable.head_default).into(imageView);
    }

    public static void loadRounded(String url, ImageView imageView, int radiusDp) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .bitmapTransform(new RoundCornerTransformation(context, radiusDp))
                .error(R.drawable.head_default).into(imageView);
    }

    public static void loadDefaultRounded(ImageView imageView, int radiusDp) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        Glide.with(context).load(R.drawable.head_default).dontAnimate()
                .bitmapTransform(new RoundCornerTransformation(context, radiusDp)).into(imageView);
    }
}
