package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * A user in the home lists: the photo (middle size, else the head photo), the name, age and
 * area, and the user's signature.
 */
public class UserGridViewHolder extends BaseViewHolder2<FollowedUserItem> {

    private final ImageView photo;
    private final TextView nickname;
    private final TextView info;
    private final TextView memotext;

    public UserGridViewHolder(ViewGroup parent) {
        this(parent, R.layout.item_recommend_user);
    }

    protected UserGridViewHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
        photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        info = (TextView) itemView.findViewById(R.id.tv_info);
        memotext = (TextView) itemView.findViewById(R.id.tv_memotext);
    }

    @Override
    public void setData(final FollowedUserItem user) {
        super.setData(user);
        if (user == null) {
            return;
        }
        final String url = !StringUtils4.isEmpty(user.midleheadpho) ? user.midleheadpho : user.headpho;
        // a tap opens the user's profile, as the staggered list's head click does
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = user.userid;
                param.midleheadpho = url;
                UserProfileNavigator.open("", v.getContext(), param);
            }
        });
        Glide.with(itemView.getContext()).load(url).centerCrop().error(R.drawable.head_default).into(photo);
        nickname.setText(user.nickname == null ? "" : user.nickname);
        StringBuilder text = new StringBuilder();
        if (!StringUtils4.isEmpty(user.age)) {
            text.append(user.age).append("岁");
        }
        if (!StringUtils4.isEmpty(user.area)) {
            if (text.length() > 0) {
                text.append(" · ");
            }
            text.append(user.area);
        }
        info.setText(text.toString());
        memotext.setText(user.memotext == null ? "" : user.memotext);
    }
}
