package unnamed;

/**
 * Tidies texts that come from the server (e.g. a gift's description) before they are shown:
 * escaped line breaks become real ones and the ends are trimmed.
 */
public class TextFormatter {

    public static String format(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\r\\n", "\n").replace("\\n", "\n").trim();
    }
}
