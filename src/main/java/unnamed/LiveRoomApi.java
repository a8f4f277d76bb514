/*
 * Wraps the live-room server endpoints as asynchronous calls on one shared instance. Each method
 * builds a form request from ApiConfig.getApiBaseUrl() and an endpoint path that ApiUrls derives
 * from MiChatApplication.HOST, adds its parameters, and enqueues it with an anonymous
 * ResponseHandler. The reply body arrives in onResponse as a String. A local handleResponse then
 * turns it into an ApiResponse with the inherited parseResponse, and reports through the caller's
 * ResponseCallback. Results come in four forms: the raw body, only the content text, the parsed
 * ApiResponse, or a Gson mapping into a model. Several list calls fill a caller-owned
 * request-parameter object in place and hand the same object back, so callers reuse it as a paging
 * cursor between calls.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.mm.michat.liveroom.model.LiveRemoveMemberReqParam;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.zego.model.AdminNameListEntity;
import com.mm.michat.zego.model.EnvelopesDetailEntity;
import com.mm.michat.zego.model.FansRankEntity;
import com.mm.michat.zego.model.LevelExplainEntity;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;
import com.mm.michat.zego.model.LiveGuardDetailEntity;
import com.mm.michat.zego.model.LiveMountsEntity;
import com.mm.michat.zego.model.MineGradeEntity;
import com.mm.michat.zego.model.MineMedalEntity;
import com.mm.michat.zego.model.MineMountsEntity;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.model.OpenLiveBoxEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.model.RobEnvelopesEntity;
import com.mm.michat.zego.model.SendRedEnvelopesEntity;
import com.mm.michat.zego.model.TrendDetailEntity;
import com.mm.michat.zego.model.UploadLiveResultEntity;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * 直播
 */

public class LiveRoomApi extends BaseApi {

    /**
     * Simple class name, used as the tag for the android Log calls in getLiveOnlineMembers and
     * endLinkMic, and as the tag of the FileLogger debug entry there.
     */
    private static final String TAG = LiveRoomApi.class.getSimpleName();
    /**
     * Lazily created shared instance. It is volatile so that a thread reading it outside the lock
     * in getInstance sees a fully constructed object, not a reference published before
     * construction finished.
     */
    public static volatile LiveRoomApi instance = null;

    //单例模式
    public static LiveRoomApi getInstance() {
        // The first check runs without a lock, so once the instance exists every later call
        // returns it without synchronizing.
        if (LiveRoomApi.instance == null) {
            synchronized (LiveRoomApi.class) {
                // Second check under the class lock: two threads can both pass the first check,
                // but only the first to take the lock creates the object; the second then finds it
                // set and returns the same instance.
                if (LiveRoomApi.instance == null) {
                    LiveRoomApi.instance = new LiveRoomApi();
                }
            }
        }
        return LiveRoomApi.instance;
    }

    //发送直播贴纸
    public void sendStickers(String room_id, String stream_id, String stickers_content, String stickers_gravity, final String stickers_bg,final ResponseCallback<String> callback) {
        // Sends the sticker text, its gravity and its background for one room and stream. On
        // success the callback receives the raw reply body rather than a parsed model, so the
        // caller parses whatever fields it needs.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getSendStickersUrl(MiChatApplication.HOST)).addParam("room_id", room_id).addParam("stream_id", stream_id).addParam("stickers_content", stickers_content).addParam("stickers_gravity", stickers_gravity).addParam("stickers_bg",stickers_bg).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String)response, tag);
            }

