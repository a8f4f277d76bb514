package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.qqtheme.framework.widget.WheelView;

/**
 * A wheel picker in a dialog, styled through PickerStyle: divider, text colours, line colour,
 * gravity, padding and size of the dialog window.
 */
public class PickerDialog extends Dialog {

    protected final WheelView wheelView;
    private int textColor;
    private int selectedTextColor;
    private int unselectedTextColor;
    private int dividerColor;
    private int lineColor;
    private int gravity = android.view.Gravity.CENTER;
    private int padding;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    public PickerDialog(Activity activity) {
        super(activity);
        wheelView = new WheelView(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(getContext());
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(wheelView);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width, height);
        }
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        wheelView.setDividerConfig(config);
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        WheelView.DividerConfig config = wheelView.getDividerConfig();
        if (config != null) {
            config.color = color;
        }
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    public void setUnselectedTextColor(int color) {
        this.unselectedTextColor = color;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getUnselectedTextColor() {
        return unselectedTextColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getLineColor() {
        return lineColor;
    }
}
