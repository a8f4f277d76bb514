/*
 * Moves a set of registered views together with a side-clear container. Whenever the container
 * reports a new position, every registered view is translated to that x and y, and the container's
 * clear start and end events are passed on to an optional listener. The constructor must run
 * attach, initViews and bindCallbacks in that order, because the last two call into the container
 * that attach sets. With no container given, a full-screen ScreenSideView is added over the
 * window's decor view, so the Context must then be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mm.michat.zego.widgets.cleanscreen.View.Constants;
import com.mm.michat.zego.widgets.cleanscreen.View.ScreenSideView;

import java.util.LinkedList;

public class SideClearOverlay {
    /**
     * The side-clear container; it is set once by attach and used by every later call.
     */
    private ClearSideView host2;
    /**
     * The outside clear listener; it may be null, in which case clear events are dropped.
     */
    private ClearListener host;

    /**
     * Views that follow the container's position, kept free of duplicates by addViews.
     */
    private LinkedList<View> views;

    /**
     * @deprecated 已过时的方法
     * */
    @Deprecated
    public SideClearOverlay(Context context) {
        // Passing null takes the full-screen path, so this constructor requires an Activity
        // context.
        this(context,null);
    }

    public SideClearOverlay(Context context,ClearSideView clearSideView) {
        attach(context, clearSideView);
        initViews();
        bindCallbacks();
    }

    /**
     * @param context 上下文
     * @param cView 父容器
     * 添加或替换父容器
     * */
    private void attach(Context context,ClearSideView cView) {
        if(cView == null) {
            // The cast throws ClassCastException if the Context is not an Activity.
            ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            host2 = new ScreenSideView(context);
            decor.addView((View)host2, p);
        }else {
            host2 = cView;
            // A supplied container gets a clickable blank view that fills it, inserted at index 0
            // so it is drawn beneath the existing children.
            View child = new View(context);
            child.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            child.setClickable(true);
            cView.addView(child,0);
        }
    }

    private void initViews() {
        views = new LinkedList<>();
        // Clearing starts from the right side until setClearOrientation changes it.
        setClearOrientation(Constants.Orientation.RIGHT);
    }

    //Setup the callbacks for the view.
    private void bindCallbacks() {
        host2.setIPositionCallBack(new PositionListener() {
            @Override
            public void onPositionChanged(int x, int y) {
                //Translate all registered views
                for(int i=0;i<views.size();i++) {
                    views.get(i).setTranslationX(x);
                    views.get(i).setTranslationY(y);
                }
            }
        });
        host2.setIClearEvent(new ClearListener() {
            @Override
            public void onClearStart() {
                // The null check lets events arrive before any listener is set.
                if(host != null)
                    host.onClearStart();
            }

            @Override
            public void onClearEnd() {
                if(host != null)
                    host.onClearEnd();
            }
        });
    }

    public void setIClearEvent(ClearListener listener) {this.host = listener;}

    //The Left or the right side.
    public void setClearOrientation(Constants.Orientation orientation) {
        host2.setClearSide(orientation);
    }

    //Append the visible Views
    public void addViews(@NonNull View... views) {
        // The contains check makes adding the same view twice harmless; each check is a linear
        // scan.
        for (View view : views) {
            if(!this.views.contains(view))
                this.views.add(view);
        }
    }

    public void removeViews(@NonNull View... views) {
        for (View view: views) {
            // Views that were never added are ignored.
            if(this.views.contains(view))
                this.views.remove(view);
        }
    }

    public void clearViews() {
        this.views.clear();
    }

    public boolean hasViews() {
        // The null check covers calls made before initViews has created the list.
        return views != null && views.size() > 0;
    }


}
