package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

import org.json.JSONObject;

/**
 * Reads the text and the "Ext" marker of a received text message; a plain text is taken as is.
 */
public class TextContentParser {

    public static TextContent parseText(ChatMessage message) {
        String raw = message == null ? "" : message.getDesc();
        if (raw == null) {
            raw = "";
        }
        String trimmed = raw.trim();
        if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
            try {
                JSONObject object = new JSONObject(trimmed);
                if (object.has("text") || object.has("Ext")) {
                    return new TextContent(object.optString("text", raw), object.optString("Ext", ""));
                }
            } catch (Exception e) {
                // not JSON after all: a plain text
            }
        }
        return new TextContent(raw, "");
    }
}
