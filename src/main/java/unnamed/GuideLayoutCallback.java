package unnamed;

import android.view.View;

/**
 * Told when a guide page's layout was inflated, to wire its views to the guide.
 */
public interface GuideLayoutCallback {
    void onInflated(View view, GuideControl controller);
}
