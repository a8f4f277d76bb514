/*
 * Static wrappers that forward drag-and-drop start, cancel and shadow update to the View methods
 * added in API 24; callers must check the API level first, as the annotations require.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.support.annotation.RequiresApi;
import android.view.View;

@TargetApi(24)
@RequiresApi(24)
class DragAndDropCompat {
    public static boolean startDragCompat(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object myLocalState, int flags) {
        return view.startDragAndDrop(data, shadowBuilder, myLocalState, flags);
    }

    public static void cancelDragCompat(View view) {
        view.cancelDragAndDrop();
    }

    public static void updateDragShadowCompat(View view, View.DragShadowBuilder shadowBuilder) {
        view.updateDragShadow(shadowBuilder);
    }

    private DragAndDropCompat() {}
}
