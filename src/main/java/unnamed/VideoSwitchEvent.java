package unnamed;

/**
 * Short video events: posted as it is, a request to add (pick and upload) a short video;
 * VideoSwitchEvent.Type tells the channel pages which channel (video type) is selected now.
 */
public class VideoSwitchEvent {

    public VideoSwitchEvent() {
    }

    public static class Type {
        private String videoType;

        public Type(String videoType) {
            this.videoType = videoType;
        }

        public String getVideoType() {
            return videoType;
        }
    }
}
