package unnamed;

import com.mm.michat.shortvideo.entity.VideoPlayInfo;

/**
 * How long one short video was watched (posted when the page leaves the video).
 */
public class VideoPlayEvent {
    private VideoPlayInfo videoPlayInfo;

    public VideoPlayEvent(VideoPlayInfo videoPlayInfo) {
        this.videoPlayInfo = videoPlayInfo;
    }

    public VideoPlayInfo getVideoPlayInfo() {
        return videoPlayInfo;
    }

    @Override
    public String toString() {
        return "VideoPlayEvent{" + (videoPlayInfo == null ? "null" : videoPlayInfo.getVideoId()) + "}";
    }
}
