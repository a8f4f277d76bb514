/*
 * Wraps the user-relation HTTP endpoints. Each public method builds a request on ApiConfig's user
 * relation path with a URL that UrlRegistry builds for MiChatApplication.HOST, adds form
 * parameters and enqueues it. In every handler a transport error becomes onFail(-1, exception
 * text). A reply goes through parseResponse, and as a rule its success flag picks onSuccess with a
 * value from the reply, or onFail with the reply's errno and content. Some calls do more: list
 * replies are read with Gson into typed lists, follow calls post a VisibilityEvent, and errno 502
 * and -9 get their own branches.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.mitera.lvzhou.bean.EveryDayLuckBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.RandSendUserBean;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class UserRelationApi extends BaseApi {
    
    public void clear() {
        // No local state to clear
    }
    
    /**
     * 设置备注
     */
    public void setMemoName(String userId, String memoName, ResponseCallback<String> callback) {
        // Sends userid and memoname; the reply is checked in handleResponse below.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().setMemoNameUrl(MiChatApplication.HOST)
        )
                .addParam("userid", userId)
                .addParam("memoname", memoName)
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        // The response object is cast to String, so the request has to deliver the
                        // body as text; parseResponse then turns it into an ApiResponse. The same
                        // pattern is used by every method here.
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        // Transport failures never reach parseResponse; the caller gets the fixed
                        // code -1 and the exception's text.
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        // The raw reply is logged before it is parsed.
                        Logger.info("response=" + response);
                        ApiResponse apiResp = parseResponse(response);
                        // On success, onSuccess runs only when the data object has a "nickname"
                        // key. Without it the caller gets onFail with the reply's errno and content.
                        if (apiResp.isSuccess()) {
                            // getAsJsonObject throws if data is not a JSON object; that is caught
                            // below and reported through onFail.
                            String nickName = null;
                            try {
                                if (apiResp.getData().getAsJsonObject().has("nickname")) {
                                    nickName = apiResp.getData().getAsJsonObject().get("nickname").getAsString();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // For example, data {"nickname":"A"} gives onSuccess("A"), while data
                            // {} leaves nickName null and gives onFail even though the reply was a
                            // success.
                            if (nickName != null) {
                                callback.onSuccess(nickName);
                            } else {
                                callback.onFail(apiResp.getErrno(), apiResp.getContent());
                            }
                        } else {
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                        }
                    }
                });
    }
    
    /**
     * 获取备注
     */
    public void getMemoName(String userId, ResponseCallback<String> callback) {
        // Unlike setMemoName, the value passed on comes from the reply's content, not from its
        // data object.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().memoNameUrl(MiChatApplication.HOST)
        )
                .addParam("userid", userId)
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        ApiResponse apiResp = parseResponse(response);
                        if (apiResp.isSuccess()) {
                            // The content is passed on as it is, with no check for null or empty.
                            String memoName = apiResp.getContent();
                            callback.onSuccess(memoName);
                        } else {
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                        }
                    }
                });
    }
    
    /**
     * 获取用户状态
     */
    public void getUserStatus(String userId, ResponseCallback<String> callback) {
        // Asks for the status of one user, sent as userid.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().userStatusUrl(MiChatApplication.HOST)
        )
                .addParam("userid", userId)
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        ApiResponse apiResp = parseResponse(response);
                        if (apiResp.isSuccess()) {
                            String status = apiResp.getContent();
                            callback.onSuccess(status);
                        } else if (apiResp.getErrno() == 502) {
                            String gotoUrl = ByteUtils.decode(
                                    apiResp.getData().getAsJsonObject().get("gotourl").getAsString()
                            );
                            callback.onFail(apiResp.getErrno(), gotoUrl);
                        } else {
                            // Any other failure passes errno and content unchanged.
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                        }
                    }
                });
    }
    
    /**
     * 获取更多信息
     */
    public void getMoreInfo(String userId, ResponseCallback<String> callback) {
        // Takes one userid and hands back the reply's content string as it stands.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().moreInfoUrl(MiChatApplication.HOST)
        )
                .addParam("userid", userId)
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        ApiResponse apiResp = parseResponse(response);
                        if (apiResp.isSuccess()) {
                            String content = apiResp.getContent();
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                        }
                    }
                });
    }
    
    /**
     * 获取备注
     */
    public void getRemark(String userId, ResponseCallback<String> callback) {
        // Sends to the same memoNameUrl with the same userid parameter as getMemoName and hands
        // back the content the same way.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().memoNameUrl(MiChatApplication.HOST)
        )
                .addParam("userid", userId)
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        ApiResponse apiResp = parseResponse(response);
                        if (apiResp.isSuccess()) {
                            String remark = apiResp.getContent();
                            callback.onSuccess(remark);
                        } else {
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                        }
                    }
                });
    }
    
    /**
     * 发送内容
     */
    public void sendContent(String userId, String type, String dataId, String content, ResponseCallback<String> callback) {
        // Sends four text parameters: userid, type, dataid and content.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().sendContentUrl(MiChatApplication.HOST)
        )
                .addParam("userid", userId)
                .addParam("type", type)
                .addParam("dataid", dataId)
                .addParam("content", content)
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        ApiResponse apiResp = parseResponse(response);
                        if (apiResp.isSuccess()) {
                            // The success value is the reply's content, not the content that was
                            // sent.
                            String contentResult = apiResp.getContent();
                            callback.onSuccess(contentResult);
                        } else {
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                        }
                    }
                });
    }
    
    /**
     * 举报用户
     */
    public void reportUser(String userId, String mode, String memo, ResponseCallback<String> callback) {
        // Sends the reported user with mode and memo.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().reportUrl(MiChatApplication.HOST)
        )
                .addParam("userid", userId)
                .addParam("mode", mode)
                .addParam("memo", memo)
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        ApiResponse apiResp = parseResponse(response);
                        if (apiResp.isSuccess()) {
                            callback.onSuccess(apiResp.getContent());
                        } else {
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                        }
                    }
                });
    }
    
    /**
     * 取消举报
     */
    public void cancelReport(String userId, ResponseCallback<String> callback) {
        // Reuses reportUrl; only the userid and cancel_report=1 parameters set this request apart
        // from reportUser's.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().reportUrl(MiChatApplication.HOST)
        )
                .addParam("userid", userId)
                .addParam("cancel_report", "1")
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        ApiResponse apiResp = parseResponse(response);
                        if (apiResp.isSuccess()) {
                            callback.onSuccess(apiResp.getContent());
                        } else {
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                        }
                    }
                });
    }
    
    /**
     * 上传举报附件
     */
    public void uploadReportAttachment(String userId, String mode, String memo, File attachment, ResponseCallback<String> callback) {
        // Like reportUser, but also adds a file part named attachment that carries the file's own
        // name. attachment.getName() runs while the request is built, so a null file throws before
        // anything is enqueued.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().reportUrl(MiChatApplication.HOST)
        )
                .addParam("userid", userId)
                .addParam("mode", mode)
                .addParam("memo", memo)
                .addFile("attachment", attachment.getName(), attachment)
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        ApiResponse apiResp = parseResponse(response);
                        if (apiResp.isSuccess()) {
                            String content = apiResp.getContent();
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                        }
                    }
                });
    }
    
    /**
     * 获取分页列表
     */
    public void getPagedList(PageData pageData, ResponseCallback<PageData> callback) {
        // Page position comes from the caller's pageData: pagenum and lasttime are sent as decimal
        // text.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().pagedListUrl(MiChatApplication.HOST)
        )
                .addParam("pagenum", String.valueOf(pageData.pagenum))
                .addParam("lasttime", String.valueOf(pageData.lasttime))
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        ApiResponse apiResp = parseResponse(response);
                        // A fresh PageData is filled, so the caller's pageData is left unchanged.
                        // The result's lasttime keeps whatever PageData starts with unless the
                        // reply carries one.
                        PageData tmpPageData = new PageData();
                        try {
                            // onSuccess needs both a success flag and non-null data. Anything
                            // thrown while reading items or lasttime drops to the catch and ends
                            // in onFail, for example data that is not a list of PageItem.
                            if (apiResp.isSuccess() && apiResp.getData() != null) {
                                Type type = new TypeToken<List<PageItem>>() {}.getType();
                                tmpPageData.items = gson.fromJson(apiResp.getData(), type);
                                // lasttime is read from the top level of the raw JSON, not from
                                // data; e.g. {"data":[...],"lasttime":12345} sets lasttime to
                                // 12345.
                                if (apiResp.getRawJson() != null && apiResp.getRawJson().has("lasttime")) {
                                    tmpPageData.lasttime = apiResp.getRawJson().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(tmpPageData);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(apiResp.getErrno(), apiResp.getContent());
                    }
                });
    }
    
    /**
     * 关注用户
     */
    public void followUser(String type, String touserid, ResponseCallback<String> callback) {
        // The request is sent only when AppInstallChecker.hasFlag reports no follow flag for the
        // current activity context. Otherwise the method returns without sending anything or
        // calling the callback.
        if (!AppInstallChecker.hasFlag(ActivityStack.getInstance().getActivityContext(), "follow")) {
            newRequest(
                    ApiConfig.getUserRelationPath(),
                    UrlRegistry.getInstance().followUrl(MiChatApplication.HOST)
            )
                    .addParam("userid", touserid)
                    .addParam("type", type)
                    .build()
                    .enqueue(new ResponseHandler() {
                        @Override
                        public void onResponse(Object response, long id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, long id) {
                            Logger.info("exception=" + e.toString());
                            callback.onFail(-1, e.toString());
                        }

                        void handleResponse(String response, long id) {
                            ApiResponse apiResp = parseResponse(response);
                            if (apiResp.isSuccess()) {
                                callback.onSuccess(apiResp.getContent());
                                // The VisibilityEvent with "follow" is posted after the caller's
                                // onSuccess has run.
                                EventBus.getDefault().post(new VisibilityEvent("follow"));
                            } else {
                                // For errno -9 the follow flag is checked again, this time against
                                // the application context. If it is set, the handler returns
                                // without calling onFail. If not, the bindmobile scheme is routed
                                // from the current activity, and onFail still runs after that.
                                if (apiResp.getErrno() == -9) {
                                    if (AppInstallChecker.hasFlag(MiChatApplication.getInstance(), "follow")) {
                                        return;
                                    }
                                    String scheme = "in://bindmobile?type=follow";
                                    SchemeRouter.handleScheme(scheme, ActivityStack.getInstance().getActivityContext());
                                }
                                callback.onFail(apiResp.getErrno(), apiResp.getContent());
                            }
                        }
                    });
        }
    }
    
    /**
     * 简单关注用户
     */
    public void followUserSimple(String touserid, ResponseCallback<String> callback) {
        // Needs only the target id, and skips the flag checks that followUser makes.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().followSimpleUrl(MiChatApplication.HOST)
        )
                .addParam("userid", touserid)
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        ApiResponse apiResp = parseResponse(response);
                        if (apiResp.isSuccess()) {
                            // onSuccess gets the whole raw response string, not the parsed content
                            // that followUser passes on.
                            String result = response;
                            callback.onSuccess(result);
                            // Posts the same follow VisibilityEvent as followUser, after the
                            // callback.
                            EventBus.getDefault().post(new VisibilityEvent("follow"));
                        } else {
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                        }
                    }
                });
    }
    
    /**
     * 取消关注用户
     */
    public void unfollowUser(String touserid, ResponseCallback<String> callback) {
        // Like followUserSimple, it passes the raw response string on success, but it posts no
        // event.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().unfollowUrl(MiChatApplication.HOST)
        )
                .addParam("userid", touserid)
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        ApiResponse apiResp = parseResponse(response);
                        if (apiResp.isSuccess()) {
                            String result = response;
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                        }
                    }
                });
    }
    
    /**
     * 获取随机用户
     */
    public void getRandomUsers(ResponseCallback<RandSendUserBean> callback, int cid) {
        // Sends the application's stored latitude and longitude, cid as offset, and newtime.
        // newtime is the long stored under KEY_ONCE_TIMELINE in PrefStore, so a missing entry is
        // sent as "0".
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().randomUsersUrl(MiChatApplication.HOST)
        )
                .addParam("latitude", MiChatApplication.latitude)
                .addParam("longitude", MiChatApplication.longitude)
                .addParam("offset", Integer.toString(cid))
                .addParam("newtime", "" + new PrefStore(PrefStore.PREF_NAME).getLong("KEY_ONCE_TIMELINE", 0L))
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        Logger.info("response=" + response);
                        ApiResponse apiResp = parseResponse(response);
                        try {
                            if (apiResp.isSuccess() && apiResp.getData() != null) {
                                // A new bean is built for each reply. data fills its user list,
                                // and willmsg and moremsg are read from the top level of the raw
                                // JSON, each only when present.
                                RandSendUserBean beans = new RandSendUserBean();
                                Type type = new TypeToken<List<RandSendUserBean.RandSendUser>>() {}.getType();
                                beans.data = gson.fromJson(apiResp.getData(), type);
                                if (apiResp.getRawJson() != null && apiResp.getRawJson().has("willmsg")) {
                                    beans.willmsg = apiResp.getRawJson().get("willmsg").getAsString();
                                }
                                if (apiResp.getRawJson() != null && apiResp.getRawJson().has("moremsg")) {
                                    JsonArray moremsg = apiResp.getRawJson().get("moremsg").getAsJsonArray();
                                    // Each moremsg element is appended to ofter_hello_msg in
                                    // order. A non-string element, such as an object, makes
                                    // getAsString throw; the catch then turns the whole reply into
                                    // onFail, and the users already parsed are dropped.
                                    for (int i = 0; i < moremsg.size(); i++) {
                                        JsonElement element = moremsg.get(i);
                                        beans.ofter_hello_msg.add(element.getAsString());
                                    }
                                }
                                callback.onSuccess(beans);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached on a failed reply, on null data, or after any exception above.
                        callback.onFail(apiResp.getErrno(), apiResp.getContent());
                    }
                });
    }
    
    /**
     * 根据类型获取随机用户
     */
    public void getRandomUsersByType(int type, ResponseCallback<RandSendUserBean> callback) {
        // Parses replies the same way as getRandomUsers, but sends type instead of offset and
        // newtime.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().randomUsersUrl(MiChatApplication.HOST)
        )
                .addParam("latitude", MiChatApplication.latitude)
                .addParam("longitude", MiChatApplication.longitude)
                .addParam("type", Integer.toString(type))
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        Logger.info("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        Logger.info("response=" + response);
                        ApiResponse apiResp = parseResponse(response);
                        try {
                            if (apiResp.isSuccess() && apiResp.getData() != null) {
                                RandSendUserBean beans = new RandSendUserBean();
                                // This local type shadows the int parameter, which was already
                                // used when the request was built.
                                Type type = new TypeToken<List<RandSendUserBean.RandSendUser>>() {}.getType();
                                beans.data = gson.fromJson(apiResp.getData(), type);
                                if (apiResp.getRawJson() != null && apiResp.getRawJson().has("willmsg")) {
                                    beans.willmsg = apiResp.getRawJson().get("willmsg").getAsString();
                                }
                                if (apiResp.getRawJson() != null && apiResp.getRawJson().has("moremsg")) {
                                    JsonArray moremsg = apiResp.getRawJson().get("moremsg").getAsJsonArray();
                                    for (int i = 0; i < moremsg.size(); i++) {
                                        JsonElement element = moremsg.get(i);
                                        beans.ofter_hello_msg.add(element.getAsString());
                                    }
                                }
                                callback.onSuccess(beans);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(apiResp.getErrno(), apiResp.getContent());
                    }
                });
    }
    
    /**
     * 获取每日运势
     */
    public void getEveryDayLuck(ResponseCallback<EveryDayLuckBean> callback) {
        // Takes no parameters; the endpoint alone decides the result.
        newRequest(
                ApiConfig.getUserRelationPath(),
                UrlRegistry.getInstance().everyDayLuckUrl(MiChatApplication.HOST)
        )
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, long id) {
                        // Unlike the other handlers, the transport exception is not logged before
                        // onFail.
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response, long id) {
                        Logger.info("response=" + response);
                        ApiResponse apiResp = parseResponse(response);
                        try {
                            if (apiResp.isSuccess() && apiResp.getData() != null) {
                                // A Gson failure is caught here and replaced with an empty
                                // EveryDayLuckBean. A successful reply with non-null data
                                // therefore ends in onSuccess even when the data does not fit the
                                // bean.
                                EveryDayLuckBean luckBean = null;
                                try {
                                    luckBean = new Gson().fromJson(apiResp.getData(), EveryDayLuckBean.class);
                                } catch (Exception e) {
                                    luckBean = new EveryDayLuckBean();
                                }
                                callback.onSuccess(luckBean);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when the reply is not a success, when data is null, or when the
                        // outer try catches an exception.
                        callback.onFail(apiResp.getErrno(), apiResp.getContent());
                    }
                });
    }
}
