package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Picks a video for upload: opens VideoPickActivity, which lets the user choose a video, checks it
 * against the size (MB) and length (seconds) limits, compresses it at compressLevel
 * (1 high, 2 standard, 3 smooth) and answers requestCode with the video and its cover as a
 * LocalMedia list (read with PictureResultParser).
 */
public class VideoPicker {

    public static final String EXTRA_MAX_SIZE = "maxSize";
    public static final String EXTRA_MAX_TIME = "maxTime";
    public static final String EXTRA_COMPRESS_LEVEL = "CompressLevel";
    /** Key of the result list, as PictureSelector answers. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    public static void pickVideo(Activity activity, int requestCode, int maxSize, int maxTime, int compressLevel) {
        activity.startActivityForResult(buildIntent(activity, maxSize, maxTime, compressLevel), requestCode);
    }

    public static void selectVideo(Fragment fragment, int requestCode, int maxSize, int maxTime, int compressLevel) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), maxSize, maxTime, compressLevel), requestCode);
    }

    private static Intent buildIntent(Activity activity, int maxSize, int maxTime, int compressLevel) {
        Intent intent = new Intent(activity, VideoPickActivity.class);
        intent.putExtra(EXTRA_MAX_SIZE, maxSize);
        intent.putExtra(EXTRA_MAX_TIME, maxTime);
        intent.putExtra(EXTRA_COMPRESS_LEVEL, compressLevel);
        return intent;
    }
}
