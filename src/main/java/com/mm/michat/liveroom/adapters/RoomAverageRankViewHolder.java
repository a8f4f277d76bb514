/*
 * Renders one row of a contribution ranking from a DevoteTopMemberInfo. The constructor inflates
 * item_dialog_rank under the parent and looks up each row view by id. setData casts every item and
 * passes it to showMember. showMember takes the rank from the row's adapter position and shows
 * either a medal image or a padded number for it. It then fills in the name, the avatar, the sex
 * badge and the contribution value.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;

import java.text.DecimalFormat;

import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import android.support.v4.app.FragmentManager;
import com.bumptech.glide.Glide;
import unnamed.StringUtils4;

public class RoomAverageRankViewHolder extends BaseViewHolder2<Object> {

    boolean isSelf;
    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.iv_rankupdown)
    public ImageView ivRankupdown;
    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;
    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    String datatype;
    String timetype;
    @BindView(R.id.tv_value)
    public TextView tv_value;
    private int borderWidth;
    boolean isLoaded = false;
    public FragmentManager fragmentManager;

    @Override
    public void setData(Object o) {
        showMember((DevoteTopMemberInfo) o);
    }

    /**
     * The type and time arguments are kept in datatype and timetype. The views are then fetched
     * with findView from the inflated item_dialog_rank layout.
     */
    public RoomAverageRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String type, String timetype) {
        super(parent, R.layout.item_dialog_rank);
        this.fragmentManager = fragmentManager;
        this.datatype = type;
        this.timetype = timetype;

        cirheadpho = findView(R.id.cirheadpho);
        nickname = findView(R.id.nickname);
        ivRankupdown = findView(R.id.iv_rankupdown);
        iv_ranking = findView(R.id.iv_ranking);
        tv_ranking = findView(R.id.tv_ranking);
        ll_age = findView(R.id.ll_age);
        iv_sex = findView(R.id.iv_sex);
        tv_age = findView(R.id.tv_age);
        tv_value = findView(R.id.tv_value);
        // Converts 2 dp to pixels for the current screen density.
        borderWidth = DensityUtil.dipToPx(getContext(), 2);

    }

    public void showMember(DevoteTopMemberInfo user) {
        // The rank is the row's adapter position, so the list must already be in rank order, with
        // position 0 as first place.
        int ranking = getAdapterPosition();
        // Positions 0 to 2 show a medal image. Later positions show a text label instead.
        if (ranking < 3) {
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);
        } else {
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
        }
        if (ranking == 0) {
            iv_ranking.setImageResource(R.drawable.live_list_one);
        } else if (ranking == 1) {
            iv_ranking.setImageResource(R.drawable.live_list_two);
        } else if (ranking == 2) {
            iv_ranking.setImageResource(R.drawable.live_list_three);
        } else {
            // The displayed rank is the position plus one, zero-padded: position 3 shows "04" and
            // position 11 shows "12".
            tv_ranking.setText(formatRank(ranking + 1));
            // From fourth place on, the avatar is drawn without a border.
            cirheadpho.setBorderWidth(0);
            cirheadpho.setBorderWidth(0);
        }

        String nickName = user.nickname;
        String photo = user.headpho;
        String sex = user.sex;
        String age = user.age;
        String num = user.num;

        // An empty name clears the recycled row's previous text.
        if (!StringUtils4.isEmpty(nickName)) {
            nickname.setText(nickName);
        } else {
            nickname.setText("");
        }

        // With no photo URL, the default head image goes through the same Glide request, so a
        // recycled row never keeps the previous avatar. A URL that fails to load also falls back
        // to the default image.
        if (!StringUtils4.isEmpty(photo)) {
            Glide.with(cirheadpho.getContext()).load(photo).asBitmap()
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(cirheadpho);
        } else {
            Glide.with(cirheadpho.getContext())
                    .load(R.drawable.head_default).asBitmap()
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(cirheadpho);
        }

        ll_age.setVisibility(View.VISIBLE);
        // Sex "2" selects the female badge. Any other value, including null, selects the male
        // badge.
        if ("2".equals(sex)) {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
            iv_sex.setImageResource(R.drawable.whit_icon_woman);
        } else {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
            iv_sex.setImageResource(R.drawable.whit_icon_man);
        }
        // String concatenation turns a null num into the text "null" after the label.
        tv_value.setText("贡献值 "+num);

    }

    /**
     * The "00" pattern sets only a minimum width: 7 becomes "07", while 100 stays "100".
     */
    private String formatRank(int index) {
        DecimalFormat formatter = new DecimalFormat("00");
        return formatter.format(index);
    }



}
