package unnamed;

/**
 * Told by FloatPermissionChecker.requestPermission once the "draw over other apps" settings page
 * was opened, so the screen can check the permission again when the user comes back.
 */
public interface FloatPermissionCallback {
    void onRequested();
}
