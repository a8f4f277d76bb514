/*
 * Shows the same grid layout as SendPicGridView, but on white with wider spacing and eight
 * actions. The four media items come first, followed by rock-paper-scissors, dice, requesting a
 * photo and location. The items go to FunctionAdapter, and no click listener is set here.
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

public class SimpleQqGridView extends RelativeLayout {

    protected Context context;
    protected View view;

    public SimpleQqGridView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout with this view as root before init, so init can find the grid through
     * view.
     */
    public SimpleQqGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_functions, this);
        this.setBackgroundColor(getResources().getColor(R.color.white));
        init();
    }

    protected void init() {
        GridView gv_functions = (GridView) view.findViewById(R.id.gv_functions);
        // The grid gets 20dp of bottom padding and margins of 36dp at the bottom and 24dp at the
        // top and on each side.
        int paddingBottom = KeyboardUtils.dp2px(context, 20f);
        gv_functions.setPadding(0, 0, 0, paddingBottom);
        // The cast requires the grid's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) gv_functions.getLayoutParams();
        int marginBottom = KeyboardUtils.dp2px(context, 36f);
        layoutParams.bottomMargin = marginBottom;
        int marginTop = KeyboardUtils.dp2px(context, 24f);
        layoutParams.topMargin = marginTop;
        int marginsides = KeyboardUtils.dp2px(context, 24f);
        layoutParams.leftMargin = marginsides;
        layoutParams.rightMargin = marginsides;
        gv_functions.setLayoutParams(layoutParams);
        // Leaves 12dp between rows.
        gv_functions.setVerticalSpacing(KeyboardUtils.dp2px(context, 12));
        ArrayList<FunctionItem> items = new ArrayList<FunctionItem>();
        // The icons match SendPicGridView, and the labels are in the same order.
        items.add(new FunctionItem(R.drawable.icon_chuanzhaopian, "本地照片"));
        items.add(new FunctionItem(R.drawable.icon_paizhaopian, "拍摄照片"));
        items.add(new FunctionItem(R.drawable.icon_chuanshipin, "本地视频"));
        items.add(new FunctionItem(R.drawable.icon_paishipin, "拍摄视频"));
        // These four items appear only in this grid, after the four media items.
        items.add(new FunctionItem(R.drawable.icon_caiquan, "猜拳"));
        items.add(new FunctionItem(R.drawable.icon_touzi, "骰子"));
        items.add(new FunctionItem(R.drawable.icon_demandpic, "索要照片"));
        items.add(new FunctionItem(R.drawable.icon_dingwei, "位置"));
        gv_functions.setAdapter(new FunctionAdapter(getContext(), items));
    }

}
