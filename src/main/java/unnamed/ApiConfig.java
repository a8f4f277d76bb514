package unnamed;

import okhttp3.OkHttpClient;

/**
 * 网络请求配置：保存应用创建的 OkHttpClient，并为各个 Api 类生成表单请求。
 * getApiBaseUrl / getUserRelationPath / getUrlPath 各自返回一个新的 POST 表单请求，
 * 由 BaseApi.applyAuthHeaders / createRequest 填上地址和请求头。
 */
public class ApiConfig {
    private static OkHttpClient httpClient;

    public static void setHttpClient(OkHttpClient client) {
        httpClient = client;
    }

    public static OkHttpClient getHttpClient() {
        // Before MiChatApplication has built its client a plain one is used.
        if (httpClient == null) {
            synchronized (ApiConfig.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient();
                }
            }
        }
        return httpClient;
    }

    /** 普通接口的表单请求 */
    public static RequestBuilder getApiBaseUrl() {
        return new RequestBuilder();
    }

    /** 用户关系接口的表单请求 */
    public static RequestBuilder getUserRelationPath() {
        return new RequestBuilder();
    }

    /** 直播服务接口的表单请求 */
    public static RequestBuilder getUrlPath() {
        return new RequestBuilder();
    }
}
