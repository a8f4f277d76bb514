package unnamed;

/**
 * Events about the user's album: a photo was added or deleted; profile pages reload.
 */
public class PhotoEvents {

    /** A photo was uploaded to the album; url is its address when known. */
    public static class AddPhotoEvent {
        private String url;

        public AddPhotoEvent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** A photo was deleted from the album; id is its id when known. */
    public static class DeletePhotoEvent {
        private String id;

        public DeletePhotoEvent(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
