/*
 * Shows a grid of four media actions from view_functions on a gray background: local photo, take
 * photo, local video and take video. It adds 10dp of bottom padding and a 10dp bottom margin to
 * the grid. The items go to FunctionAdapter, and no click listener is set here.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mm.michat.R;

import java.util.ArrayList;

import unnamed.FunctionAdapter;
import unnamed.FunctionItem;
import unnamed.KeyboardUtils;

public class SendPicGridView extends RelativeLayout {

    protected View view;

    protected Context context;

    public SendPicGridView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout with this view as root before init, so init can find the grid through
     * view.
     */
    public SendPicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_functions, this);
        this.setBackgroundColor(getResources().getColor(R.color.background_gray1));
        init();
    }

    protected void init() {
        GridView gv_functions = (GridView) view.findViewById(R.id.gv_functions);
        int paddingBottom = KeyboardUtils.dp2px(context, 10f);
        gv_functions.setPadding(0, 0, 0, paddingBottom);
        // The cast requires the grid's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) gv_functions.getLayoutParams();
        int marginBottom = KeyboardUtils.dp2px(context, 10f);
        layoutParams.bottomMargin = marginBottom;
        gv_functions.setLayoutParams(layoutParams);
        // Insertion order sets each item's place in the grid.
        ArrayList<FunctionItem> items = new ArrayList<FunctionItem>();
        items.add(new FunctionItem(R.drawable.icon_chuanzhaopian, "本地照片"));
        items.add(new FunctionItem(R.drawable.icon_paizhaopian, "拍摄照片"));
        items.add(new FunctionItem(R.drawable.icon_chuanshipin, "本地视频"));
        items.add(new FunctionItem(R.drawable.icon_paishipin, "拍摄视频"));
        gv_functions.setAdapter(new FunctionAdapter(getContext(), items));
    }

}
