package com.mm.michat.chat.bean;

/**
 * A video chat message being sent: the local video and cover files, their urls once uploaded,
 * and the video's length in seconds.
 */
public class MessageVideoBean implements java.io.Serializable {

    public String videoPath;
    public String coverPath;
    public String videoUrl;
    public String coverUrl;
    public int duration;

    public MessageVideoBean() {
    }

    public MessageVideoBean(String videoPath, String coverPath, int duration) {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.duration = duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
