// Stand-in for the FaceUnity Nama demo renderer: takes camera frames and the beauty values from the control panel; with no GPU beauty engine on the host, frames are passed through unchanged.
package com.faceunity.nama;

import android.content.Context;
import android.hardware.Camera;

import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.faceunity.beautycontrolview.entity.BeautyParameterModel;
import com.faceunity.beautycontrolview.stickers.EffectsHelperUtils;

public class FURenderer implements OnFaceUnityControlListener {

    private static boolean libraryReady;

    private final Context context;
    private int inputTextureType;
    private int inputImageOrientation;
    private int cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean surfaceReady;
    private long frameCount;
    private float blurLevel = BeautyParameterModel.sBlurLevel;
    private float colorLevel = BeautyParameterModel.sColorLevel;
    private float redLevel = BeautyParameterModel.sRedLevel;
    private float eyeEnlarge = BeautyParameterModel.sEyeEnlarge;
    private float cheekThinning = BeautyParameterModel.sCheekThinning;
    private float filterLevel = BeautyParameterModel.sFilterLevel;
    private String filterName = BeautyParameterModel.sFilterName;
    private String effectPath;

    /** Builds a renderer. */
    public static class Builder {
        private final Context context;
        private int inputTextureType;
        private int inputImageOrientation = 270;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInputTextureType(int type) {
            inputTextureType = type;
            return this;
        }

        public Builder setInputImageOrientation(int orientation) {
            inputImageOrientation = orientation;
            return this;
        }

        public FURenderer build() {
            FURenderer r = new FURenderer(context);
            r.inputTextureType = inputTextureType;
            r.inputImageOrientation = inputImageOrientation;
            return r;
        }
    }

    private FURenderer(Context context) {
        this.context = context;
    }

    /** Prepares the engine once per process. */
    public static synchronized void initFURenderer(Context context) {
        EffectsHelperUtils.init(context);
        libraryReady = true;
    }

    public static boolean isLibraryReady() {
        return libraryReady;
    }

    /** The sensor orientation of the front (1) or back (0) camera; 270 and 90 when it can't be read. */
    public static int getCameraOrientation(int cameraFacing) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraFacing) {
                    return info.orientation;
                }
            }
        } catch (Throwable ignored) {
        }
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
    }

    public void onSurfaceCreated() {
        surfaceReady = true;
    }

    public void onSurfaceDestroyed() {
        surfaceReady = false;
    }

    public void onCameraChange(int cameraType, int orientation) {
        this.cameraType = cameraType;
        this.inputImageOrientation = orientation;
    }

    /** Takes an NV21 frame; returns 0, or -1 before onSurfaceCreated or for an empty frame. The bytes stay as they are. */
    public int onDrawFrameSingleInput(byte[] img, int width, int height, int format) {
        if (!surfaceReady || img == null || width <= 0 || height <= 0) {
            return -1;
        }
        frameCount++;
        return 0;
    }

    public long getFrameCount() {
        return frameCount;
    }

    @Override
    public void onBlurLevelSelected(float level) {
        blurLevel = level;
    }

    @Override
    public void onColorLevelSelected(float level) {
        colorLevel = level;
    }

    @Override
    public void onRedLevelSelected(float level) {
        redLevel = level;
    }

    @Override
    public void onEyeEnlargeSelected(float level) {
        eyeEnlarge = level;
    }

    @Override
    public void onCheekThinningSelected(float level) {
        cheekThinning = level;
    }

    @Override
    public void onFilterLevelSelected(float level) {
        filterLevel = level;
    }

    @Override
    public void onFilterNameSelected(String name) {
        filterName = name;
    }

    @Override
    public void onEffectSelected(String path) {
        effectPath = path;
    }

    public float getBlurLevel() {
        return blurLevel;
    }

    public String getFilterName() {
        return filterName;
    }
}
