package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.home.entity.RandSendUserBean;

import java.util.List;

/**
 * The big cards of the quick-greeting screen: photo, name, age, area and signature, with a
 * button that says hello ("已打招呼" once done, "完成" on the end item); a tap on the button
 * reports the card's index and user.
 */
public class BigUserAdapter extends PagerAdapter {

    private final Context context;
    private final List<RandSendUserBean.RandSendUser> users;
    private ResultCallback resultCallback;

    public BigUserAdapter(Context context, List<RandSendUserBean.RandSendUser> users) {
        this.context = context;
        this.users = users;
    }

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final RandSendUserBean.RandSendUser user = users.get(position);
        FrameLayout card = new FrameLayout(context);
        ImageView photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(user.smallheadpho).error(R.drawable.head_default).into(photo);
        card.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setBackgroundColor(0x66000000);
        int pad = DensityUtil.dp2px(context, 12);
        info.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setTextSize(18);
        name.setText(user.nickname == null ? "" : user.nickname);
        info.addView(name);
        TextView detail = new TextView(context);
        detail.setTextColor(Color.WHITE);
        detail.setText((user.age == null ? "" : user.age + "岁 ") + (user.area == null ? "" : user.area));
        info.addView(detail);
        if (!StringUtils4.isEmpty(user.memotext)) {
            TextView memo = new TextView(context);
            memo.setTextColor(Color.WHITE);
            memo.setText(user.memotext);
            info.addView(memo);
        }
        TextView hello = new TextView(context);
        hello.setGravity(Gravity.CENTER);
        hello.setTextColor(Color.WHITE);
        hello.setBackgroundColor(user.isselect && !user.isEndUser ? 0xff999999 : 0xffff5a7e);
        hello.setPadding(pad, pad / 2, pad, pad / 2);
        hello.setText(user.isEndUser ? "完成" : (user.isselect ? "已打招呼" : "打招呼"));
        hello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultCallback != null) {
                    resultCallback.onResult(position, user);
                }
            }
        });
        info.addView(hello);
        card.addView(info, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
