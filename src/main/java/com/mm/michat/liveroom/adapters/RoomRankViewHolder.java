/*
 * Renders one row of a live-room ranking from a LiveRankReqParam.DataBean. The constructor
 * inflates item_dialog_rank, finds its views and stores a value prefix and a flag. setData casts
 * every item and passes it to showRankItem. showRankItem derives the rank from the adapter
 * position and shows a medal or a padded number. It fills in the name, avatar and sex badge, and
 * then shows the prefix followed by either the num or the jifen field, depending on the flag.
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
import com.mm.michat.liveroom.model.LiveRankReqParam;

import java.text.DecimalFormat;

import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import android.support.v4.app.FragmentManager;
import com.bumptech.glide.Glide;
import unnamed.StringUtils4;

public class RoomRankViewHolder extends BaseViewHolder2<Object> {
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
    @BindView(R.id.tv_value)
    public TextView tv_value;
    private boolean isUserRank;
    private String valueDescribe;
    private boolean isSelf;
    private int borderWidth;
    private boolean isLoaded = false;
    public FragmentManager fragmentManager;

    @Override
    public void setData(Object o) {
        showRankItem((LiveRankReqParam.DataBean) o);
    }

    /**
     * value_describe becomes the prefix of the value label, and isUserRank chooses which bean
     * field follows it.
     */
    public RoomRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String value_describe, boolean isUserRank) {
        super(parent, R.layout.item_dialog_rank);
        this.fragmentManager = fragmentManager;
        this.valueDescribe = value_describe;
        this.isUserRank = isUserRank;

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

    public void showRankItem(LiveRankReqParam.DataBean user) {
        // The adapter position is the rank, so items must arrive sorted, with position 0 as first
        // place.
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
            // The displayed rank is the position plus one, zero-padded: position 5 shows "06".
            tv_ranking.setText(formatRank(ranking + 1));
        }

        String nick_name = user.getNickname();
        String photo = user.getHeadpho();
        String sex = user.getSex();
        String age = user.getAge();

        if (!StringUtils4.isEmpty(nick_name)) {
            nickname.setText(nick_name);
        }

        // With no photo URL, the default head image is loaded through the same Glide request. A
        // URL that fails to load falls back to the same default image.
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
        // User rankings show num and other rankings show jifen. For example, a prefix "Score "
        // with a value of 35 reads "Score 35".
        if (isUserRank) {

            tv_value.setText(valueDescribe + user.getNum());
        } else {
            tv_value.setText(valueDescribe + user.getJifen());
        }

    }

    /**
     * The "00" pattern pads to two digits at minimum: 9 becomes "09", while 123 stays "123".
     */
    private String formatRank(int index) {
        DecimalFormat formatter = new DecimalFormat("00");
        return formatter.format(index);
    }

}
