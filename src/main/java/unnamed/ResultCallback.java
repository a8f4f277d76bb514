package unnamed;

/**
 * 通用结果回调接口
 */
public interface ResultCallback {
    /**
     * 回调结果
     * @param code 状态码
     * @param data 数据对象
     */
    void onResult(int code, Object data);
}
