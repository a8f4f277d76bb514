package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A shown guide: puts its pages one after another over the activity's window and removes them.
 * Each time a guide is shown its label's count goes up, so it is shown at most showCount times.
 */
public class GuideControl {

    private final Activity activity;
    private final String label;
    private final List<GuidePageSpec> pages;
    private final GuideChangeCallback changeCallback;
    private FrameLayout overlay;
    private int pageIndex;

    GuideControl(Activity activity, String label, List<GuidePageSpec> pages, GuideChangeCallback changeCallback) {
        this.activity = activity;
        this.label = label;
        this.pages = pages;
        this.changeCallback = changeCallback;
    }

    void show() {
        if (pages.isEmpty()) {
            return;
        }
        overlay = new FrameLayout(activity);
        overlay.setClickable(true);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageIndex = 0;
        showPage();
        GuideHelper.countShown(label);
        if (changeCallback != null) {
            changeCallback.onShowed(this);
        }
    }

    private void showPage() {
        overlay.removeAllViews();
        final GuidePageSpec page = pages.get(pageIndex);
        View view = LayoutInflater.from(activity).inflate(page.layoutId, overlay, false);
        overlay.addView(view);
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextPage();
            }
        };
        for (int id : page.closeViewIds) {
            View close = view.findViewById(id);
            if (close != null) {
                close.setOnClickListener(next);
            }
        }
        overlay.setOnClickListener(page.cancelableAnywhere ? next : null);
        if (page.inflatedListener != null) {
            page.inflatedListener.onInflated(view, this);
        }
    }

    /** Goes to the next page, or removes the guide after the last one. */
    public void showNextPage() {
        if (pageIndex + 1 < pages.size()) {
            pageIndex++;
            showPage();
        } else {
            remove();
        }
    }

    public void remove() {
        if (overlay == null) {
            return;
        }
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        if (changeCallback != null) {
            changeCallback.onRemoved(this);
        }
    }
}
