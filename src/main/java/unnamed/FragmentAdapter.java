package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager adapter over a fixed list of fragments, with optional page titles.
 */
public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> fragments;
    private List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments == null ? new ArrayList<T>() : fragments;
    }

    public FragmentAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        this(fm, fragments);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
