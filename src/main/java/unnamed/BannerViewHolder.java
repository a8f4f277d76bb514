package unnamed;

import android.content.Context;
import android.view.View;

/**
 * One page of a banner: createView builds the page's view once, bindView fills it with an item.
 */
public interface BannerViewHolder<T> {

    View createView(Context context);

    void bindView(Context context, int position, T data);
}
