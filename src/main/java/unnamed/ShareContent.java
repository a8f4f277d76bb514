package unnamed;

/**
 * One share: title, text, picture url, link, what kind of content (ContentType) and where it
 * goes (ShareType).
 */
public class ShareContent {
    public String title;
    public String content;
    public String imageUrl;
    public String url;
    public int contentType;
    public int shareType;
}
