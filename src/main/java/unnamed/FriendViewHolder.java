package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * A row of the lvzhou friend list: head photo, name, age and the user's signature. Tapping the
 * row opens the user's lvzhou profile page.
 */
public class FriendViewHolder extends BaseViewHolder2<FollowedUserItem> {
    private ImageView ivHead;
    private TextView tvNickname;
    private TextView tvAge;
    private TextView tvSign;

    public FriendViewHolder(ViewGroup parent) {
        super(parent, R.layout.lvzhou_item_friend);
        ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
        tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        tvAge = (TextView) itemView.findViewById(R.id.tv_age);
        tvSign = (TextView) itemView.findViewById(R.id.tv_sign);
    }

    @Override
    public void setData(final FollowedUserItem item) {
        super.setData(item);
        if (item == null) {
            return;
        }
        Glide.with(itemView.getContext()).load(item.headpho).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_default).error(R.drawable.head_default).dontAnimate().into(ivHead);
        tvNickname.setText(item.nickname == null ? "" : item.nickname);
        if (TextUtils.isEmpty(item.age)) {
            tvAge.setVisibility(View.GONE);
        } else {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(item.age + "岁");
        }
        if (TextUtils.isEmpty(item.memotext)) {
            tvSign.setVisibility(View.GONE);
        } else {
            tvSign.setVisibility(View.VISIBLE);
            tvSign.setText(item.memotext);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = item.userid;
                param.midleheadpho = item.headpho;
                ChatNavigator.openUserInfo(v.getContext(), param);
            }
        });
    }
}
