// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): a short-video element holding the video file, its snapshot and length.
package com.tencent;

public class TIMVideoElem extends TIMElem {

    private String videoPath = "";
    private String snapshotPath = "";
    private long duration;

    public TIMVideoElem() {
        type = TIMElemType.Video;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath == null ? "" : videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath == null ? "" : snapshotPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
