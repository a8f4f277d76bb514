package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveUiUtils;

/**
 * The tab bar under the emoticon keyboard: one tab per emoticon set (its icon, or its label when
 * the icon is not a url); a tap selects the set.
 */
public class EmoticonsToolBarView extends HorizontalScrollView {

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    protected final LinearLayout itemsLayout;
    protected final List<View> toolBtns = new ArrayList<>();
    private OnToolBarItemClickListener itemClickListener;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Adds the tab of a set. */
    public void addToolItem(final PageSetEntity pageSetEntity) {
        View item;
        String icon = pageSetEntity.getIconUri();
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        if (icon != null && icon.startsWith("http")) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LiveUiUtils.loadDefaultImage(icon, image);
            item = image;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(TextUtils.isEmpty(icon) ? "☺" : icon);
            text.setTextSize(20);
            item = text;
        }
        item.setTag(pageSetEntity.getUuid());
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setToolBtnSelect(pageSetEntity.getUuid());
                if (itemClickListener != null) {
                    itemClickListener.onToolBarItemClick(pageSetEntity);
                }
            }
        });
        itemsLayout.addView(item, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT));
        toolBtns.add(item);
        if (toolBtns.size() == 1) {
            item.setSelected(true);
        }
    }

    /** Marks the tab of the set with this id as selected. */
    public void setToolBtnSelect(String uuid) {
        for (View btn : toolBtns) {
            btn.setSelected(uuid != null && uuid.equals(btn.getTag()));
            btn.setBackgroundColor(btn.isSelected() ? 0x11000000 : 0x00000000);
        }
    }
}
