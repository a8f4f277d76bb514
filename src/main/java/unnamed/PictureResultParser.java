package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the pictures / videos a picker returned to onActivityResult: a list of LocalMedia put in
 * the result as "extra_result_media", or the picked content uris (one, or several in the clip
 * data). A file uri gives its file path; other uris are kept as their text.
 */
public class PictureResultParser {

    public static final String EXTRA_RESULT_MEDIA = "extra_result_media";

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> parse(Intent data) {
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        if (data == null) {
            return result;
        }
        Object list = data.getSerializableExtra(EXTRA_RESULT_MEDIA);
        if (list instanceof List) {
            for (Object item : (List<Object>) list) {
                if (item instanceof LocalMedia) {
                    result.add((LocalMedia) item);
                }
            }
            return result;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                add(result, clipData.getItemAt(i).getUri(), data.getType());
            }
        } else {
            add(result, data.getData(), data.getType());
        }
        return result;
    }

    private static void add(List<LocalMedia> result, Uri uri, String mimeType) {
        if (uri == null) {
            return;
        }
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        LocalMedia media = new LocalMedia(path, 0, mimeType == null ? "image/*" : mimeType);
        result.add(media);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return parse(data);
    }

    public static List<LocalMedia> parseResult(Intent data) {
        return parse(data);
    }
}
