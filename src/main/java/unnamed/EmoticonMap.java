package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Picture emoticons written as "[name]" in text, by name, to their drawable resource. The app's
 * emoticon keyboard sends unicode emoji (EmoticonHelper), so no picture emoticons are listed and
 * "[name]" text is shown as it is.
 */
public class EmoticonMap {

    public static final Map<String, Integer> EMOTICONS = new HashMap<String, Integer>();
}
