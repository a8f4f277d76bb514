package unnamed;

import android.content.Context;
import android.hardware.Camera;

import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.faceunity.nama.FURenderer;

/**
 * Runs the FaceUnity beauty renderer for the TRTC video call's own picture: the beauty panel
 * (MyBeautyControlView) talks to the renderer through getControlListener(); the engine tells it
 * the capture resolution, the camera switch, and when to start and stop.
 */
public class FaceUnityHelper {

    private final Context context;
    private FURenderer renderer;
    private int width = 640;
    private int height = 360;
    private boolean started = false;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public FaceUnityHelper(Context context) {
        this.context = context.getApplicationContext();
        FURenderer.initFURenderer(this.context);
        renderer = new FURenderer.Builder(this.context)
                .setInputImageOrientation(FURenderer.getCameraOrientation(cameraFacing))
                .build();
    }

    /** Listener the beauty panel reports its settings to. */
    public OnFaceUnityControlListener getControlListener() {
        return renderer;
    }

    public void setResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void start() {
        if (!started && renderer != null) {
            renderer.onSurfaceCreated();
            started = true;
        }
    }

    public void switchCamera() {
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (renderer != null) {
            renderer.onCameraChange(cameraFacing, FURenderer.getCameraOrientation(cameraFacing));
        }
    }

    public void stop() {
        if (started && renderer != null) {
            renderer.onSurfaceDestroyed();
        }
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
