/*
 * Callback that takes an integer code and two untyped result objects.
 */
package unnamed;

/**
 * 通用对象回调接口（两个对象参数）
 */
public interface ObjectCallback {
    void onResult(int code, Object obj1, Object obj2);
}
