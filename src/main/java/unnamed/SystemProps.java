package unnamed;

import java.lang.reflect.Method;

/**
 * Reads an Android system property (android.os.SystemProperties). An unknown or unreadable
 * property gives "".
 */
public class SystemProps {

    public static String get(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, name, "");
            return value == null ? "" : value.toString();
        } catch (Throwable t) {
            return "";
        }
    }
}
