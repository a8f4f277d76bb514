package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the emoticon keyboard: every page of every set, each a grid of emoticons ending
 * with the delete key. Taps go to the OnEmoticonClickListener.
 */
public class EmoticonPageSetAdapter extends PagerAdapter {

    private static final String DELETE_KEY = "⌫";

    private final ArrayList<PageSetEntity> pageSets = new ArrayList<>();
    private final OnEmoticonClickListener listener;

    public EmoticonPageSetAdapter(OnEmoticonClickListener listener) {
        this.listener = listener;
    }

    public void add(PageSetEntity pageSetEntity) {
        pageSets.add(pageSetEntity);
        notifyDataSetChanged();
    }

    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return pageSets;
    }

    /** Pager position of the first page of a set. */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        int position = 0;
        for (PageSetEntity set : pageSets) {
            if (set == pageSetEntity) {
                return position;
            }
            position += set.getPageCount();
        }
        return 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity set : pageSets) {
            count += set.getPageCount();
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        PageSetEntity set = null;
        int page = position;
        for (PageSetEntity s : pageSets) {
            if (page < s.getPageCount()) {
                set = s;
                break;
            }
            page -= s.getPageCount();
        }
        GridView grid = new GridView(container.getContext());
        grid.setNumColumns(set != null ? set.getColumns() : 7);
        grid.setGravity(Gravity.CENTER);
        final List<Object> items = set != null ? new ArrayList<Object>(set.getPage(page)) : new ArrayList<Object>();
        items.add(DELETE_KEY);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int i) {
                return items.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                Object item = items.get(i);
                cell.setText(item instanceof EmoticonEntity ? ((EmoticonEntity) item).getContent() : String.valueOf(item));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (listener == null) {
                    return;
                }
                Object item = items.get(i);
                if (DELETE_KEY.equals(item)) {
                    listener.onEmoticonClick(null, EmoticonConstants.TYPE_DELETE, true);
                } else {
                    listener.onEmoticonClick(item, EmoticonConstants.TYPE_TEXT, false);
                }
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
