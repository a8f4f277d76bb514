package unnamed;

/**
 * 泛型结果回调接口
 *
 * @param <T> 泛型类型参数
 */
public interface TypedCallback<T> {
    /**
     * 结果回调
     *
     * @param code  结果码
     * @param msg   提示信息
     * @param data  返回的泛型数据
     */
    void onResult(int code, String msg, T data);

    /**
     * 事件通知回调
     *
     * @param event   事件类型
     * @param data    事件携带的泛型数据
     */
    void onEvent(String event, T data);
}
