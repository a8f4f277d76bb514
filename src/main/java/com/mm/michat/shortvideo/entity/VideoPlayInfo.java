/*
 * Records where playback of one video stands: its id, progress, duration and cycle count. It
 * offers plain accessors, a readable toString and Parcelable support. writeToParcel and the Parcel
 * constructor handle the four fields in the same order and types. They must stay in step, because
 * a Parcel is read by position.
 */
package com.mm.michat.shortvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频位置信息
 */

public class VideoPlayInfo implements Parcelable {

    /**
     * The fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    String VideoId;//当前播放视频Id
    int VideoProgress;
    int VideoDuration;
    int VideoCycleCount;

    @Override
    public String toString() {
        // A freshly constructed instance prints as VideoPlayInfo{VideoId='null', VideoProgress=0,
        // VideoDuration=0, VideoCycleCount=0}.
        return "VideoPlayInfo{" +
                "VideoId='" + VideoId + '\'' +
                ", VideoProgress=" + VideoProgress +
                ", VideoDuration=" + VideoDuration +
                ", VideoCycleCount=" + VideoCycleCount +
                '}';
    }

    public int getVideoCycleCount() {
        return VideoCycleCount;
    }

    public void setVideoCycleCount(int videoCycleCount) {
        VideoCycleCount = videoCycleCount;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public int getVideoProgress() {
        return VideoProgress;
    }

    public void setVideoProgress(int videoProgress) {
        VideoProgress = videoProgress;
    }

    public int getVideoDuration() {
        return VideoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        VideoDuration = videoDuration;
    }

    public VideoPlayInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null VideoId is written as null and read back as null.
        dest.writeString(this.VideoId);
        dest.writeInt(this.VideoProgress);
        dest.writeInt(this.VideoDuration);
        dest.writeInt(this.VideoCycleCount);
    }

    /**
     * Reads the id and then the three ints in the order written. Swapping two reads would silently
     * exchange values, because all three are plain ints.
     */
    protected VideoPlayInfo(Parcel in) {
        this.VideoId = in.readString();
        this.VideoProgress = in.readInt();
        this.VideoDuration = in.readInt();
        this.VideoCycleCount = in.readInt();
    }

    /**
     * Android uses createFromParcel to rebuild an instance and newArray to allocate a typed array.
     */
    public static final Creator<VideoPlayInfo> CREATOR = new Creator<VideoPlayInfo>() {
        @Override
        public VideoPlayInfo createFromParcel(Parcel source) {
            return new VideoPlayInfo(source);
        }

        @Override
        public VideoPlayInfo[] newArray(int size) {
            return new VideoPlayInfo[size];
        }
    };
}
