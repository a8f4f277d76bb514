package unnamed;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * Makes a horizontal RecyclerView stop on whole pages (the gift panel pages).
 */
public class PageSnapHelper extends PagerSnapHelper {

    public void attach(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
