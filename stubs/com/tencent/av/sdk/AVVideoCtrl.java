// Stand-in for Tencent AVSDK video control: holds the frame hooks; with no camera on the host no frame ever arrives.
package com.tencent.av.sdk;

public class AVVideoCtrl {

    /** One captured frame: raw bytes and their layout. */
    public static class VideoFrame {
        public byte[] data;
        public int dataLen;
        public int width;
        public int height;
        public int rotate;
        public int videoFormat;
        public int srcType;
        public long timeStamp;
        public String identifier;
    }

    public interface LocalVideoPreProcessCallback {
        void onFrameReceive(VideoFrame frame);
    }

    public interface AfterPreviewListener {
        void onFrameReceive(VideoFrame frame);
    }

    private LocalVideoPreProcessCallback preProcessCallback;
    private AfterPreviewListener afterPreviewListener;

    public boolean setLocalVideoPreProcessCallback(LocalVideoPreProcessCallback callback) {
        preProcessCallback = callback;
        return true;
    }

    public boolean setAfterPreviewListener(AfterPreviewListener listener) {
        afterPreviewListener = listener;
        return true;
    }

    /** Hands a frame to the hooks, in capture order (pre-process first). */
    public void feedFrame(VideoFrame frame) {
        if (preProcessCallback != null) {
            preProcessCallback.onFrameReceive(frame);
        }
        if (afterPreviewListener != null) {
            afterPreviewListener.onFrameReceive(frame);
        }
    }
}
