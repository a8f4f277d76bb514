/*
 * Static helpers that read and write the contentMimeTypes array of an EditorInfo, for callers
 * already running on API level N_MR1 or newer, as the annotations require.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.inputmethod.EditorInfo;

@TargetApi(Build.VERSION_CODES.N_MR1)
@RequiresApi(Build.VERSION_CODES.N_MR1)
final class EditorInfoMimeTypes {
    public static void setContentMimeTypes(final EditorInfo editorInfo, final String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static String[] getContentMimeTypes(final EditorInfo editorInfo) {
        return editorInfo.contentMimeTypes;
    }
}
