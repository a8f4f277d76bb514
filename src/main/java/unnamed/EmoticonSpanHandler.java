package unnamed;

import android.content.Context;
import android.text.Spannable;

/**
 * Lets a caller of EmoticonTextWatcher.applyEmoticons place the span of each emoticon found
 * itself (resource id as text, span size, match offsets).
 */
public interface EmoticonSpanHandler {
    void applySpan(Context context, Spannable spannable, String emoticon, int size, int start, int end);
}