            // Transport-level failure, where there is no body to parse. Every method here except
            // reportStreamError reports it as code -1 with the exception text, so callers can tell
            // it from server errors, which carry the server's errno.
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                // Success is decided by ApiResponse.isSuccess(); on failure the server's errno and
                // content text go to onFail. If parseResponse or the callback throws, the
                // exception is only printed and neither onSuccess nor onFail runs, so a caller
                // waiting on the callback gets no answer.
                try {
                    ApiResponse resp = parseResponse(in);
                    if (resp.isSuccess()) {
                        callback.onSuccess(in);
                    } else {
                        callback.onFail(resp.getErrno(), resp.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //获取主播信息
    public void queryRoomAnchor(final String anchor, String room_id, final ResponseCallback<String> callback) {
        // Asks for the anchor's data for a room with the anchor and room_id keys. The result is
        // the raw body on success and errno plus content on failure, with the same silent outcome
        // as sendStickers when parsing throws.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getQueryRoomAnchorUrl(MiChatApplication.HOST)).addParam("anchor", anchor).addParam("room_id", room_id).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                try {
                    ApiResponse resp = parseResponse(in);
                    if (resp.isSuccess()) {
                        callback.onSuccess(in);
                    } else {
                        callback.onFail(resp.getErrno(), resp.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //查询直播状态
    public void queryLiveStatus(final String anchor, String room_id, final ResponseCallback<String> callback) {
        // Queries whether the anchor is live in a room. It follows the same raw-body contract as
        // queryRoomAnchor; only the endpoint differs, and the parameter order in the form is
        // room_id then anchor.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getQueryLiveStatusUrl(MiChatApplication.HOST)).addParam("room_id", room_id).addParam("anchor", anchor).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                try {
                    ApiResponse resp = parseResponse(in);
                    if (resp.isSuccess()) {
                        callback.onSuccess(in);
                    } else {
                        callback.onFail(resp.getErrno(), resp.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //上传直播自定义封面
    public void uploadLiveCover(File coverFile, String title, String stickers_content, int stickers_gravity, final ResponseCallback<UploadLiveResultEntity> callback) {
        // Two request shapes share one endpoint. With a file, the image goes as a multipart part
        // named attachment[] under the file's own name, and type is set to "0". Without one, only
        // the title and sticker fields go and type is not sent at all. getLiveCategories calls
        // this same URL with type "1", so type is the one field that tells the two operations
        // apart.
        if (coverFile != null) {
            // stickers_gravity is an int turned into text by concatenation with an empty string,
            // so 3 goes out as "3".
            this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getLiveCoverUrl(MiChatApplication.HOST)).addParam("attachment[]", coverFile.getName(), coverFile).addParam("title", title).addParam("type", "0").addParam("stickers_content", stickers_content).addParam("stickers_gravity", stickers_gravity + "").build().enqueue(new ResponseHandler() {
                @Override
                public void onResponse(Object response, long tag) {
                    handleResponse((String) response, tag);
                }

                @Override
                public void onError(Call call, Exception e, long id) {
                    Logger.error("exception=" + e.toString());
                    callback.onFail(-1, e.toString());
                }

                public void handleResponse(String in, long tag) {
                    try {
                        ApiResponse resp = parseResponse(in);
                        if (resp.isSuccess()) {
                            // On success the whole reply body, not only its data element, is
                            // mapped onto UploadLiveResultEntity, so that class has to mirror the
                            // top-level reply layout.
                            callback.onSuccess(gson.fromJson(in, UploadLiveResultEntity.class));
                        } else {
                            callback.onFail(resp.getErrno(), resp.getContent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {

            // Branch without a cover file: reply handling is the same as in the branch above,
            // including the silent outcome when parsing throws; only the form fields differ.
            this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getLiveCoverUrl(MiChatApplication.HOST)).addParam("title", title).addParam("stickers_content", stickers_content).addParam("stickers_gravity", stickers_gravity + "").build().enqueue(new ResponseHandler() {
                @Override
                public void onResponse(Object response, long tag) {
                    handleResponse((String) response, tag);
                }

                @Override
                public void onError(Call call, Exception e, long id) {
                    Logger.error("exception=" + e.toString());
                    callback.onFail(-1, e.toString());
                }

                public void handleResponse(String in, long tag) {
                    try {
                        ApiResponse resp = parseResponse(in);
                        if (resp.isSuccess()) {
                            callback.onSuccess(gson.fromJson(in, UploadLiveResultEntity.class));
                        } else {
                            callback.onFail(resp.getErrno(), resp.getContent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }


    }

    /**
     * 拉取直播分类
     */
    public void getLiveCategories(final ResponseCallback<String> callback) {
        // Reuses the cover-upload endpoint with type "1" and no other fields, and passes the
        // category list on as the raw body string.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getLiveCoverUrl(MiChatApplication.HOST)).addParam("type", "1").build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                try {
                    ApiResponse resp = parseResponse(in);
                    if (resp.isSuccess()) {
                        callback.onSuccess(in);
                    } else {
                        callback.onFail(resp.getErrno(), resp.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取某个分类的直播
    public void getLiveList(String categories, final LiveListReqParam reqParam, int is_anchor, final ResponseCallback<LiveListReqParam> callback) {
        // reqParam is both input and output: its pagenum is sent, and on success the same object
        // is filled and returned. categories goes out under the key type, and is_anchor as its
        // decimal text, e.g. 1 becomes "1".
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getLiveListUrl(MiChatApplication.HOST)).addParam("pagenum", reqParam.pagenum + "").addParam("is_anchor", is_anchor + "").addParam("type", categories).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                // parseResponse runs outside the try, so if it throws, the exception leaves
                // handleResponse and neither callback runs.
                ApiResponse r = parseResponse(in);
                try {
                    // Success needs both a success flag and a non-null data element. A successful
                    // reply with no data falls through to the onFail at the end, carrying the
                    // server's errno and content.
                    if (r.isSuccess() && r.getData() != null) {
                        // The data element must be a JSON array of LiveListInfo objects. Any other
                        // shape makes Gson throw, which lands in the catch and then in onFail.
                        List<LiveListInfo> alldataList = gson.fromJson(r.getData(), new TypeToken<List<LiveListInfo>>() {
                        }.getType());
                        reqParam.alldataList = alldataList;
                        // lasttime replaces pagenum, so reqParam works as a paging cursor. Sent
                        // with pagenum 0 and answered with lasttime 40, it leaves pagenum at 40,
                        // and passing the same object again requests the following page. When the
                        // key is absent, pagenum keeps the value just sent.
                        if (r != null && r.getRawJson() != null && r.getRawJson().has("lasttime")) {
                            reqParam.pagenum = r.getRawJson().get("lasttime").getAsInt();
                        }
                        // is_empty and carousel_info are optional. When a reply lacks them, the
                        // fields keep whatever an earlier call on this same reqParam stored.
                        if (r != null && r.getRawJson() != null && r.getRawJson().has("is_empty")) {
                            reqParam.is_empty = r.getRawJson().get("is_empty").getAsInt();
                        }
                        //轮播
                        if (r != null && r.getRawJson() != null && r.getRawJson().has("carousel_info")) {
                            // carousel_info must be a JSON object, or the accessor throws. The
                            // call then ends in onFail with alldataList and pagenum already
                            // overwritten on reqParam.
                            reqParam.carousel_info = gson.fromJson(r.getRawJson().get("carousel_info").getAsJsonObject(), LiveListReqParam.CarouselInfo.class);
                        }
                        callback.onSuccess(reqParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached both when the reply is not a success with data and when parsing threw;
                // the success path returns before this line.
                callback.onFail(r.getErrno(), r.getContent());

            }

        });
    }

    /*获取被踢用户列表*/
    public void getRemovedMembers(final LiveRemoveMemberReqParam reqParam, String anchor, String room_id, String type, final ResponseCallback<LiveRemoveMemberReqParam> callback) {
        // Uses the same paging scheme as getLiveList: pagenum goes out, the list lands in
        // reqParam.alldataList, and lasttime comes back into pagenum. type, anchor and room_id are
        // forwarded unchanged.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getRemovedMembersUrl(MiChatApplication.HOST)).addParam("pagenum", reqParam.pagenum + "").addParam("room_id", room_id).addParam("anchor", anchor).addParam("type", type).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    // A successful reply without data goes to onFail below, as does any exception
                    // while mapping.
                    if (r.isSuccess() && r.getData() != null) {

                        // data must be an array of LiveNoSpeakAndRemoveInfo entries; the previous
                        // list on reqParam is replaced, not appended to.
                        List<LiveNoSpeakAndRemoveInfo> alldataList = gson.fromJson(r.getData(), new TypeToken<List<LiveNoSpeakAndRemoveInfo>>() {
                        }.getType());

                        reqParam.alldataList = alldataList;

                        if (r != null && r.getRawJson() != null && r.getRawJson().has("lasttime")) {
                            reqParam.pagenum = r.getRawJson().get("lasttime").getAsInt();
                        }
                        callback.onSuccess(reqParam);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Shared failure exit for a non-success reply, missing data or a parse exception;
                // errno and content come from the ApiResponse parsed above.
                callback.onFail(r.getErrno(), r.getContent());
            }

        });
    }

    /**
     * 撤销禁言
     */
    public void revokeMember(String anchor, String room_id, String type, String uid, final ResponseCallback<String> callback) {
        // The uid argument goes out under the key revoke_uid. On success the callback receives
        // only the reply's content text, not the raw body.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getRevokeMemberUrl(MiChatApplication.HOST)).addParam("revoke_uid", uid).addParam("room_id", room_id).addParam("anchor", anchor).addParam("type", type).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                try {
                    // As in sendStickers, an exception thrown here or by the callback is only
                    // printed and no callback follows.
                    ApiResponse r = parseResponse(in);
                    if (r.isSuccess()) {
                        callback.onSuccess(r.getContent());
                    } else {
                        callback.onFail(r.getErrno(), r.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 禁言/踢人
     */
    public void removeMember(String anchor, String room_id, final String type, String remove_uid, String reason, final ResponseCallback<ApiResponse> callback) {
        // remove_uid names the target user and type is forwarded unchanged. On success the
        // callback receives the whole parsed ApiResponse, so it can still read errno, content and
        // the raw JSON.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getRemoveMemberUrl(MiChatApplication.HOST)).addParam("room_id", room_id).addParam("anchor", anchor).addParam("remove_uid", remove_uid).addParam("reason", reason).addParam("type", type).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                try {
                    ApiResponse r = parseResponse(in);
                    if (r.isSuccess()) {
                        callback.onSuccess(r);
                    } else {
                        callback.onFail(r.getErrno(), r.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*获取贡献排行榜*/
    public void getDevoteTopMembers(final DevoteTopMemberInfoReqParam reqParam, String anchor, String room_id, final ResponseCallback<DevoteTopMemberInfoReqParam> callback) {
        // Only reqParam.pagenum is read here. The success result is a new
        // DevoteTopMemberInfoReqParam built from the whole body, so the passed-in object is never
        // updated, and the caller has to keep the returned one for the next page.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getDevoteTopMembersUrl(MiChatApplication.HOST)).addParam("pagenum", reqParam.pagenum + "").addParam("room_id", room_id).addParam("anchor", anchor).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    // Success requires a non-null data element, although what gets mapped is the
                    // entire body, not the data element alone.
                    if (r.isSuccess() && r.getData() != null) {
                        callback.onSuccess(gson.fromJson(in, DevoteTopMemberInfoReqParam.class));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(r.getErrno(), r.getContent());
            }

        });
    }

    /**
     * 获取魅力值和消费榜
     */
    public void getLiveRank(final LiveRankReqParam param, final ResponseCallback<LiveRankReqParam> callback) {
        // Every request field comes from param's getters, and the page number is sent as decimal
        // text. The method contacts the rank endpoint and hands back a freshly mapped
        // LiveRankReqParam rather than the passed object.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getLiveRankUrl(MiChatApplication.HOST)).addParam("pagenum", param.getPage_num() + "").addParam("datatype", param.getDatatype()).addParam("timetype", param.getTimetype()).addParam("anchor", param.getAnchor()).addParam("room_id", param.getRoom_id()).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                // There is no success check: any reply that Gson can map onto LiveRankReqParam,
                // including a server error reply, goes to onSuccess. onFail runs only when mapping
                // throws, and it uses the errno and content that parseResponse read.
                ApiResponse r = parseResponse(in);
                try {
                    // An exception thrown inside the callback's own onSuccess is caught here too,
                    // so one reply can reach the callback as onSuccess and then also as onFail.
                    callback.onSuccess(gson.fromJson(in, LiveRankReqParam.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }
        });
    }

    /*获取贡献排行榜列表*/
    public void getDevoteTop(final DevoteTopMemberInfoReqParam reqParam, final ResponseCallback<DevoteTopMemberInfoReqParam> callback) {
        // Unlike getDevoteTopMembers, this fills and returns the passed reqParam. Its datatype,
        // timetype, anchor and room_id are read through getters and its pagenum directly.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getDevoteTopUrl(MiChatApplication.HOST)).addParam("pagenum", reqParam.pagenum + "").addParam("datatype", reqParam.getDatatype()).addParam("timetype", reqParam.getTimetype()).addParam("anchor", reqParam.getAnchor()).addParam("room_id", reqParam.getRoom_id()).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    if (r.isSuccess() && r.getData() != null) {
                        List<DevoteTopMemberInfo> alldataList = gson.fromJson(r.getData(), new TypeToken<List<DevoteTopMemberInfo>>() {
                        }.getType());
                        reqParam.alldataList = alldataList;
                        if (r != null && r.getRawJson() != null && r.getRawJson().has("sum_money")) {
                            // sum_money is kept as whatever text getAsString gives, so a numeric
                            // 1200 becomes "1200".
                            reqParam.sum_money = r.getRawJson().get("sum_money").getAsString();
                        }

                        // my_ranking is read without a presence check. A missing key makes
                        // getAsJsonObject return null and Gson maps null to null, so the field is
                        // cleared rather than kept. A value that is not an object throws and ends
                        // in onFail.
                        reqParam.my_ranking = gson.fromJson(r.getRawJson().getAsJsonObject("my_ranking"), DevoteTopMemberInfo.class);

                        if (r != null && r.getRawJson() != null && r.getRawJson().has("lasttime")) {
                            // lasttime becomes the next page cursor, as in getLiveList. It is set
                            // after my_ranking, so a failure there leaves pagenum at the value
                            // sent while alldataList is already replaced.
                            reqParam.pagenum = r.getRawJson().get("lasttime").getAsInt();
                        }


                        callback.onSuccess(reqParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.onFail(r.getErrno(), r.getContent());
            }

        });
    }

    //-----------------------------红包请求----------------------------------------------
    public void getRedEnvelopes(final RedEnvelopesEntity param, final ResponseCallback<RedEnvelopesEntity> callback) {
        // The three identifiers come from param's getters and go out under the keys userid, roomid
        // and hongbaoid. The same param object is filled and returned on success.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getRedEnvelopesUrl(MiChatApplication.HOST)).addParam("userid", param.getUser_id()).addParam("roomid", param.getRoom_id()).addParam("hongbaoid", param.getEnvelopes_id()).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                // Transport failures here are also written to the file log under the envelopes tag
                // before the callback fires.
                FileLogger.writeLogIfEnabled("envelopes", e.getMessage());
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    if (r.isSuccess() && r.getData() != null) {
                        // First pass: the whole data object is mapped onto DataBean and stored in
                        // param, so the fields below are set on that stored bean.
                        param.setData(gson.fromJson(r.getRawJson().getAsJsonObject("data"), RedEnvelopesEntity.DataBean.class));

                        RedEnvelopesEntity.DataBean dataBean = param.getData();
                        // The two arrays are then read again from data and set explicitly,
                        // replacing whatever the first pass put there: price_option as a list of
                        // integers, hongbao as a list of HongbaoBean. A missing key gives null
                        // from getAsJsonArray and Gson yields null, which clears the field. A
                        // non-integer entry in price_option throws and ends in onFail.
                        dataBean.setPrice_option(gson.fromJson(r.getRawJson().getAsJsonObject("data").getAsJsonArray("price_option"), new TypeToken<List<Integer>>() {
                        }.getType()));

                        dataBean.setHongbao(gson.fromJson(r.getRawJson().getAsJsonObject("data").getAsJsonArray("hongbao"), new TypeToken<List<RedEnvelopesEntity.DataBean.HongbaoBean>>() {
                        }.getType()));
                        callback.onSuccess(param);
                        return;
                    }
                } catch (Exception e) {
                    // Parse failures are also written to the file log under the envelopes tag,
                    // then fall through to onFail below.
                    FileLogger.writeLogIfEnabled("envelopes", e.getMessage());
                    e.printStackTrace();
                }
                callback.onFail(r.getErrno(), r.getContent());

            }

        });
    }

    //发送红包
    public void sendRedEnvelopes(final SendRedEnvelopesEntity param, final ResponseCallback<SendRedEnvelopesEntity> callback) {
        // Every field is read from param's getters and sent under the keys total, num, userid,
        // roomid, countdown and send_type. The passed param itself is not modified by the reply.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getSendRedEnvelopesUrl(MiChatApplication.HOST))
                .addParam("total", param.getTotal())
                .addParam("num", param.getNum())
                .addParam("userid", param.getUser_id())
                .addParam("roomid", param.getRoom_id())
                .addParam("countdown", param.getCount_down())
                .addParam("send_type", param.getSend_type()).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    if (r.isSuccess()) {
                        // Success maps the whole body onto a new SendRedEnvelopesEntity and
                        // returns that object.
                        callback.onSuccess(gson.fromJson(in, SendRedEnvelopesEntity.class));
                        return;
                    } else if (in.contains("gotourl")) {
                        try {
                            String uri = ByteUtils.decodeUrl(r.getData().getAsJsonObject().get("gotourl").getAsString());
                            callback.onFail(r.getErrno(), uri);
                            return;
                        } catch (Exception ex) {
                            callback.onFail(-1, "解析数据错误");
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A plain failure without gotourl, or an exception from the outer block, reports
                // the server's errno and content.
                callback.onFail(r.getErrno(), r.getContent());
            }

        });
    }

    //------------------------------------------------红包接口--------------------------------------------------------------------

    //抢红包
    public void robRedEnvelopes(final RobEnvelopesEntity param, final ResponseCallback<RobEnvelopesEntity> callback) {
        // The room, envelope and user ids come from param's getters and go out under roomid,
        // hongbaoid and userid.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getRobRedEnvelopesUrl(MiChatApplication.HOST))
                .addParam("roomid", param.getRoom_id())
                .addParam("hongbaoid", param.getEnvelopes_id())
                .addParam("userid", param.getUser_id()).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                // There is no success check: the whole body goes to Gson and then onSuccess, so
                // the result entity itself has to carry the server's status. onFail runs only when
                // mapping or the callback throws.
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(gson.fromJson(in, RobEnvelopesEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    //打开直播宝箱
    public void openLiveBox(String chest_id, final ResponseCallback<OpenLiveBoxEntity> callback) {
        // Sends only chest_id. The reply is mapped whole onto OpenLiveBoxEntity without a success
        // check, so error replies also arrive through onSuccess.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getOpenLiveBoxUrl(MiChatApplication.HOST))
                .addParam("chest_id", chest_id).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(gson.fromJson(in, OpenLiveBoxEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    //打开在线宝箱
    public void openOnlineBox(String chest_id, final ResponseCallback<OpenOnLineBoxEntity> callback) {
        // Same contract as openLiveBox, with its own endpoint and OpenOnLineBoxEntity as the
        // result type.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getOpenOnlineBoxUrl(MiChatApplication.HOST))
                .addParam("chest_id", chest_id).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(gson.fromJson(in, OpenOnLineBoxEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    //开通守护
    public void openGuard(String live_userid, String userid, final ResponseCallback<OpenGuardEntity> callback) {
        // live_userid and userid are sent as given. The reply is mapped whole onto OpenGuardEntity
        // with no success check, so the caller reads the status from the entity.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getOpenGuardUrl(MiChatApplication.HOST))
                .addParam("live_userid", live_userid)
                .addParam("userid", userid).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(gson.fromJson(in, OpenGuardEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    //校验用户
    public void checkUser(String userid, final ResponseCallback<String> callback) {
        // The raw body always goes to onSuccess, whatever the server reported. The catch runs only
        // if the callback itself throws, and then onFail follows with the parsed errno and
        // content.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getCheckUserUrl(MiChatApplication.HOST))
                .addParam("userid", userid).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(in);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    //获取守护信息（主播）
    public void getGuardDetail(String user_id, String room_id, String userid, final ResponseCallback<LiveGuardDetailEntity> callback) {
        // The user_id argument goes out under anchor_id and room_id under roomid, while userid
        // keeps its name. The reply is mapped whole onto LiveGuardDetailEntity without a success
        // check.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getGuardDetailUrl(MiChatApplication.HOST))
                .addParam("anchor_id", user_id)
                .addParam("roomid", room_id)
                .addParam("userid", userid)
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(gson.fromJson(in, LiveGuardDetailEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    //获取个人等级信息
    public void getMineGrade(final ResponseCallback<MineGradeEntity> callback) {
        // No form parameters are added. The whole reply is mapped onto MineGradeEntity, and onFail
        // runs only when that mapping or the callback throws.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getMineGradeUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(gson.fromJson(in, MineGradeEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    //等级说明
    public void getLevelExplain(final ResponseCallback<LevelExplainEntity> callback) {
        // Parameterless like getMineGrade; the whole reply is mapped onto LevelExplainEntity with
        // the same parse-only handling.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getLevelExplainUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(gson.fromJson(in, LevelExplainEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    //获取红包详情(领取列表)
    public void getEnvelopesDetail(String room_id, String user_id, String hongbaoid, final ResponseCallback<EnvelopesDetailEntity> callback) {
        // Room, user and envelope ids go out under roomid, userid and hongbaoid. The reply is
        // mapped whole onto EnvelopesDetailEntity without a success check.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getEnvelopesDetailUrl(MiChatApplication.HOST))
                .addParam("roomid", room_id)
                .addParam("userid", user_id)
                .addParam("hongbaoid", hongbaoid)
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(gson.fromJson(in, EnvelopesDetailEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    //获取管理员列表
    public void getAdminNameList(String anchor, final ResponseCallback<AdminNameListEntity> callback) {
        // Sends only the anchor. The reply is mapped whole onto AdminNameListEntity, and onFail
        // runs only on a mapping or callback exception.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getAdminNameListUrl(MiChatApplication.HOST))
                .addParam("anchor", anchor).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(gson.fromJson(in, AdminNameListEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    //设置/删除管理员
    public void setAdminStatus(String anchor, String user_obj, String type, final ResponseCallback<ApiResponse> callback) {
        // user_obj goes out under userid and type under status. onSuccess always receives the
        // parsed ApiResponse, even when it reports failure, so the caller must check isSuccess
        // itself.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getSetAdminStatusUrl(MiChatApplication.HOST)).addParam("anchor", anchor).addParam("userid", user_obj).addParam("status", type).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    /**
     * Ends the live session identified by room and anchor. On success the callback receives only
     * the reply's content text; a server failure gives errno and content. A parse or callback
     * exception is only printed and no callback follows.
     */
    public void closeLive(String anchor, String room_id, final ResponseCallback<String> callback) {
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getCloseLiveUrl(MiChatApplication.HOST)).addParam("room_id", room_id).addParam("anchor", anchor).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                try {
                    ApiResponse r = parseResponse(in);
                    if (r.isSuccess()) {
                        callback.onSuccess(r.getContent());
                    } else {
                        callback.onFail(r.getErrno(), r.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /*获取直播间线上人员列表*/
	public void getLiveOnlineMembers(final LiveOnlineMemberEntityReqParam reqParam, String common_id, String anchor, String room_id, final  ResponseCallback<LiveOnlineMemberEntityReqParam> callback) {
		// The same reqParam is sent, filled and returned, as in getLiveList. common_id goes out
		// under the key type, and pagenum acts as the paging cursor.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getLiveOnlineMembersUrl(MiChatApplication.HOST)).addParam("pagenum",reqParam.pagenum+"").addParam("room_id",room_id).addParam("type", common_id).addParam("anchor", anchor).build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String)response,tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in,long tag){
		        // The raw reply is written to logcat and to the debug file log before parsing, so
		        // replies that later fail to parse are still recorded.
		        Log.i(TAG, "getLiveOnlineMemberList json = "+in);
				ApiResponse r = parseResponse(in);
				FileLogger.writeDebugLog(TAG,"getLiveOnlineMemberList JSON  = "+in);
				try {
						if (r.isSuccess() && r.getData() != null) {
							// Each extra key is optional. A key missing from this reply leaves the
							// matching field with whatever a previous call on the same reqParam
							// stored, so a reused reqParam can carry values from an earlier reply.
							if (r != null && r.getRawJson() != null && r.getRawJson().has("treasure_chest_arr")) {
								// treasure_chest_arr must be a JSON array of strings, or Gson
								// throws and the call ends in onFail.
								List<String> treasure_chest_arr = gson.fromJson(r.getRawJson().get("treasure_chest_arr"),new TypeToken<List<String>>(){}.getType());
								reqParam.treasure_chest_arr = treasure_chest_arr;
							}
							if (r != null && r.getRawJson() != null && r.getRawJson().has("treasure_chest_image")) {
								String treasure_chest_image = r.getRawJson().get("treasure_chest_image").getAsString();
								reqParam.treasure_chest_image = treasure_chest_image;
							}
							// The member list is the data element and must be an array of
							// LiveOnlineMemberEntity; it replaces the previous list.
							List<LiveOnlineMemberEntity> alldataList = gson.fromJson(r.getData(),new TypeToken<List<LiveOnlineMemberEntity>>(){}.getType());
							reqParam.alldataList = alldataList;

							if (r != null && r.getRawJson() != null && r.getRawJson().has("sum_member")){
								// sum_member and look_num are kept as strings. current_order is
								// read as an int, and a value that is not numeric throws, ending
								// in onFail with the fields above already set.
								reqParam.total_online_member = r.getRawJson().get("sum_member").getAsString();
							}

							if (r != null && r.getRawJson() != null && r.getRawJson().has("current_order")){
								reqParam.self_current_order = r.getRawJson().get("current_order").getAsInt();
							}

							if (r != null && r.getRawJson() != null && r.getRawJson().has("look_num")){
								reqParam.look_num = r.getRawJson().get("look_num").getAsString();
							}

							if (r != null && r.getRawJson() != null && r.getRawJson().has("get_prize")){
								reqParam.get_prize = r.getRawJson().get("get_prize").getAsString();
							}

							if (r != null && r.getRawJson() != null && r.getRawJson().has("lasttime")) {
								// lasttime becomes the page cursor for the next request with this
								// reqParam.
								reqParam.pagenum = r.getRawJson().get("lasttime").getAsInt();
							}

							//守护者数量
							if (r != null && r.getRawJson() != null && r.getRawJson().has("guard_num")){
								// guard_num, vitality_end and vitality_sum are read as ints, so
								// each must be numeric or the call ends in onFail.
								reqParam.guard_num = r.getRawJson().get("guard_num").getAsInt();
							}
							if (r != null && r.getRawJson() != null && r.getRawJson().has("vitality_end")){
								reqParam.vitality_end = r.getRawJson().get("vitality_end").getAsInt();
							}
							if (r != null && r.getRawJson() != null && r.getRawJson().has("vitality_sum")){
								reqParam.vitality_sum = r.getRawJson().get("vitality_sum").getAsInt();
							}
							//宝箱级别
							if (r != null && r.getRawJson() != null && r.getRawJson().has("treasure_chest_level")){
								reqParam.treasure_chest_level = r.getRawJson().get("treasure_chest_level").getAsString();
							}

							if (r != null && r.getRawJson() != null && r.getRawJson().has("lasttime")) {
								reqParam.pagenum = r.getRawJson().get("lasttime").getAsInt();
							}

							// otherPkPrize, pkPrize and pkStatus are also read as ints with the
							// same numeric requirement.
							if (r != null && r.getRawJson() != null && r.getRawJson().has("otherPkPrize")) {
								reqParam.otherPkPrize = r.getRawJson().get("otherPkPrize").getAsInt();
							}

							if (r != null && r.getRawJson() != null && r.getRawJson().has("pkPrize")) {
								reqParam.pkPrize = r.getRawJson().get("pkPrize").getAsInt();
							}

							if (r != null && r.getRawJson() != null && r.getRawJson().has("pkStatus")) {
								reqParam.pkStatus = r.getRawJson().get("pkStatus").getAsInt();
							}

							// onSuccess runs only after every present key has been copied. If a
							// read throws part way, the fields set so far stay in reqParam when
							// onFail runs.
							callback.onSuccess(reqParam);
							return;
						}
				} catch (Exception e) {
					e.printStackTrace();
					// The exception text also goes to logcat under TAG before the shared onFail
					// below.
					Log.i(TAG, "getLiveOnlineMemberList exception  = "+e.toString());
				}

				callback.onFail(r.getErrno(), r.getContent());
			}
		});
	}

	/**
	 * 升级相关,获取版本
	 */
	public void checkVersion(String imei, final ResponseCallback<String> callback) {
		// The imei argument is what goes out under the version key. The raw body is passed on
		// success, and a parse exception ends silently as in sendStickers.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getCheckVersionUrl(MiChatApplication.HOST)).addParam("version",imei).build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String)response,tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in,long tag){
				try {
					ApiResponse r =parseResponse(in);
					if(r.isSuccess()){
						callback.onSuccess(in);
					}else {
						callback.onFail(r.getErrno(),r.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	//主播邀请
	public void inviteLinkMic(String room_id,String stream_id,String be_room_id,String be_stream_id,String beInvite,int overType,final  ResponseCallback<String> callback) {
		// The int overType goes out under the key type here, while endLinkMic and kickLinkMic send
		// theirs under overType. The raw body is passed on success.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getInviteLinkMicUrl(MiChatApplication.HOST)).addParam("room_id", room_id).addParam("stream_id",stream_id).addParam("to_room_id",be_room_id).addParam("to_stream_id",be_stream_id).addParam("beInvite",beInvite).addParam("type",overType+"").build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				try {
					ApiResponse resp = parseResponse(in);
					if (resp.isSuccess()) {
						callback.onSuccess(in);
					} else {
						callback.onFail(resp.getErrno(), resp.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}

	//主播接受对方主播的邀请
	public void acceptLinkMic(String room_id,String stream_id,String be_room_id,String be_stream_id,String beInvite,final  ResponseCallback<String> callback) {
		// Sends the same room, stream and beInvite fields as inviteLinkMic but no type. Its
		// handling is the raw-body-on-success pattern.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getAcceptLinkMicUrl(MiChatApplication.HOST)).addParam("room_id", room_id).addParam("stream_id",stream_id).addParam("to_room_id",be_room_id).addParam("to_stream_id",be_stream_id).addParam("beInvite",beInvite).build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				try {
					ApiResponse resp = parseResponse(in);
					if (resp.isSuccess()) {
						callback.onSuccess(in);
					} else {
						callback.onFail(resp.getErrno(), resp.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}

	//主播邀请连麦/被邀请主播同意结束
	public void endLinkMic(String room_id,String stream_id,String be_room_id,String be_stream_id,String invite,String beInvite,int overType,final  ResponseCallback<String> callback) {
        // invite and beInvite are written to logcat at error level before the request is built, so
        // each end call leaves a trace even if the request never completes.
        Log.e(TAG, "调用结束接口："+invite+"--------"+beInvite);
		// Both invite and beInvite are sent, plus overType as decimal text, e.g. 2 becomes "2".
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getEndLinkMicUrl(MiChatApplication.HOST)).addParam("room_id", room_id).addParam("stream_id",stream_id).addParam("to_room_id",be_room_id).addParam("to_stream_id",be_stream_id).addParam("invite",invite).addParam("beInvite",beInvite).addParam("overType",overType+"").build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				try {
					ApiResponse resp = parseResponse(in);
					if (resp.isSuccess()) {
						callback.onSuccess(in);
					} else {
						callback.onFail(resp.getErrno(), resp.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}

	//查询主播连麦接口
	public void queryLinkResult(String room_id,String stream_id,String anchor,final  ResponseCallback<String> callback) {
		// Sends room, stream and anchor and passes the raw body on success. Failures get the
		// gotourl handling described below.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getQueryLinkResultUrl(MiChatApplication.HOST)).addParam("room_id", room_id).addParam("stream_id",stream_id).addParam("anchor",anchor).build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				try {
					ApiResponse resp = parseResponse(in);
					if (resp.isSuccess()) {
						callback.onSuccess(in);
					} else if(!resp.isSuccess()) {
                        // Uses the same gotourl handling as sendRedEnvelopes: on a failure whose
                        // raw body contains the word, the decoded data.gotourl becomes the onFail
                        // message with the server's errno. If extraction fails, the call yields -1
                        // and a fixed parse-error message.
                        if (in.contains("gotourl")) {
                            try {
                                String uri = ByteUtils.decodeUrl(resp.getData().getAsJsonObject().get("gotourl").getAsString());
                                callback.onFail(resp.getErrno(), uri);
                                return;
                            } catch (Exception ex) {
                                callback.onFail(-1, "解析数据错误");
                                return;
                            }
                        }
						callback.onFail(resp.getErrno(), resp.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}

	//连麦动作：同意或拒绝
	public void linkMicAction(String room_id,String stream_id,String anchor,final  ResponseCallback<String> callback) {
		// Sends room, stream and anchor; the raw body is passed on success and errno plus content
		// on failure.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getLinkMicActionUrl(MiChatApplication.HOST)).addParam("room_id", room_id).addParam("stream_id",stream_id).addParam("anchor",anchor).build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				try {
					ApiResponse resp = parseResponse(in);
					if (resp.isSuccess()) {
						callback.onSuccess(in);
					}else {
						callback.onFail(resp.getErrno(), resp.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	//结束连麦成员
	public void kickLinkMic(String room_id,String stream_id,String member,String anchor,int overType,final  ResponseCallback<String> callback) {
		// member and anchor are sent as given and overType as decimal text. Reply handling is the
		// raw-body pattern.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getKickLinkMicUrl(MiChatApplication.HOST)).addParam("room_id", room_id).addParam("stream_id",stream_id).addParam("member",member).addParam("anchor",anchor).addParam("overType",overType+"").build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				try {
					ApiResponse resp = parseResponse(in);
					if (resp.isSuccess()) {
						callback.onSuccess(in);
					}else {
						callback.onFail(resp.getErrno(), resp.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	//设置直播间是否开启主播连麦
	public void setAnchorLinkSwitch(int switch_value,final  ResponseCallback<String> callback) {
		// Shares the switch endpoint with setAnchorPkSwitch. Each call sends exactly one key, here
		// anchorLinkSwitch, with the int as decimal text, e.g. 1 becomes "1".
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getAnchorSwitchUrl(MiChatApplication.HOST)).addParam("anchorLinkSwitch", switch_value+"").build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				try {
					ApiResponse resp = parseResponse(in);
					if (resp.isSuccess()) {
						callback.onSuccess(in);
					}else {
						callback.onFail(resp.getErrno(), resp.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}


    /**
     * 设置是否开启主播pk
     */
    public void setAnchorPkSwitch(int switch_value,final  ResponseCallback<String> callback) {
        // Same endpoint and handling as setAnchorLinkSwitch, but the value goes under
        // anchorPkSwitch.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getAnchorSwitchUrl(MiChatApplication.HOST)).addParam("anchorPkSwitch", switch_value+"").build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                try {
                    ApiResponse resp = parseResponse(in);
                    if (resp.isSuccess()) {
                        callback.onSuccess(in);
                    }else {
                        callback.onFail(resp.getErrno(), resp.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

	//根据id获取用户信息
	public void getUserInfoById(String userid,final  ResponseCallback<String> callback) {
		// A null or empty userid is sent as an empty string rather than left out, because
		// TextUtils.isEmpty treats null and "" alike. The raw body is passed on success.
		this.createRequest(ApiConfig.getApiBaseUrl(),ApiUrls.getInstance().getUserInfoUrl(MiChatApplication.HOST)).addParam("userid",(TextUtils.isEmpty(userid)?"":userid)).build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long id) {
				handleResponse((String) response, id);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long ts) {
				try {
					ApiResponse result = parseResponse(in);
					if (result.isSuccess()) {
						callback.onSuccess(in);
					} else {
						callback.onFail(result.getErrno(),result.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	//获取我的勋章信息
	public void getMineMedal(final ResponseCallback<MineMedalEntity> callback) {
		// No parameters. The whole reply is mapped onto MineMedalEntity, with onFail only on a
		// mapping or callback exception.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getMineMedalUrl(MiChatApplication.HOST))
				.build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				ApiResponse r = parseResponse(in);
				try {
					callback.onSuccess(gson.fromJson(in, MineMedalEntity.class));
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFail(r.getErrno(), r.getContent());
				}
			}

		});
	}

	//开启/关闭守护者权限和座驾
	public void setWatchman(String watchmanid,String authwear,final ResponseCallback<ApiResponse> callback) {
		// watchmanid and authwear are forwarded unchanged. The parsed ApiResponse always goes to
		// onSuccess, so the caller checks isSuccess.
		this.createRequest(ApiConfig.getApiBaseUrl(),ApiUrls.getInstance().getSetWatchmanUrl(MiChatApplication.HOST)).addParam("watchmanid",watchmanid).addParam("authwear",authwear).build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long id) {
				handleResponse((String) response, id);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long ts) {
				ApiResponse r = parseResponse(in);
				try {
					callback.onSuccess(r);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFail(r.getErrno(), r.getContent());
				}
			}
		});
	}

    //获取自己的info
    public void getMyInfo(final ResponseCallback<ApiResponse> callback) {
        // No parameters; the parsed ApiResponse always goes to onSuccess, with onFail only when
        // the callback throws.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getMyInfoUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    //修改昵称
    public void changeName(String name, String userid, final ResponseCallback<ApiResponse> callback) {
        // The name and userid are sent as given. The parsed ApiResponse always goes to onSuccess,
        // whatever status it carries.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getChangeNameUrl(MiChatApplication.HOST))
                .addParam("name", name)
                .addParam("userid", userid)
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }
        });
    }

    //粉丝排行
    public void getFansRank(String live_userid, final ResponseCallback<FansRankEntity> callback) {
        // Sends live_userid and maps the whole reply onto FansRankEntity without a success check.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getFansRankUrl(MiChatApplication.HOST))
                .addParam("live_userid", live_userid)
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(gson.fromJson(in, FansRankEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }
        });
    }

	//获取直播间的活动信息
	public void getLiveActivity(String room_id,String anchor,String version,final ResponseCallback<LiveActivityEntity> callback) {
		// The anchor argument goes out under anchor_id and version under edition.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getLiveActivityUrl(MiChatApplication.HOST))
				.addParam("room_id",room_id).addParam("anchor_id",anchor).addParam("edition",version)
				.build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				ApiResponse r = parseResponse(in);
				try {
					// The whole body is mapped with no success check. After onSuccess returns, the
					// raw body is cached through LiveUiUtils.saveCacheWithTime under the key
					// query_activity_time. So the cache is written only if mapping and the
					// callback both complete, and it stores error replies too.
					callback.onSuccess(gson.fromJson(in, LiveActivityEntity.class));
					//缓存活动信息及请求时间
					LiveUiUtils.saveCacheWithTime("query_activity_time", in);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFail(r.getErrno(), r.getContent());
				}
			}

		});
	}

	//获取所有分类直播
	public void getLiveListAll(final LiveListReqParam reqParam, final ResponseCallback<LiveListReqParam> callback) {
		// No parameters and no paging. Only reqParam.alldataList is replaced; pagenum and the
		// other fields keep their earlier values.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getLiveListAllUrl(MiChatApplication.HOST)).build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String)response,tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in,long tag){
				ApiResponse r = parseResponse(in);
				try {
					// Success needs a non-null data element holding an array of LiveListInfo;
					// anything else ends in onFail.
					if (r.isSuccess() && r.getData() != null) {
						List<LiveListInfo> alldataList = gson.fromJson(r.getData(),new TypeToken<List<LiveListInfo>>(){}.getType());
						reqParam.alldataList = alldataList;
						callback.onSuccess(reqParam);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				callback.onFail(r.getErrno(), r.getContent());
			}

		});
	}

	//获取坐骑列表
	public void getMounts(final int edition,final ResponseCallback<LiveMountsEntity> callback) {
		// edition goes out as decimal text and type is fixed at "1". The reply is mapped whole
		// onto LiveMountsEntity.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getMountsUrl(MiChatApplication.HOST))
				.addParam("edition",edition+"")
				.addParam("type","1")
				.build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				ApiResponse r = parseResponse(in);
				try {
					callback.onSuccess(gson.fromJson(in, LiveMountsEntity.class));
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFail(r.getErrno(), r.getContent());
				}
			}

		});
	}

	//坐骑商店
	public void getMountShop(final String userid,final ResponseCallback<MountShopEntity> callback) {
		// The argument named userid is sent under the key productid. The whole reply is mapped
		// onto MountShopEntity.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getMountShopUrl(MiChatApplication.HOST))
				.addParam("productid",userid)
				.build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				ApiResponse r = parseResponse(in);
				try {
					callback.onSuccess(gson.fromJson(in, MountShopEntity.class));
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFail(r.getErrno(), r.getContent());
				}
			}

		});
	}

	//我的坐骑列表
	public void getMineMounts(final ResponseCallback<MineMountsEntity> callback) {
		// No parameters; the whole reply is mapped onto MineMountsEntity with parse-only handling.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getMineMountsUrl(MiChatApplication.HOST))
				.build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				ApiResponse r = parseResponse(in);
				try {
					callback.onSuccess(gson.fromJson(in, MineMountsEntity.class));
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFail(r.getErrno(), r.getContent());
				}
			}

		});
	}

	//设置坐骑状态
	public void setMountStatus(String id,String status,String type,final ResponseCallback<ApiResponse> callback) {
		// id, status and type are forwarded unchanged. The parsed ApiResponse always goes to
		// onSuccess.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getSetMountStatusUrl(MiChatApplication.HOST))
				.addParam("id",id)
				.addParam("status",status)
				.addParam("type",type)
				.build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				ApiResponse r = parseResponse(in);
				try {
					callback.onSuccess(r);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFail(r.getErrno(), r.getContent());
				}
			}

		});
	}

	//删除坐骑
	public void deleteMount(String id,String type,final ResponseCallback<ApiResponse> callback) {
		// id and type are forwarded. The parsed ApiResponse always goes to onSuccess, so the
		// caller checks whether the deletion succeeded.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getDeleteMountUrl(MiChatApplication.HOST))
				.addParam("id",id)
				.addParam("type",type)
				.build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				ApiResponse r = parseResponse(in);
				try {
					callback.onSuccess(r);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFail(r.getErrno(), r.getContent());
				}
			}

		});
	}

	//购买坐骑
	public void getPayInfo(String productid,String priceid,String anotherid,final String mode,final ResponseCallback<PayInfo> callback) {
		// priceid goes out under pricesid. mode is both sent and used below to choose how the
		// reply is read.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getPayInfoUrl(MiChatApplication.HOST))
				.addParam("productid",productid)
				.addParam("pricesid",priceid)
				.addParam("anotherid",anotherid)
				.addParam("mode",mode)
				.build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				ApiResponse r = parseResponse(in);
				try {
					// Both modes need success and a non-null data element; otherwise the call
					// falls to onFail below.
					if (r.isSuccess() && r.getData() != null) {
						PayInfo data = new PayInfo();

						// In alipay mode the fields are taken from top-level keys. A null mode
						// makes equals throw inside the try, which also ends in onFail.
						if (mode.equals("alipay")) {
							if (r.getRawJson().has("data")) {
								// data is read as a string here, so in this mode it must be a JSON
								// primitive; an object makes getAsString throw.
								data.data = r.getRawJson().get("data").getAsString();
							}
							if (r.getRawJson().has("paymode")) {
								data.paymode = r.getRawJson().get("paymode").getAsString();
							}
							if (r.getRawJson().has("price")) {
								data.price = r.getRawJson().get("price").getAsString();
							}

							if (r.getRawJson().has("out_trade_no")) {
								data.out_trade_no = r.getRawJson().get("out_trade_no").getAsString();
							}

							callback.onSuccess(data);
							return;
						} else {
							// Other modes map the data element onto a new PayInfo and then take
							// price from the top level, overriding any price inside data.
							data = gson.fromJson(r.getData(),PayInfo.class);

							if (r.getRawJson().has("price")) {
								data.price = r.getRawJson().get("price").getAsString();
							}

							callback.onSuccess(data);
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				callback.onFail(r.getErrno(), r.getContent());
			}

		});
	}

	//评论动态
	public void replyToTrend(String blogId,String textContent,final ResponseCallback<ApiResponse> callback) {
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getReplyToTrendUrl(MiChatApplication.HOST))
				.addParam("blogId",blogId)
				.addParam("textContent",textContent)
				.build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				ApiResponse r = parseResponse(in);
				try {
					// Success here requires both the success flag and errno equal to 0; anything
					// else reports errno and content.
					if (r.isSuccess() && r.getErrno() == 0) {
						callback.onSuccess(r);
					} else {
						callback.onFail(r.getErrno(), r.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFail(r.getErrno(), r.getContent());
				}
			}

		});
	}

	//动态的评论回复列表
    public void getTrendDetail(String blogId,int page,final ResponseCallback<TrendDetailEntity> callback) {
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getTrendDetailUrl(MiChatApplication.HOST))
                .addParam("blogId",blogId).addParam("page",page+"")
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    callback.onSuccess(gson.fromJson(in, TrendDetailEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

	//获取动态
    public void getTrends(String blogId,final ResponseCallback<TrendsModel> callback) {
        // blogId goes out under the lower-case key blogid.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getTrendsUrl(MiChatApplication.HOST))
                .addParam("blogid",blogId).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    // Success is decided from the raw errno, not isSuccess: a present non-zero
                    // errno fails, while a missing or zero errno moves on to data. If errno is
                    // zero or missing and there is no data key, neither callback runs. A
                    // non-numeric errno throws and ends in onFail.
                    if (r.getRawJson().has("errno") && r.getRawJson().get("errno").getAsInt() != 0) {
                        callback.onFail(r.getErrno(), r.getContent());
                    } else if (r.getRawJson().has("data")) {
                        // data must be a JSON object; a null or non-object value throws here and
                        // reaches onFail through the catch.
                        TrendsModel trendsModel = gson.fromJson(r.getRawJson().getAsJsonObject("data"),TrendsModel.class);
                        if (trendsModel != null) {
                            callback.onSuccess(trendsModel);
                        } else {
                            callback.onFail(r.getErrno(), r.getContent());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }
        });
    }

	//提交评论内容
	public void sendTrendMessage(String anchor_id,String roomId,String message_id,String message,final ResponseCallback<String> callback) {
		// userId is taken from UserSession when the request is built, not from an argument, and
		// message_id goes out as messageId. On failure the whole raw body, not the content text,
		// is the onFail message.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getSendTrendMessageUrl(MiChatApplication.HOST))
				.addParam("anchor_id",anchor_id)
				.addParam("roomId",roomId)
				.addParam("messageId",message_id)
				.addParam("message",message)
				.addParam("userId", UserSession.getUserid())
				.build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				ApiResponse r = parseResponse(in);
				try {
					if (r.isSuccess()) {
						callback.onSuccess(r.getContent());
					} else {
						callback.onFail(r.getErrno(), in);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFail(r.getErrno(), r.getContent());
				}
			}

		});
	}

	//获取入场时开始时间
	public void getRoomStartTime(String room_id,String anchor,final ResponseCallback<String> callback) {
		// room_id goes out as roomId, and the anchor argument is sent under the key start_time.
		// userId comes from UserSession. Success passes the raw body and so does a server failure.
		this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getRoomStartTimeUrl(MiChatApplication.HOST))
				.addParam("roomId",room_id).addParam("start_time",anchor)
				.addParam("userId", UserSession.getUserid()).build().enqueue(new ResponseHandler() {
			@Override
			public void onResponse(Object response, long tag) {
				handleResponse((String) response, tag);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.error("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String in, long tag) {
				ApiResponse r = parseResponse(in);
				try {
					if (r.isSuccess()) {
						callback.onSuccess(in);
					} else {
						callback.onFail(r.getErrno(), in);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFail(r.getErrno(), r.getContent());
				}
			}

		});
	}


    /**
     * Whether the current user follows the given anchor: passes the raw reply body on, whose
     * data.isfollow is "Y" or "N".
     */
    public void getFollowStatus(String anchorId, final ResponseCallback<String> callback) {
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getFollowStatusUrl(MiChatApplication.HOST))
                .addParam("userid", UserSession.getUserid())
                .addParam("anchor", anchorId)
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                // Parsing happens directly in onResponse with no try. An exception from
                // parseResponse or from the callback propagates out of onResponse to its caller
                // instead of becoming onFail.
                String in = (String) response;
                ApiResponse r = parseResponse(in);
                if (r.isSuccess()) {
                    callback.onSuccess(in);
                } else {
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }
        });
    }

    //校验直播间用户信息
    public void checkLiveUser(String roomId, String anchor, String userId, final ResponseCallback<LiveCheckUserInfoEntity> callback) {
        // Sends room_id, anchor and userid. On success the whole body is mapped onto
        // LiveCheckUserInfoEntity; on failure the raw body becomes the onFail message.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getCheckLiveUserUrl(MiChatApplication.HOST))
                .addParam("room_id",roomId)
                .addParam("anchor",anchor)
                .addParam("userid",userId)
                .build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.error("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String in, long tag) {
                ApiResponse r = parseResponse(in);
                try {
                    if (r.isSuccess()) {
                        callback.onSuccess(gson.fromJson(in, LiveCheckUserInfoEntity.class));
                    } else {
                        callback.onFail(r.getErrno(), in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

        });
    }

    /*
        上报直播流错误
        anchor_id 主播id
         room_id 房间id
         errorcode 错误码
         stream_info 逗号分隔的流id
      */
    public void reportStreamError(String anchor_id, String room_id, String errorcode, ZegoStreamInfo[] stream_infos) {
        // Builds stream_info from each entry's streamID followed by a comma. Two streams with IDs
        // a and b give "a,b," with a trailing comma, and a null or empty array gives "".
        StringBuilder sb = new StringBuilder();
        if (stream_infos != null) {
            for (ZegoStreamInfo sub : stream_infos) {
                sb.append(sub.streamID);
                sb.append(",");
            }

        }

        // A null or empty anchor or room id goes out as "", while errorcode is passed unchanged.
        // No callback is taken: the reply and any transport error are dropped by the empty
        // handlers below.
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getReportStreamErrorUrl(MiChatApplication.HOST))
                .addParam("anchor",TextUtils.isEmpty(anchor_id)?"":anchor_id)
                .addParam("room_id",TextUtils.isEmpty(room_id)?"":room_id)
                .addParam("errorcode",errorcode)
                .addParam("stream_info", sb.toString()).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                handleResponse((String) response, tag);
            }

            @Override
            public void onError(Call call, Exception e, long id) {}

            public void handleResponse(String in,long tag) {}

        });
    }






}
