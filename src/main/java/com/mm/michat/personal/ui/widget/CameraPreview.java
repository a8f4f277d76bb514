package com.mm.michat.personal.ui.widget;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;

import unnamed.Logger;
import unnamed.RecordCallback;

/**
 * The camera preview of the authentication video screen. It shows the front camera while its
 * surface exists and records a take of it with sound into the app's cache folder. Each second of
 * a take is reported to the RecordCallback (flag 1), the end with the file (flag 3); a cancelled
 * or failed take reports flag 4 and its file is dropped.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";

    private Camera camera;
    private int cameraId = -1;
    private MediaRecorder mediaRecorder;
    private RecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean recording;
    private int seconds;
    private int minSeconds = 2;
    private int maxSeconds = 15;
    private File outputFile;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            seconds++;
            if (callback != null) {
                callback.onRecordStatus(RecordCallback.FLAG_RECORDING, seconds, null);
            }
            if (recording) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /** The allowed length of a take in seconds, as the server gives it. */
    public void setTimes(int minSeconds, int maxSeconds) {
        this.minSeconds = minSeconds;
        this.maxSeconds = maxSeconds;
    }

    public int getMinSeconds() {
        return minSeconds;
    }

    public int getMaxSeconds() {
        return maxSeconds;
    }

    public boolean isRecording() {
        return recording;
    }

    /** setRecording(false) cancels a running take without keeping it. */
    public void setRecording(boolean recording) {
        if (!recording && this.recording) {
            finishRecording(false);
        }
    }

    public void startRecording() {
        if (recording) {
            return;
        }
        if (camera == null) {
            openCamera();
        }
        if (camera == null) {
            report(RecordCallback.FLAG_FAILED, 0, "");
            return;
        }
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        outputFile = new File(dir, "auth_video_" + System.currentTimeMillis() + ".mp4");
        try {
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P));
            mediaRecorder.setOrientationHint(270);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            mediaRecorder.setPreviewDisplay(getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Logger.e(TAG, "start recording failed: " + e.getMessage());
            releaseRecorder();
            outputFile.delete();
            report(RecordCallback.FLAG_FAILED, 0, "");
            return;
        }
        recording = true;
        seconds = 0;
        handler.postDelayed(ticker, 1000);
    }

    public void stopRecording() {
        if (recording) {
            finishRecording(true);
        }
    }

    private void finishRecording(boolean keep) {
        recording = false;
        handler.removeCallbacks(ticker);
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (Exception e) {
            // stop() throws when nothing was recorded yet.
            stopped = false;
        }
        releaseRecorder();
        if (keep && stopped && outputFile != null && outputFile.length() > 0) {
            report(RecordCallback.FLAG_FINISHED, seconds, outputFile.getAbsolutePath());
        } else {
            if (outputFile != null) {
                outputFile.delete();
            }
            report(keep ? RecordCallback.FLAG_FINISHED : RecordCallback.FLAG_FAILED, seconds, "");
        }
    }

    private void report(int flag, int times, String file) {
        if (callback != null) {
            callback.onRecordStatus(flag, times, file);
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (Exception ignored) {
            }
        }
    }

    private void openCamera() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int count = Camera.getNumberOfCameras();
            cameraId = count > 0 ? 0 : -1;
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            if (cameraId < 0) {
                return;
            }
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(90);
        } catch (Exception e) {
            Logger.e(TAG, "camera is not available: " + e.getMessage());
            camera = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Logger.e(TAG, "preview failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            openCamera();
        }
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null || camera == null || recording) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception ignored) {
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (recording) {
            finishRecording(false);
        }
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
    }
}
