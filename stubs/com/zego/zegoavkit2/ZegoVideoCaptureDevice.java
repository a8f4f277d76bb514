// Stand-in for Zego AVKit external video capture device: the SDK starts a device with a Client that frames go to. Subclasses must start/stop; the other hooks keep their setting and answer 0 (success) unless overridden.
package com.zego.zegoavkit2;

import android.graphics.SurfaceTexture;
import android.view.View;

public abstract class ZegoVideoCaptureDevice {

    public static final int PIXEL_BUFFER_TYPE_MEM = 1;
    public static final int PIXEL_BUFFER_TYPE_SURFACE_TEXTURE = 2;

    public static final int PIXEL_FORMAT_I420 = 1;
    public static final int PIXEL_FORMAT_NV21 = 2;
    public static final int PIXEL_FORMAT_RGBA32 = 4;

    /** Layout of a captured frame in memory. */
    public static class VideoCaptureFormat {
        public int width;
        public int height;
        public int[] strides = new int[4];
        public int rotation;
        public int pixel_format;
    }

    /** Where the device sends frames and errors. */
    public interface Client {
        void destroy();

        void onError(String reason);

        void onByteBufferFrameCaptured(byte[] data, int size, VideoCaptureFormat format, long referenceTimeMs, int timestampBase);

        SurfaceTexture getSurfaceTexture();
    }

    protected int frameRate = 15;
    protected int width;
    protected int height;
    protected int frontCam = 1;
    protected View view;
    protected int viewMode;
    protected int viewRotation;
    protected int captureRotation;
    protected boolean torch;
    protected int powerlineFreq;

    protected abstract void allocateAndStart(Client client);

    protected abstract void stopAndDeAllocate();

    protected int startCapture() {
        return 0;
    }

    protected int stopCapture() {
        return 0;
    }

    protected int supportBufferType() {
        return PIXEL_BUFFER_TYPE_MEM;
    }

    protected int setFrameRate(int framerate) {
        frameRate = framerate;
        return 0;
    }

    protected int setResolution(int width, int height) {
        this.width = width;
        this.height = height;
        return 0;
    }

    protected int setFrontCam(int bFront) {
        frontCam = bFront;
        return 0;
    }

    protected int setView(View view) {
        this.view = view;
        return 0;
    }

    protected int setViewMode(int nMode) {
        viewMode = nMode;
        return 0;
    }

    protected int setViewRotation(int nRotation) {
        viewRotation = nRotation;
        return 0;
    }

    protected int setCaptureRotation(int nRotation) {
        captureRotation = nRotation;
        return 0;
    }

    protected int startPreview() {
        return 0;
    }

    protected int stopPreview() {
        return 0;
    }

    protected int enableTorch(boolean bEnable) {
        torch = bEnable;
        return 0;
    }

    protected int takeSnapshot() {
        return 0;
    }

    protected int setPowerlineFreq(int nFreq) {
        powerlineFreq = nFreq;
        return 0;
    }
}
