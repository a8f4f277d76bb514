package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON text to a bean with Gson. Text that does not parse gives null.
 */
public class JsonParser2 {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Logger.e("JsonParser2", "fromJson " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            Logger.e("JsonParser2", "fromJson " + type + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
