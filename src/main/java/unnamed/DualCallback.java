/*
 * Callback with two separate entry points, each taking an untyped payload.
 */
package unnamed;

/**
 * 双回调接口（用于两个不同的回调）
 */
public interface DualCallback {
    void onPrimary(Object data);
    void onSecondary(Object data);
}
