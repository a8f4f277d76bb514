package unnamed;

/**
 * A change the user made to one of his short videos: type "delete" (removed) or "dating" (set as
 * his dating video), with the video's id.
 */
public class VideoEvent {
    private String type;
    private String videoId;

    public VideoEvent(String type, String videoId) {
        this.type = type;
        this.videoId = videoId;
    }

    public String getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }
}
