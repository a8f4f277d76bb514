package unnamed;

/**
 * One emoticon of the keyboard: the text it inserts (an emoji or a code) and, for picture
 * emoticons, its picture.
 */
public class EmoticonEntity {

    private final String content;
    private final String iconUri;

    public EmoticonEntity(String content) {
        this(content, null);
    }

    public EmoticonEntity(String content, String iconUri) {
        this.content = content;
        this.iconUri = iconUri;
    }

    public String getContent() {
        return content;
    }

    public String getIconUri() {
        return iconUri;
    }
}
