package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Lets the user pick a picture (album or camera) for the caller's request code; the result comes
 * back to the activity's onActivityResult.
 */
public class PhotoPicker {

    /** Opens a chooser offering the gallery and the camera. */
    public static void openAlbumAndCamera(Activity activity, int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        Intent chooser = Intent.createChooser(pick, "选择图片");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        start(activity, chooser, requestCode);
    }

    /** Opens the gallery. */
    public static void openPicker(Activity activity, int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        start(activity, pick, requestCode);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可用的相册");
        }
    }
}
