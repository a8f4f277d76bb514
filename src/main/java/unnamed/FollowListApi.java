package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

/**
 * User lists: the home lists (recommend / nearby / new...), the search, and the follow lists.
 * Each reply's users are read from its data array (or data.list), and the paging time from
 * data.lasttime when the server sends one.
 */
public class FollowListApi extends BaseApi {

    private static final String TAG = FollowListApi.class.getSimpleName();
    private static final Type USER_LIST = new TypeToken<List<FollowedUserItem>>() {
    }.getType();
    private static final Type FRIEND_LIST = new TypeToken<List<FriendInfo>>() {
    }.getType();

    private interface ReplyHandler {
        void onReply(ApiResponse response);
    }

    private void post(String url, String[] params, final ReplyHandler handler, final ResponseCallback callback) {
        RequestBuilder request = createRequest(ApiConfig.getApiBaseUrl(), url);
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        request.build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                ApiResponse resp = parseResponse((String) response);
                if (!resp.isSuccess()) {
                    callback.onFail(resp.getErrno(), resp.getContent());
                    return;
                }
                try {
                    handler.onReply(resp);
                } catch (Exception e) {
                    Logger.e(TAG, "parse: " + e.getMessage());
                    callback.onFail(ApiResponse.ERROR_DATA, e.toString());
                }
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(ApiResponse.ERROR_REQUEST, e.toString());
            }
        });
    }

    private static JsonArray listOf(ApiResponse response) {
        JsonElement data = response.getData();
        if (data != null && data.isJsonObject()) {
            JsonObject object = data.getAsJsonObject();
            for (String name : new String[]{"list", "data", "userlist"}) {
                if (object.has(name) && object.get(name).isJsonArray()) {
                    return object.get(name).getAsJsonArray();
                }
            }
        }
        return data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
    }

    private static long lasttimeOf(ApiResponse response, long current) {
        JsonObject raw = response.getRawJson();
        JsonElement data = response.getData();
        try {
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has("lasttime")) {
                return data.getAsJsonObject().get("lasttime").getAsLong();
            }
            if (raw != null && raw.has("lasttime")) {
                return raw.get("lasttime").getAsLong();
            }
        } catch (Exception ignored) {
        }
        return current;
    }

    private static int isEmptyOf(ApiResponse response) {
        JsonObject raw = response.getRawJson();
        try {
            if (raw != null && raw.has("is_empty")) {
                return raw.get("is_empty").getAsInt();
            }
        } catch (Exception ignored) {
        }
        return listOf(response).size() == 0 ? 1 : 0;
    }

    private void fetchUsers(String url, final FollowListRequest request, String[] params, final ResponseCallback callback) {
        post(url, params, new ReplyHandler() {
            @Override
            public void onReply(ApiResponse response) {
                List<FollowedUserItem> users = gson.fromJson(listOf(response), USER_LIST);
                request.setUsers(users);
                request.lasttime = lasttimeOf(response, request.lasttime);
                request.is_empty = isEmptyOf(response);
                callback.onSuccess(request);
            }
        }, callback);
    }

    /** A home list (request.key: "recomm", "nearlist", ...). */
    public void fetchData(FollowListRequest request, ResponseCallback callback) {
        String type = !StringUtils4.isEmpty(request.key) ? request.key : request.type;
        fetchUsers(FriendApiUrls.getInstance().getUserListUrl(MiChatApplication.HOST), request,
                new String[]{"type", type, "lasttime", String.valueOf(request.lasttime),
                        "latitude", request.latitude, "longitude", request.longitude}, callback);
    }

    /** The live follow list (listType "follow"). */
    public void fetch(FollowListRequest request, ResponseCallback callback) {
        fetchUsers(FriendApiUrls.getInstance().getFollowListUrl(MiChatApplication.HOST), request,
                new String[]{"type", request.listType, "lasttime", String.valueOf(request.lasttime),
                        "latitude", request.latitude, "longitude", request.longitude}, callback);
    }

    /** A lvzhou list by listType. */
    public void getFollowList(FollowListRequest request, ResponseCallback callback) {
        fetchUsers(FriendApiUrls.getInstance().getUserListUrl(MiChatApplication.HOST), request,
                new String[]{"type", request.listType, "lasttime", String.valueOf(request.lasttime),
                        "latitude", request.latitude, "longitude", request.longitude}, callback);
    }

    /** Search with labels ("a|b"), age ("min|max"), area ("province city") and the two filters. */
    public void getSearchUserList(FollowListRequest request, String label, String age, String area,
                                  String authFilter, String vipFilter, ResponseCallback callback) {
        fetchUsers(FriendApiUrls.getInstance().getUserListUrl(MiChatApplication.HOST), request,
                new String[]{"type", request.type, "lasttime", String.valueOf(request.lasttime),
                        "latitude", request.lat, "longitude", request.lng, "label", label, "age", age,
                        "area", area, "verify", authFilter, "vip", vipFilter}, callback);
    }

    /** A follow/fans page (data.type, data.pagenum). */
    public void getFollowList(final FollowListData data, final ResponseCallback<FollowListData> callback) {
        post(FriendApiUrls.getInstance().getFollowListUrl(MiChatApplication.HOST),
                new String[]{"type", data.type, "pagenum", String.valueOf(data.pagenum)}, new ReplyHandler() {
                    @Override
                    public void onReply(ApiResponse response) {
                        List<FriendInfo> rows = gson.fromJson(listOf(response), FRIEND_LIST);
                        data.alldataList = rows;
                        callback.onSuccess(data);
                    }
                }, callback);
    }
}
