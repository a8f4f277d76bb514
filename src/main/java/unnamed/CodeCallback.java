/*
 * Callback that receives an integer code and an untyped payload object.
 */
package unnamed;

/**
 * 简单回调接口（code + data）
 */
public interface CodeCallback {
    void onCode(int code,Object data);
}
