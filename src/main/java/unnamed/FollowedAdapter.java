package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * The feed of the anchors the user follows (two staggered columns): each card shows the cover,
 * nickname and whether the anchor is live. Tapping a live anchor enters the room, an offline one
 * opens the profile; the item click listener hears both.
 */
public class FollowedAdapter extends RecyclerAdapter<LiveListInfo> {

    public interface OnItemClickListener {
        void onClick(View view, int position, String head_pic);
    }

    private final Context context;
    private OnItemClickListener onItemClickListener;
    private int followCount;

    public FollowedAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** How many of the items are followed anchors (the rest, if any, are recommendations). */
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    @Override
    public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new FollowedViewHolder(parent);
    }

    class FollowedViewHolder extends BaseViewHolder2<LiveListInfo> {
        ImageView imgCover = (ImageView) findView(R.id.img_cover);
        TextView txtNickname = (TextView) findView(R.id.txt_nickname);
        TextView txtLiving = (TextView) findView(R.id.txt_living);
        TextView txtTitle = (TextView) findView(R.id.txt_live_title);

        FollowedViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_followed);
        }

        @Override
        public void setData(final LiveListInfo info) {
            Glide.with(context).load(TextUtils.isEmpty(info.cover_img) ? info.header : info.cover_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate()
                    .error(R.drawable.head_default).into(imgCover);
            txtNickname.setText(info.nick_name == null ? "" : info.nick_name);
            txtTitle.setText(info.title == null ? "" : info.title);
            txtLiving.setVisibility(info.is_live ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (info.is_live && context instanceof Activity) {
                        if ("1".equals(info.type)) {
                            LiveRoomNavigator.openPlayback((Activity) context, info, false);
                        } else {
                            LiveRoomNavigator.openLive((Activity) context, info, false);
                        }
                    } else {
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = info.anchor;
                        param.midleheadpho = info.header;
                        UserProfileNavigator.open("", context, param);
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position, info.header);
                    }
                }
            });
        }
    }
}
