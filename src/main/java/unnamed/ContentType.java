package unnamed;

/**
 * What a share carries: plain text or a web page (title, text, picture, link).
 */
public class ContentType {
    public static final int TEXT = 1;
    public static final int WEBPAG = 2;
}
