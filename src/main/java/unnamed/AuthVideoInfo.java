package unnamed;

/**
 * The answer of the anchor video authentication (/authen/auth_result.php): for type 1 the code
 * to read out on camera and the allowed recording length in seconds, for type 2 the urls of the
 * uploaded video and its picture.
 */
public class AuthVideoInfo {
    public String recordCode;
    public int minRecordSeconds;
    public int maxRecordSeconds;
    public String video_url;
    public String img_url;
}
