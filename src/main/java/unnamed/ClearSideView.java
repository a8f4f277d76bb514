/*
 * A container view that reports position changes and clear events, lets callers pick the clearing
 * side and takes child views at an index.
 */
package unnamed;

import android.view.View;

import com.mm.michat.zego.widgets.cleanscreen.View.Constants;

public interface ClearSideView {
    public void setClearSide(Constants.Orientation orientation);
    public void setIPositionCallBack(PositionListener listener);
    public void setIClearEvent(ClearListener listener);
    public void addView(View view,int index);
}
