package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells the user a permission is missing and offers to open the app's settings page.
 */
public class PermissionSettingsDialog {

    private final AlertDialog dialog;

    private PermissionSettingsDialog(final Activity activity, String message) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("权限提示")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private final String message;

        public Builder(Activity activity, String message) {
            this.activity = activity;
            this.message = message;
        }

        public PermissionSettingsDialog build() {
            return new PermissionSettingsDialog(activity, message);
        }
    }
}
