package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * The ranking screen's tabs: one text tab per rank menu title over its page fragment.
 */
public class RankTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private final Context context;
    private final List<Fragment> fragments;
    private final List<String> titles;

    public RankTabAdapter(Context context, FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dp2px(context, 12);
        textView.setPadding(pad, 0, pad, 0);
        textView.setText(titles != null && position < titles.size() ? titles.get(position) : "");
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
