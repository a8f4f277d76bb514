/*
 * Inflates the view_functions layout into this RelativeLayout and fills its grid with seven fixed
 * function entries, each an icon plus a label, served through FunctionAdapter. The one-argument
 * constructor delegates to the two-argument one, so both paths inflate the layout and run init.
 */
package com.mm.michat.chat.ui.emoticons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mm.michat.R;

import java.util.ArrayList;

import unnamed.FunctionItem;
import unnamed.FunctionAdapter;

public class SimpleAppsGridView extends RelativeLayout {

    protected View view;

    public SimpleAppsGridView(Context context) {
        this(context, null);
    }

    public SimpleAppsGridView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // view is this layout itself.
        view = inflater.inflate(R.layout.view_functions, this);
        init();
    }

    /**
     * Runs inside the constructor, so an override in a subclass executes before that subclass's
     * field initializers.
     */
    protected void init() {
        GridView gridView = (GridView) view.findViewById(R.id.gv_functions);
        ArrayList<FunctionItem> data = new ArrayList<FunctionItem>();
        // The order of additions is the order of cells in the grid.
        data.add(new FunctionItem(R.mipmap.icon_photo, "图片"));
        data.add(new FunctionItem(R.mipmap.icon_camera, "拍照"));
        data.add(new FunctionItem(R.mipmap.icon_audio, "视频"));
        data.add(new FunctionItem(R.mipmap.icon_qzone, "空间"));
        data.add(new FunctionItem(R.mipmap.icon_contact, "联系人"));
        data.add(new FunctionItem(R.mipmap.icon_file, "文件"));
        data.add(new FunctionItem(R.mipmap.icon_loaction, "位置"));
        gridView.setAdapter(new FunctionAdapter(getContext(), data));
    }
}
