package unnamed;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * The camera for the video chat guide's preview (android.hardware.Camera): open (front camera
 * when there is one), preview on a surface, close. Safe to call from a worker thread.
 */
public class CameraController {

    private static final String TAG = "CameraController";

    public interface OpenListener {
        void onCameraOpened();
    }

    private static CameraController instance;
    private Camera camera;
    private int cameraId = -1;

    public static synchronized CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    public synchronized void open(OpenListener listener) {
        if (camera == null) {
            try {
                cameraId = findFrontCamera();
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                Log.e(TAG, "open camera " + cameraId, e);
                camera = null;
                return;
            }
        }
        if (listener != null) {
            listener.onCameraOpened();
        }
    }

    private static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Shows the preview on holder, in portrait; scale is the wanted width/height ratio of the
     * preview (a value <= 0 takes the camera's largest size up to 1280x720).
     */
    public synchronized void startPreview(SurfaceHolder holder, float scale) {
        if (camera == null || holder == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = chooseSize(parameters.getSupportedPreviewSizes(), scale);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "startPreview", e);
        }
    }

    private static Camera.Size chooseSize(List<Camera.Size> sizes, float scale) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (size.width > 1280 || size.height > 720) {
                continue;
            }
            if (best == null) {
                best = size;
                continue;
            }
            if (scale > 0) {
                // Sizes are landscape; the preview is shown turned by 90 degrees.
                float diff = Math.abs((float) size.height / size.width - scale);
                float bestDiff = Math.abs((float) best.height / best.width - scale);
                if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                    best = size;
                }
            } else if (size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    public synchronized void close() {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
            camera.setPreviewCallback(null);
        } catch (Exception e) {
            Log.w(TAG, "stopPreview", e);
        }
        camera.release();
        camera = null;
    }
}
