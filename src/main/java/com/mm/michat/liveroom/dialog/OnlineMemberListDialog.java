package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveUiUtils;

/**
 * Bottom sheet listing the room's online members (avatar and name) with the total count.
 */
public class OnlineMemberListDialog extends Dialog {

    private final List<LiveOnlineMemberEntity> members;
    private final String total;

    public OnlineMemberListDialog(Context context, int themeResId, List<LiveOnlineMemberEntity> members, String total) {
        super(context, themeResId);
        this.members = members != null ? members : new ArrayList<LiveOnlineMemberEntity>();
        this.total = total;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_online_member_list);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        ((TextView) findViewById(R.id.tv_total)).setText("在线人数：" + (total == null ? members.size() : total));
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new BaseAdapter() {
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
                View item = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_online_member, parent, false);
                LiveOnlineMemberEntity member = members.get(position);
                LiveUiUtils.loadHeadImage(member.headUrl, (ImageView) item.findViewById(R.id.iv_head));
                ((TextView) item.findViewById(R.id.tv_nickname)).setText(member.nickName);
                return item;
            }
        });
    }
}
