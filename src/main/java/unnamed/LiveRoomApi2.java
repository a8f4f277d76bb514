/*
 * Sends live-room requests to the server with OkHttp and reports each outcome through a
 * ResponseCallback. Every method builds a request with applyAuthHeaders on a configured URL, adds
 * its form parameters and enqueues it. The handler parses the body with parseResponse, passes the
 * raw body to onSuccess when the server reports success, and otherwise passes the server's errno
 * and content to onFail. Transport errors reach onFail with code -1 and the exception text. Calls
 * return at once; results arrive later through the callback.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;

import okhttp3.Call;

public class LiveRoomApi2 extends BaseApi {
    private static final String TAG=LiveRoomApi2.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static volatile LiveRoomApi2 instance=null;

    public static LiveRoomApi2 getInstance(){
        if(instance==null){
            instance=new LiveRoomApi2();
        }
        return instance;
    }

    /**
     * 上报推流地址
     * @param push_url 流地址
     * @param room_id 房间号
     */
    public void reportPushUrl(String type, String user_id, String push_url, String room_id, final ResponseCallback<String> callback){

        // The first three requests share ApiConfig.getUrlPath and the server URL from
        // ServerConfig; only the type value and the other parameters tell them apart here.
        applyAuthHeaders(ApiConfig.getUrlPath(), ServerConfig.getInstance().getServerUrl(MiChatApplication.HOST))
                .addParam("type",type)
                .addParam("user_id",user_id)
                .addParam("push_url",push_url)
                .addParam("room_id",room_id)
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                // The response is cast to String, so a body of any other type would throw
                // ClassCastException here.
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.log("exception=" + e.toString());
                // Code -1 is also a possible server errno, so callers cannot tell a network
                // failure from that server reply by code alone.
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                ApiResponse resp = parseResponse(response);
                if (resp.isSuccess()) {
                    // onSuccess receives the whole raw response, not just its data, so callers
                    // parse it again.
                    callback.onSuccess(response);
                } else {
                    callback.onFail(resp.getErrno(), resp.getContent());
                }
            }
        });

    }


    /**
     * @param room_id 房间号
     */
    public void checkRoomStatus(String type, String user_id, String room_id, final ResponseCallback<String> callback){

        // Same request and handling as reportPushUrl without the push_url parameter.
        applyAuthHeaders(ApiConfig.getUrlPath(), ServerConfig.getInstance().getServerUrl(MiChatApplication.HOST))
                .addParam("type",type)
                .addParam("user_id",user_id)
                .addParam("room_id",room_id)
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                ApiResponse resp = parseResponse(response);
                if (resp.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(resp.getErrno(), resp.getContent());
                }
            }
        });

    }


    /**
     * @param room_id 房间号
     * @param boy_userid 男方userid
     */
    public void requestVideoChat(String type, String user_id, String room_id,String boy_userid, final ResponseCallback<String> callback){

        // Adds boy_userid on top of the checkRoomStatus parameters; handling is identical.
        applyAuthHeaders(ApiConfig.getUrlPath(), ServerConfig.getInstance().getServerUrl(MiChatApplication.HOST))
                .addParam("type",type)
                .addParam("user_id",user_id)
                .addParam("room_id",room_id)
                .addParam("boy_userid",boy_userid)
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                ApiResponse resp = parseResponse(response);
                if (resp.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(resp.getErrno(), resp.getContent());
                }
            }
        });

    }



    public void fetchPriceConfig(final ResponseCallback<String> callback){

        // Uses the price URL and adds no parameters of its own.
        applyAuthHeaders(ApiConfig.getUrlPath(), ServerConfig.getInstance().getPriceUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                Logger.log("response=" + response);

                ApiResponse resp = parseResponse(response);
                try {
                    if (resp.isSuccess()) {
                        callback.onSuccess(response);
                    } else if (resp.getErrno() == -1) {
                        // If getData returns null rather than a JSON null element, isJsonNull
                        // throws and the catch below sends content instead.
                        if (!resp.getData().isJsonNull()) {
                            callback.onFail(resp.getErrno(), resp.getData().toString());
                        } else {
                            callback.onFail(resp.getErrno(), resp.getContent());
                        }
                    } else {
                        callback.onFail(resp.getErrno(), resp.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    callback.onFail(resp.getErrno(), resp.getContent());
                }
            }
        });

    }



    public void fetchVoiceMemoConfig(final ResponseCallback<String> callback){

        // Same flow as the other simple requests, against the voice memo URL.
        applyAuthHeaders(ApiConfig.getUrlPath(), ServerConfig.getInstance().getVoiceMemoUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                ApiResponse resp = parseResponse(response);
                if (resp.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(resp.getErrno(), resp.getContent());
                }
            }
        });

    }


}
