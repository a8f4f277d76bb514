package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;

/**
 * Loads a user's head photo, with the default head while loading and on failure.
 */
public class HeadImageLoader {

    public static void load(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        loadHead(imageView.getContext(), url, imageView);
    }

    public static void loadHead(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_default).error(R.drawable.head_default).dontAnimate().into(imageView);
    }
}
