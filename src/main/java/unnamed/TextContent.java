package unnamed;

/**
 * The parts of a received text chat message: the text shown, and the extra marker ("Ext") some
 * texts carry as JSON ({"text": ..., "Ext": ...}), empty for a plain text.
 */
public class TextContent {

    private final String text;
    private final String ext;

    public TextContent(String text, String ext) {
        this.text = text == null ? "" : text;
        this.ext = ext == null ? "" : ext;
    }

    public String getText() {
        return text;
    }

    public String getExt() {
        return ext;
    }
}
