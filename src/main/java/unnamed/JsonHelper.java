package unnamed;

/**
 * JSON text to a bean (see JsonParser2); text that does not parse gives null.
 */
public class JsonHelper {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonParser2.fromJson(json, clazz);
    }
}
