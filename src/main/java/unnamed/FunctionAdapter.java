package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Grid adapter of the chat "+" panels: an icon over a name for each FunctionItem. A tapped item
 * is posted on the event bus for the chat screen to act on.
 * Layout: R.layout.item_function (ids iv_function_icon, tv_function_name).
 */
public class FunctionAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<FunctionItem> items;

    public FunctionAdapter(Context context, ArrayList<FunctionItem> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<FunctionItem>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FunctionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_function, parent, false);
        }
        final FunctionItem item = items.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_function_icon);
        TextView name = (TextView) convertView.findViewById(R.id.tv_function_name);
        icon.setImageResource(item.icon);
        name.setText(item.name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(item);
            }
        });
        return convertView;
    }
}
