package unnamed;

import android.annotation.TargetApi;
import android.view.inputmethod.EditorInfo;

/**
 * The platform's own EditorInfo.contentMimeTypes (API 25 and later).
 */
@TargetApi(25)
public class PlatformEditorInfo {

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static String[] getContentMimeTypes(EditorInfo editorInfo) {
        return editorInfo.contentMimeTypes;
    }
}
