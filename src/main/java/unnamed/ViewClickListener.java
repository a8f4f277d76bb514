package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Click on a custom view added to the one-key authorisation page.
 */
public interface ViewClickListener {
    void onClick(Context context, View view);
}
