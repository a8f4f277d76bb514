/*
 * Feeds a ViewPager with one full card per RandSendUser. Each card shows an avatar loaded through
 * Glide, the nickname, age, area, ID and signature, plus a say-hello button whose label and
 * clickability follow the isEndUser and isselect flags. Pages are inflated and added in
 * instantiateItem and removed in destroyItem, and the page View itself serves as the key object.
 * Button clicks go to the ResultCallback with the page position and the user stored in the
 * button's tag.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.entity.RandSendUserBean;

import java.util.List;

public class SayHelloPagerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<RandSendUserBean.RandSendUser> users;
    /**
     * This may be null, in which case clicks are ignored until setItemClickListener is called.
     */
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

    /**
     * The constructor keeps the caller's list reference, so later edits to that list appear after
     * notifyDataSetChanged without building a new adapter.
     */
    public SayHelloPagerAdapter(Context mContext, List<RandSendUserBean.RandSendUser> users) {
        this.mContext = mContext;
        this.users = users;
        inflater = LayoutInflater.from(this.mContext);
    }

    public void setItemClickListener(ResultCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated View itself, so an identity check is enough to
        // match a page to its key.
        return view == object;
    }

    // always recreate items when the data changes
    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so ViewPager drops each page on notifyDataSetChanged;
        // flag changes such as isselect only show after that call.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View contentView = inflater.inflate(R.layout.item_sayhello_gridview, container, false);

        CircleImageView civ_img = (CircleImageView) contentView.findViewById(R.id.civ_img);
        LinearLayout layout_sayhello_total = (LinearLayout) contentView.findViewById(R.id.layout_sayhello_total);
        TextView tv_nickname = (TextView) contentView.findViewById(R.id.tv_nickname);
        RoundButton rb_age = (RoundButton) contentView.findViewById(R.id.rb_age);
        TextView tv_local = (TextView) contentView.findViewById(R.id.tv_local);
        TextView tv_id = (TextView) contentView.findViewById(R.id.tv_id);
        TextView tv_sign = (TextView) contentView.findViewById(R.id.tv_sign);
        LinearLayout layout_sayhello_text = (LinearLayout) contentView.findViewById(R.id.layout_sayhello_text);
        TextView tv_sayhello = (TextView) contentView.findViewById(R.id.tv_sayhello);
        ImageView iv_sayhello = (ImageView) contentView.findViewById(R.id.iv_sayhello);

        // A null entry still produces a page: the view is added, but no field is filled and no
        // click listener is attached.
        RandSendUserBean.RandSendUser user = users.get(position);
        if (user != null) {
            layout_sayhello_total.setVisibility(View.VISIBLE);
            tv_nickname.setText(user.nickname);
            rb_age.setText(user.age);
            if (!TextUtils.isEmpty(user.area)) {
                tv_local.setText(user.area);
            }
            tv_id.setText("ID:" + user.userid);
            if (TextUtils.isEmpty(user.memotext)) {
                tv_sign.setText("这个人很懒，什么都没有留下~");
            } else {
                tv_sign.setText(user.memotext);
            }
            // isEndUser takes priority over isselect. The end card hides the hand icon and stays
            // clickable with the go-to-home label.
            if (user.isEndUser) {
                iv_sayhello.setVisibility(View.GONE);
                layout_sayhello_text.setClickable(true);
                layout_sayhello_text.setSelected(false);
                tv_sayhello.setText("去首页");
            } else {
                if (user.isselect) {
                    iv_sayhello.setVisibility(View.VISIBLE);
                    layout_sayhello_text.setClickable(false);
                    layout_sayhello_text.setSelected(true);
                    tv_sayhello.setText("打过招呼了");
                } else {
                    iv_sayhello.setVisibility(View.VISIBLE);
                    layout_sayhello_text.setClickable(true);
                    layout_sayhello_text.setSelected(false);
                    tv_sayhello.setText("打个招呼");
                }
            }

            Glide.with(mContext).
                    load(user.smallheadpho).
                    skipMemoryCache(false).
                    dontAnimate().
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.drawable.head_default).
                    error(R.drawable.head_default).
                    into(civ_img);
            // The user is stored as the tag so the click handler can read it back from the clicked
            // view instead of indexing the list again.
            layout_sayhello_text.setTag(user);
            layout_sayhello_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RandSendUserBean.RandSendUser randSendUser = (RandSendUserBean.RandSendUser) v.getTag();
                    if (randSendUser != null && itemClickListener != null) {
                        // position is the final parameter captured when the page was inflated.
                        // Because every page is recreated when the data changes, it stays in step
                        // with the list.
                        itemClickListener.onResult(position, randSendUser);
                    }
                }
            });
        }
        // The page must be attached here, because ViewPager only shows views that instantiateItem
        // adds to the container itself.
        container.addView(contentView, 0);
        return contentView;
    }
}
