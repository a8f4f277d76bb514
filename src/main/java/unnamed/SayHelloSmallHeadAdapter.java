/*
 * Feeds a ViewPager strip of small avatar pages built from a RandSendUser list. selectPosition
 * marks one user as current by rewriting every isCurrent flag, and instantiateItem reads that flag
 * to pick the highlight background and reads isselect to show or hide the small hand badge.
 * Because getItemPosition returns -2, calling notifyDataSetChanged after selectPosition rebuilds
 * every page so the new highlight appears. Clicks report only the page position to the
 * ResultCallback.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.entity.RandSendUserBean;

import java.util.List;

public class SayHelloSmallHeadAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<RandSendUserBean.RandSendUser> users;
    private ResultCallback itemClickListener;

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    public SayHelloSmallHeadAdapter(Context mContext, List<RandSendUserBean.RandSendUser> users) {
        this.mContext = mContext;
        this.users = users;
        inflater = LayoutInflater.from(this.mContext);
    }

    public void setItemClickListener(ResultCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * This sets isCurrent to true for the matching index and false for all others, so an
     * out-of-range position clears every flag. Views do not change until the pager creates them
     * again.
     */
    public void selectPosition(int position) {
        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                RandSendUserBean.RandSendUser user = users.get(i);
                if (i == position) {
                    user.isCurrent = true;
                } else {
                    user.isCurrent = false;
                }
            }
        }
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 16% of the pager width, so about six fit side by side (1 / 0.16 = 6.25).
        return 0.16f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // always recreate items when the data changes
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View contentView = inflater.inflate(R.layout.item_sayhello_smallhead_gridview, container, false);

        CircleImageView civ_img = (CircleImageView) contentView.findViewById(R.id.civ_img);
        LinearLayout layout_head = (LinearLayout) contentView.findViewById(R.id.layout_head);
        LinearLayout layout_hand_small = (LinearLayout) contentView.findViewById(R.id.layout_hand_small);

        // A null entry skips the avatar and the flags, but it still gets the click listener below.
        RandSendUserBean.RandSendUser user = users.get(position);
        if (user != null) {
            Glide.with(mContext).
                    load(user.smallheadpho).
                    skipMemoryCache(false).
                    dontAnimate().
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.drawable.head_default).
                    error(R.drawable.head_default).
                    into(civ_img);

            if (user.isCurrent) {
                layout_head.setBackgroundResource(R.drawable.bg_sayhello_smallhead_s);
            } else {
                layout_head.setBackgroundResource(R.drawable.bg_sayhello_smallhead_n);
            }

            if (user.isselect) {
                layout_hand_small.setVisibility(View.VISIBLE);
            }else {
                layout_hand_small.setVisibility(View.GONE);
            }
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Only the position is passed and the second argument is null, so the listener
                    // has to look up the user itself.
                    itemClickListener.onResult(position, null);
                }
            }
        });
        container.addView(contentView, 0);
        return contentView;
    }
}
