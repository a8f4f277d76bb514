package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the live room's online-member strip: one round avatar per member.
 */
public class OnlineUserAdapter extends BaseAdapter {

    private final Context context;
    private final List<LiveOnlineMemberEntity> members = new ArrayList<>();

    public OnlineUserAdapter(Context context) {
        this.context = context;
    }

    public List<LiveOnlineMemberEntity> getMembers() {
        return members;
    }

    public void addMembers(List<LiveOnlineMemberEntity> list) {
        if (list != null) {
            members.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        members.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView avatar;
        if (convertView instanceof ImageView) {
            avatar = (ImageView) convertView;
        } else {
            avatar = new CircleImageView(context);
            int size = DensityUtil.dip2px(context, 32);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
            lp.rightMargin = DensityUtil.dip2px(context, 4);
            avatar.setLayoutParams(lp);
        }
        LiveUiUtils.loadHeadImage(members.get(position).headUrl, avatar);
        return avatar;
    }
}
