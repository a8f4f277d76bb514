package com.mm.framework.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.titlebar.barHelper.BarOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The title bar BaseActivity puts above a screen's layout, built in code: an optional strip as
 * high as the status bar (setStatusBarEnabled), then a 44dp bar with a left image button, a
 * centred title and right views (text, image or any view; BarOrder.First is the one at the right
 * edge). Taps go to the TitleBarCall: the left button to left_1_click, the first right view to
 * right_1_click.
 */
public class TitleBarView extends LinearLayout {
    public static final int BAR_HEIGHT_DP = 44;

    private final View statusBarView;
    private final FrameLayout barLayout;
    private final ImageView leftImage;
    private final TextView centerText;
    private final LinearLayout rightLayout;
    private final List<View> rightViews = new ArrayList<>();
    private TitleBarCall titleBarCall;
    private boolean backable;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        statusBarView = new View(context);
        statusBarView.setVisibility(GONE);
        addView(statusBarView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context)));

        barLayout = new FrameLayout(context);
        addView(barLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(BAR_HEIGHT_DP)));

        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        leftImage.setVisibility(GONE);
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarCall != null) {
                    titleBarCall.left_1_click(backable);
                }
            }
        });
        barLayout.addView(leftImage, new FrameLayout.LayoutParams(dp(BAR_HEIGHT_DP), ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        centerText = new TextView(context);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerText.setTextColor(Color.BLACK);
        centerText.setSingleLine(true);
        centerText.setEllipsize(TextUtils.TruncateAt.END);
        centerText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        centerParams.leftMargin = dp(BAR_HEIGHT_DP + 16);
        centerParams.rightMargin = dp(BAR_HEIGHT_DP + 16);
        barLayout.addView(centerText, centerParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        barLayout.addView(rightLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitleBarCall(TitleBarCall titleBarCall) {
        this.titleBarCall = titleBarCall;
    }

    /**
     * Lets the window draw under a translucent status bar and shows the strip that keeps the bar
     * below it.
     */
    public void setStatusBarEnabled(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarView.getLayoutParams().height = getStatusBarHeight(activity);
            statusBarView.setVisibility(VISIBLE);
        }
    }

    /**
     * Background of the status bar strip: a drawable or colour resource.
     */
    public void setStatusBarResource(Activity activity, int resId) {
        statusBarView.setBackgroundResource(resId);
    }

    public void setTitleBarBackColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
        backable = true;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public void setCenterText(String text) {
        centerText.setText(text);
    }

    public void setCenterText(String text, int colorRes) {
        centerText.setText(text);
        centerText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public TextView getCenterText() {
        return centerText;
    }

    /**
     * Shows the text as the first right view, replacing the first right view there was.
     */
    public void setRightText(String text) {
        TextView textView = createRightText(text);
        setRightView(textView);
    }

    public void setRightText(String text, int colorRes) {
        TextView textView = createRightText(text);
        textView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        setRightView(textView);
    }

    /**
     * Removes the first right view when it is a text.
     */
    public void clearRightText() {
        if (!rightViews.isEmpty() && rightViews.get(0) instanceof TextView) {
            rightLayout.removeView(rightViews.remove(0));
        }
    }

    public void setRightImage(int resId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(resId);
        imageView.setMinimumWidth(dp(BAR_HEIGHT_DP));
        setRightView(imageView);
    }

    /**
     * Puts the view at the right edge (BarOrder.First); its taps go to right_1_click.
     */
    public void setRightView(View view) {
        if (!rightViews.isEmpty()) {
            rightLayout.removeView(rightViews.remove(0));
        }
        rightViews.add(0, view);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rightLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarCall != null) {
                    titleBarCall.right_1_click();
                }
            }
        });
        rightLayout.setVisibility(VISIBLE);
    }

    public View getRightView(BarOrder order) {
        int index = order.ordinal();
        return index < rightViews.size() ? rightViews.get(index) : null;
    }

    public void hideRightView() {
        rightLayout.setVisibility(GONE);
    }

    public void showRightView() {
        rightLayout.setVisibility(VISIBLE);
    }

    private TextView createRightText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(12), 0, dp(12), 0);
        return textView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
    }
}
