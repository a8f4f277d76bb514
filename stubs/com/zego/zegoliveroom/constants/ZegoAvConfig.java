// Stand-in for Zego LiveRoom SDK: capture and encode settings (resolutions, frame rate, bitrate) picked by a level.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {

    public static final class Level {
        public static final int VeryLow = 0;
        public static final int Low = 1;
        public static final int Generic = 2;
        public static final int High = 3;
        public static final int VeryHigh = 4;
        public static final int SuperHigh = 5;
    }

    private static final int[][] SIZES = {{240, 320}, {288, 352}, {360, 640}, {540, 960}, {720, 1280}, {1080, 1920}};
    private static final int[] BITRATES = {250000, 300000, 480000, 800000, 1500000, 3000000};

    private int captureWidth;
    private int captureHeight;
    private int encodeWidth;
    private int encodeHeight;
    private int fps = 15;
    private int bitrate;

    public ZegoAvConfig(int level) {
        int l = Math.max(Level.VeryLow, Math.min(Level.SuperHigh, level));
        captureWidth = encodeWidth = SIZES[l][0];
        captureHeight = encodeHeight = SIZES[l][1];
        bitrate = BITRATES[l];
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public int getVideoEncodeResolutionWidth() {
        return encodeWidth;
    }

    public int getVideoEncodeResolutionHeight() {
        return encodeHeight;
    }

    public int getVideoCaptureResolutionWidth() {
        return captureWidth;
    }

    public int getVideoCaptureResolutionHeight() {
        return captureHeight;
    }

    public void setVideoFPS(int fps) {
        this.fps = fps;
    }

    public int getVideoFPS() {
        return fps;
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getVideoBitrate() {
        return bitrate;
    }
}
