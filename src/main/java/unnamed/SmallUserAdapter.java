package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.home.entity.RandSendUserBean;

import java.util.List;

/**
 * The strip of small head photos under the big cards of the quick-greeting screen; the selected
 * one is shown at full opacity, and a tap reports its index.
 */
public class SmallUserAdapter extends PagerAdapter {

    private final Context context;
    private final List<RandSendUserBean.RandSendUser> users;
    private int selectedPosition = 0;
    private ResultCallback resultCallback;

    public SmallUserAdapter(Context context, List<RandSendUserBean.RandSendUser> users) {
        this.context = context;
        this.users = users;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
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
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RandSendUserBean.RandSendUser user = users.get(position);
        Glide.with(context).load(user.smallheadpho).error(R.drawable.head_default).into(image);
        image.setAlpha(position == selectedPosition ? 1f : 0.5f);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultCallback != null) {
                    resultCallback.onResult(position, users.get(position));
                }
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
