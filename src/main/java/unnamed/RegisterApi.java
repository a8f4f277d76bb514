package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.entity.MessageData;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 账号、用户资料、通话、动态、短视频等接口。
 * Every method posts a form to one PHP endpoint and answers through its callback:
 * onFail(-1, exception text) on a transport error, onFail(errno, content) when the server's errno
 * is not 0, and onSuccess with the reply parsed into the type the callers read.
 */
public class RegisterApi extends BaseApi {
    private static final String TAG = RegisterApi.class.getSimpleName();
    public static RegisterApi instance = null;

    public static RegisterApi getInstance() {
        if (instance == null) {
            synchronized (RegisterApi.class) {
                if (instance == null) {
                    instance = new RegisterApi();
                }
            }
        }
        return instance;
    }

    /** Turns a successful reply into the value handed to onSuccess. */
    private interface ReplyParser<T> {
        T parse(ApiResponse response, String raw) throws Exception;
    }

    private static String url(String path) {
        return ConfigKeys.PROTOCOL + MiChatApplication.HOST + ":" + ConfigKeys.PORT + path;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /** The reply's content text (the message the screens show). */
    private final ReplyParser<String> contentParser = new ReplyParser<String>() {
        @Override
        public String parse(ApiResponse response, String raw) {
            return response.getContent();
        }
    };

    /** The reply's data: a string value as it is, an object or array as its JSON text. */
    private final ReplyParser<String> dataStringParser = new ReplyParser<String>() {
        @Override
        public String parse(ApiResponse response, String raw) {
            JsonElement data = response.getData();
            if (data == null || data.isJsonNull()) {
                return response.getContent();
            }
            if (data.isJsonPrimitive()) {
                return data.getAsString();
            }
            return data.toString();
        }
    };

    /** The whole reply text. */
    private final ReplyParser<String> rawParser = new ReplyParser<String>() {
        @Override
        public String parse(ApiResponse response, String raw) {
            return raw;
        }
    };

    /** The reply's data object (or, without one, the reply itself) read as the given class. */
    private <T> ReplyParser<T> beanParser(final Type type) {
        return new ReplyParser<T>() {
            @Override
            public T parse(ApiResponse response, String raw) {
                JsonElement data = response.getData();
                if (data == null || data.isJsonNull()) {
                    data = response.getRawJson();
                }
                return gson.fromJson(data, type);
            }
        };
    }

    /** The reply's data array read as a list of the given type; no data gives an empty list. */
    private <T> ReplyParser<T> listParser(final Type listType) {
        return new ReplyParser<T>() {
            @Override
            public T parse(ApiResponse response, String raw) {
                JsonElement data = response.getData();
                if (data != null && data.isJsonObject() && data.getAsJsonObject().has("list")) {
                    data = data.getAsJsonObject().get("list");
                }
                if (data == null || !data.isJsonArray()) {
                    data = new JsonArray();
                }
                return gson.fromJson(data, listType);
            }
        };
    }

    /** A refused account: onFail gets the {message, gotourl} JSON the screens read as ErrorResponse. */
    private static final int ERRNO_ACCOUNT_BLOCKED = 612;
    /** The phone is another account's: onFail gets the {user_list} JSON the login screens read. */
    private static final int ERRNO_PHONE_OF_OTHER_ACCOUNT = -6;

    /** The reply's data object as JSON text, or the whole reply when it has none. */
    private static String errorBody(ApiResponse response, String raw) {
        JsonElement data = response.getData();
        return data != null && data.isJsonObject() ? data.toString() : raw;
    }

    private <T> void post(String url, String[] params, final ReplyParser<T> parser, final ResponseCallback<T> callback) {
        post(url, params, null, null, parser, callback);
    }

    /** The call pre-checks: a refusal reaches onFail with the whole reply, whose content/data the callers read. */
    private final ReplyParser<String> callCheckParser = new ReplyParser<String>() {
        @Override
        public String parse(ApiResponse response, String raw) throws Exception {
            return dataStringParser.parse(response, raw);
        }
    };

    /** Posts params (key, value, key, value...) and an optional file part. */
    private <T> void post(String url, String[] params, String fileKey, File file, final ReplyParser<T> parser,
                          final ResponseCallback<T> callback) {
        RequestBuilder request = createRequest(ApiConfig.getApiBaseUrl(), url);
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam(params[i], nonNull(params[i + 1]));
        }
        if (file != null) {
            request.addParam(fileKey, file.getName(), file);
        }
        request.build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d(TAG + " exception=" + e.toString());
                if (callback != null) {
                    callback.onFail(-1, e.toString());
                }
            }

            void handleResponse(String response) {
                if (callback == null) {
                    return;
                }
                ApiResponse resp = parseResponse(response);
                if (resp.getErrno() == ERRNO_ACCOUNT_BLOCKED || resp.getErrno() == ERRNO_PHONE_OF_OTHER_ACCOUNT) {
                    callback.onFail(resp.getErrno(), errorBody(resp, response));
                    return;
                }
                if (!resp.isSuccess() && parser == callCheckParser) {
                    callback.onFail(resp.getErrno(), response);
                    return;
                }
                if (!resp.isSuccess()) {
                    callback.onFail(resp.getErrno(), resp.getContent());
                    return;
                }
                T result;
                try {
                    result = parser.parse(resp, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(ApiResponse.ERROR_DATA, ApiResponse.getErrorMsg(ApiResponse.ERROR_DATA));
                    return;
                }
                callback.onSuccess(result);
            }
        });
    }

    private static String[] deviceParams(PersonalInfo info, String... extra) {
        String[] base = new String[]{
                "udid", info.udid, "imei", info.imei, "imsi", info.imsi, "mac", info.mac,
                "sex", info.sex, "nickname", info.nickname, "pwd", info.pwd, "invite_num", info.invite_num,
                "zone", info.zone, "t", info.phone, "code", info.code, "shanyanOneKeyInfo", info.shanyanOneKeyInfo
        };
        String[] all = new String[base.length + extra.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(extra, 0, all, base.length, extra.length);
        return all;
    }

    // ---------------------------------------------------------------- 注册和登录

    /**
     * 设备自动注册/登录：服务器按设备标识找到或建立账号，返回 LoginResponse2。
     * A failed request reaches onFail with ApiResponse.ERROR_REQUEST (the splash shows its retry
     * dialog for it); a server refusal reaches onFail with errno and the reply's data object (or
     * the whole reply), whose message/gotourl the splash reads for errno -1.
     */
    public void register(final ResponseCallback callback) {
        PersonalInfo info = ImLoginHelper.buildBasicInfo("", "", "");
        RequestBuilder request = createRequest(ApiConfig.getApiBaseUrl(), UserUrls.getInstance().getUserIdUrl(MiChatApplication.HOST));
        String[] params = deviceParams(info);
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam(params[i], nonNull(params[i + 1]));
        }
        request.build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d(TAG + " register exception=" + e.toString());
                callback.onFail(ApiResponse.ERROR_REQUEST, e.toString());
            }

            void handleResponse(String response) {
                ApiResponse resp = parseResponse(response);
                if (resp.isSuccess()) {
                    LoginResponse2 loginResponse = null;
                    try {
                        JsonElement data = resp.getData() != null ? resp.getData() : resp.getRawJson();
                        loginResponse = gson.fromJson(data, LoginResponse2.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(loginResponse);
                } else if (resp.getRawJson() != null) {
                    callback.onFail(resp.getErrno(), errorBody(resp, response));
                } else {
                    callback.onFail(resp.getErrno(), resp.getContent());
                }
            }
        });
    }

    /** 用性别、密码、邀请码注册（ImLoginHelper.registerUser） */
    public void register(PersonalInfo info, ResponseCallback<PersonalInfo> callback) {
        post(UserUrls.getInstance().getUserRegisterUrl(MiChatApplication.HOST), deviceParams(info),
                this.<PersonalInfo>beanParser(PersonalInfo.class), callback);
    }

    /** 手机号注册/登录，type: 1 验证码 2 一键登录 3 其他 */
    public void register(String type, PersonalInfo info, ResponseCallback<PersonalInfo> callback) {
        post(UserUrls.getInstance().getUserMobileRegisterUrl(MiChatApplication.HOST), deviceParams(info, "type", type),
                this.<PersonalInfo>beanParser(PersonalInfo.class), callback);
    }

    public void postRegister(String type, PersonalInfo info, ResponseCallback<PersonalInfo> callback) {
        register(type, info, callback);
    }

    /** 一键登录（type "2"），返回登录后的资料 */
    public void loginWithInfo(String type, PersonalInfo info, ResponseCallback<PersonalInfo> callback) {
        register(type, info, callback);
    }

    /** 手机号+密码登录，data 为加密后的 {"t":手机号,"mm":密码} */
    public void login(String data, ResponseCallback<LoginResponse2> callback) {
        post(UserUrls.getInstance().getUserIdPwdUrl(MiChatApplication.HOST), new String[]{"data", data},
                this.<LoginResponse2>beanParser(LoginResponse2.class), callback);
    }

    /** QQ/微信登录 */
    public void loginThirdParty(String platform, String openId, String accessToken, ResponseCallback<VerifyPhonenumberEvent> callback) {
        post(UserUrls.getInstance().getUserByThirdPartyUrl(MiChatApplication.HOST),
                new String[]{"platform", platform, "openid", openId, "token", accessToken},
                this.<VerifyPhonenumberEvent>beanParser(VerifyPhonenumberEvent.class), callback);
    }

    /** 短信验证码登录/绑定：phone 为加密后的手机号 */
    public void verifyPhone(String type, String mode, String zone, String phone, String code, ResponseCallback<VerifyPhonenumberEvent> callback) {
        post(UserUrls.getInstance().getVerifySmsUrl(MiChatApplication.HOST),
                new String[]{"type", type, "mode", mode, "zone", zone, "t", phone, "code", code},
                this.<VerifyPhonenumberEvent>beanParser(VerifyPhonenumberEvent.class), callback);
    }

    /** 获取短信验证码，data 为加密后的手机号信息 */
    public void requestAuthCode(String data, ResponseCallback<String> callback) {
        post(VerifyCodeUrls.getInstance().getValidationUrl(MiChatApplication.HOST), new String[]{"data", data},
                contentParser, callback);
    }

    /** 提交注册资料（NewUserInfo 的 JSON） */
    public void registerUser(String userInfoJson, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getSetUserInfoUrl(MiChatApplication.HOST), new String[]{"data", userInfoJson},
                contentParser, callback);
    }

    /** 随机昵称列表 */
    public void fetchNicknames(ResponseCallback<ArrayList<String>> callback) {
        post(UserUrls.getInstance().getRandNicknameUrl(MiChatApplication.HOST), new String[]{"sex", UserSession.getSex()},
                this.<ArrayList<String>>listParser(new TypeToken<ArrayList<String>>() {
                }.getType()), callback);
    }

    public void getNicknameList(ResponseCallback<ArrayList<String>> callback) {
        fetchNicknames(callback);
    }

    /** 重新生成 IM 登录签名 */
    public void getNewUserSig(String userid, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getGenNewUserSigUrl(MiChatApplication.HOST), new String[]{"userid", userid},
                new ReplyParser<String>() {
                    @Override
                    public String parse(ApiResponse response, String raw) throws Exception {
                        JsonElement data = response.getData();
                        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("usersig")) {
                            return data.getAsJsonObject().get("usersig").getAsString();
                        }
                        return dataStringParser.parse(response, raw);
                    }
                }, callback);
    }

    // ---------------------------------------------------------------- 手机绑定、找回和验证账号

    /** 一键绑定手机，返回加密的手机号和登录方式 */
    public void bindOneKey(String data, ResponseCallback<BindInfo> callback) {
        post(UserUrls.getInstance().getCmccBindMobileUrl(MiChatApplication.HOST), new String[]{"data", data},
                this.<BindInfo>beanParser(BindInfo.class), callback);
    }

    /** 一键找回账号，返回手机号 */
    public void findAccount(String data, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getFindAccountUrl(MiChatApplication.HOST), new String[]{"type", "onekey", "data", data},
                dataStringParser, callback);
    }

    /** 手机号+密码找回账号，返回加密的账号信息 */
    public void findAccount(String phone, String password, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getFindAccountUrl(MiChatApplication.HOST),
                new String[]{"type", "phone", "t", phone, "mm", password}, dataStringParser, callback);
    }

    /** 用绑定的 QQ/微信找回账号 */
    public void findAccountByThirdParty(String type, String uid, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getFindAccountUrl(MiChatApplication.HOST), new String[]{"type", type, "uid", uid},
                dataStringParser, callback);
    }

    /** 一键验证账号，返回加密的 userid/password */
    public void verifyAccount(String data, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getAuthUrl(MiChatApplication.HOST), new String[]{"platform", "onekey", "data", data},
                dataStringParser, callback);
    }

    /** 用 QQ/微信验证账号，返回加密的 userid/password */
    public void verify(String platform, String data, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getAuthUrl(MiChatApplication.HOST), new String[]{"platform", platform, "data", data},
                dataStringParser, callback);
    }

    /** 绑定微信 */
    public void bindWxUser(String openid, String token, String nickname, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getBindUserUrl(MiChatApplication.HOST),
                new String[]{"platform", "weixin", "openid", openid, "token", token, "nickname", nickname},
                contentParser, callback);
    }

    public void bindWeixin(String openid, String token, String nickname, ResponseCallback<String> callback) {
        bindWxUser(openid, token, nickname, callback);
    }

    /** 设置登录密码，data 为加密后的密码信息；成功时返回提示文字 */
    public void submit(String data, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().setUserIdPwdUrl(MiChatApplication.HOST), new String[]{"data", data},
                contentParser, callback);
    }

    /** 开启/关闭青少年模式 */
    public void setYoungMode(String set, String password, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getSetYoungInfoUrl(MiChatApplication.HOST), new String[]{"set", set, "pwd", password},
                contentParser, callback);
    }

    // ---------------------------------------------------------------- 用户资料

    /** 自己的资料 */
    public void getPersonalInfo(PersonalInfo info, ResponseCallback<PersonalInfo> callback) {
        post(UserUrls.getInstance().getUserInfoBySelfUrl(MiChatApplication.HOST), new String[]{"userid", UserSession.getUserid()},
                this.<PersonalInfo>beanParser(PersonalInfo.class), callback);
    }

    public void getUserInfo(PersonalInfo info, ResponseCallback<PersonalInfo> callback) {
        getPersonalInfo(info, callback);
    }

    public void fetchUserInfo(PersonalInfo info, ResponseCallback<PersonalInfo> callback) {
        getPersonalInfo(info, callback);
    }

    /** 他人（或 mode "myself" 时自己）的资料 */
    public void getOtherUserInfo(String mode, OtherUserInfoReqParam param, ResponseCallback<OtherUserInfoReqParam> callback) {
        post(UserUrls.getInstance().getUserInfoUrl(MiChatApplication.HOST),
                new String[]{"mode", mode, "userid", param == null ? "" : param.userid, "usernum", param == null ? "" : param.usernum},
                this.<OtherUserInfoReqParam>beanParser(OtherUserInfoReqParam.class), callback);
    }

    public void getOtherUserInfo(OtherUserInfoReqParam param, ResponseCallback<OtherUserInfoReqParam> callback) {
        getOtherUserInfo("other", param, callback);
    }

    public void getUserInfo(String mode, OtherUserInfoReqParam param, ResponseCallback<OtherUserInfoReqParam> callback) {
        getOtherUserInfo(mode, param, callback);
    }

    public void fetchUserInfo(String mode, OtherUserInfoReqParam param, ResponseCallback<OtherUserInfoReqParam> callback) {
        getOtherUserInfo(mode, param, callback);
    }

    /** 上传头像/相册照片（isHead "Y" 头像，"N" 相册） */
    public void uploadPhoto(String isHead, File file, ResponseCallback<UploadResult> callback) {
        post(FileApiUrls.getInstance().getUploadUrl(MiChatApplication.HOST), new String[]{"type", "photo", "ishead", isHead},
                "attachment[]", file, this.<UploadResult>beanParser(UploadResult.class), callback);
    }

    /** 语音签名 */
    public void setVoiceMemo(String url, String duration, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getSetUserInfoUrl(MiChatApplication.HOST), new String[]{"memosound", url, "memosoundtime", duration},
                contentParser, callback);
    }

    /** 个性签名 */
    public void setMemoText(String memotext, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getSetUserInfoUrl(MiChatApplication.HOST), new String[]{"memotext", memotext},
                contentParser, callback);
    }

    /** 推送 token */
    public void sendPushToken(String token, ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getSetUserTokenUrl(MiChatApplication.HOST), new String[]{"token", token},
                contentParser, callback);
    }

    /** 离线消息，time 为上次拉取的时间（秒） */
    public void getMessages(String time, ResponseCallback<MessageData> callback) {
        post(UserUrls.getInstance().getMessagesUrl(MiChatApplication.HOST), new String[]{"time", time},
                this.<MessageData>beanParser(MessageData.class), callback);
    }

    /** 进入/离开 App 的在线状态 */
    public void sendOnStatus(String userid, ResponseCallback<String> callback) {
        post(UserConfigUrls.getInstance().getUserReturnUrl(MiChatApplication.HOST), new String[]{"userid", userid, "status", "on"},
                contentParser, callback);
    }

    public void sendOffStatus(String userid, ResponseCallback<String> callback) {
        post(UserConfigUrls.getInstance().getUserReturnUrl(MiChatApplication.HOST), new String[]{"userid", userid, "status", "off"},
                contentParser, callback);
    }

    // ---------------------------------------------------------------- 用户设置

    public void getUserConfig(ResponseCallback<UserConfigInfo> callback) {
        post(UserConfigUrls.getInstance().getUserConfigUrl(MiChatApplication.HOST), new String[]{},
                this.<UserConfigInfo>beanParser(UserConfigInfo.class), callback);
    }

    public void setUserConfig(String key, String value, ResponseCallback<String> callback) {
        post(UserConfigUrls.getInstance().setUserConfigUrl(MiChatApplication.HOST), new String[]{"key", key, "value", value},
                contentParser, callback);
    }

    // ---------------------------------------------------------------- 网页、分享、广告

    /** 删除账单记录 */
    public void deleteRecords(ResponseCallback<String> callback) {
        post(UserUrls.getInstance().getDeleteBillListUrl(MiChatApplication.HOST), new String[]{},
                contentParser, callback);
    }

    /** 分享成功后上报任务 */
    public void reportShare(String userid, String taskType, String from, ResponseCallback<String> callback) {
        post(ClientPageApiUrls.getInstance().getUserTaskUrl(MiChatApplication.HOST),
                new String[]{"userid", userid, "type", taskType, "from", from}, contentParser, callback);
    }

    public void reportShareSuccess(String userid, String taskType, String from, ResponseCallback<String> callback) {
        reportShare(userid, taskType, from, callback);
    }

    /** 广告列表：onSuccess 收到整段回复（AdListBean 的 JSON） */
    public void getAdList(int mode, ResponseCallback<String> callback) {
        post(AdApiUrls.getInstance().getAdListUrl(MiChatApplication.HOST), new String[]{"mode", String.valueOf(mode)},
                rawParser, callback);
    }

    /** interface:// 链接：访问接口，返回跳转地址或提示 */
    public void fetchInterface(String uri, ResponseCallback<InterfaceVisitBean> callback) {
        post(url("/clientpage/interface_visit.php"), new String[]{"uri", uri},
                this.<InterfaceVisitBean>beanParser(InterfaceVisitBean.class), callback);
    }

    // ---------------------------------------------------------------- 通话

    /** 拨打前检查，onSuccess 收到 data 的 JSON（通话附加信息） */
    public void checkBeforeCall(String userid, String calledUserid, String page, String videoMode, String callPrice,
                                int supportTrtc, ResponseCallback<String> callback) {
        post(CallApiUrls.getInstance().getUserCheckCallUrl(MiChatApplication.HOST),
                new String[]{"userid", userid, "called_userid", calledUserid, "page", page, "type", videoMode,
                        "call_price", callPrice, "support_trtc", String.valueOf(supportTrtc)},
                callCheckParser, callback);
    }

    public void getBeforeCallCheck(String userid, String calledUserid, String anchorInfo, String type, String callPrice,
                                   int supportTrtc, ResponseCallback<String> callback) {
        post(CallApiUrls.getInstance().getUserCheckCallUrl(MiChatApplication.HOST),
                new String[]{"userid", userid, "called_userid", calledUserid, "anchor_info", anchorInfo, "type", type,
                        "call_price", callPrice, "support_trtc", String.valueOf(supportTrtc)},
                callCheckParser, callback);
    }

    /** 通话心跳 */
    public void sendCallHeart(String type, ResponseCallback<String> callback) {
        post(CallApiUrls.getInstance().getClientActionUrl(MiChatApplication.HOST), new String[]{"action", "heart", "type", type},
                contentParser, callback);
    }

    /** 通话消息上报 */
    public void reportCallInfo(int channel, String callId, String msgContent, ResponseCallback<String> callback) {
        post(CallApiUrls.getInstance().getCallNoticeUrl(MiChatApplication.HOST),
                new String[]{"channel", String.valueOf(channel), "callid", callId, "content", msgContent},
                contentParser, callback);
    }

    /** 邀请通话配置，onSuccess 收到 data 的 JSON（price...） */
    public void getInviteCallConfig(ResponseCallback<String> callback) {
        post(url("/call/get_invitecall_config.php"), new String[]{}, dataStringParser, callback);
    }

    /** 加入/退出邀请通话队列 */
    public void setInviteCallState(String state, ResponseCallback<String> callback) {
        post(CallApiUrls.getInstance().getJoinInviteCallQueueUrl(MiChatApplication.HOST), new String[]{"state", state},
                contentParser, callback);
    }

    // ---------------------------------------------------------------- 动态

    public void getTrends(String userid, int page, ResponseCallback<List<TrendsModel>> callback) {
        post(TrendUrls.getInstance().getTrendsByUserUrl(MiChatApplication.HOST),
                new String[]{"userid", userid, "pagenum", String.valueOf(page)},
                this.<List<TrendsModel>>listParser(new TypeToken<List<TrendsModel>>() {
                }.getType()), callback);
    }

    /** 发布动态（文字） */
    public void addTrend(String title, ResponseCallback<String> callback) {
        post(TrendUrls.getInstance().getAddTrendUrl(MiChatApplication.HOST), new String[]{"title", title}, contentParser, callback);
    }

    /** 点赞动态，islike "Y"/"N" */
    public void setLike(String trendid, String islike, ResponseCallback<String> callback) {
        post(TrendUrls.getInstance().getEvaluationTrendUrl(MiChatApplication.HOST), new String[]{"trendid", trendid, "islike", islike},
                contentParser, callback);
    }

    // ---------------------------------------------------------------- 短视频

    private static final String SHORT_VIDEO_LIST = "/shortvideo/get_shortvideo_list.php";
    private static final String USER_SHORT_VIDEO_LIST = "/shortvideo/get_user_shortvideo_list.php";
    private static final String SET_SHORT_VIDEO = "/shortvideo/set_shortvideo.php";

    private ReplyParser<ArrayList<ShortVideoModel>> shortVideoListParser() {
        return new ReplyParser<ArrayList<ShortVideoModel>>() {
            @Override
            public ArrayList<ShortVideoModel> parse(ApiResponse response, String raw) {
                JsonElement data = response.getData();
                if (data != null && data.isJsonObject()) {
                    JsonObject object = data.getAsJsonObject();
                    data = object.has("shortvideo_list") ? object.get("shortvideo_list") : object.get("list");
                }
                if (data == null || !data.isJsonArray()) {
                    return new ArrayList<ShortVideoModel>();
                }
                return gson.fromJson(data, new TypeToken<ArrayList<ShortVideoModel>>() {
                }.getType());
            }
        };
    }

    /** 推荐/关注等短视频列表 */
    public void loadVideos(String type, int pagenum, ResponseCallback<ArrayList<ShortVideoModel>> callback) {
        post(url(SHORT_VIDEO_LIST), new String[]{"type", type, "pagenum", String.valueOf(pagenum)},
                shortVideoListParser(), callback);
    }

    /** 某个用户的短视频 */
    public void getUserShortVideoList(String userid, String type, int pagenum, ResponseCallback<ArrayList<ShortVideoModel>> callback) {
        post(url(USER_SHORT_VIDEO_LIST), new String[]{"userid", userid, "type", type, "pagenum", String.valueOf(pagenum)},
                shortVideoListParser(), callback);
    }

    public void loadList(String userid, int pagenum, ResponseCallback<ArrayList<ShortVideoModel>> callback) {
        getUserShortVideoList(userid, "ALL", pagenum, callback);
    }

    /** 自己的短视频页（含发布限制和列表） */
    public void getUserShortVideos(String userid, int pagenum, ResponseCallback<UserShortVideoModel> callback) {
        post(url(USER_SHORT_VIDEO_LIST), new String[]{"userid", userid, "type", "ALL", "pagenum", String.valueOf(pagenum)},
                this.<UserShortVideoModel>beanParser(UserShortVideoModel.class), callback);
    }

    /** 短视频操作：delete/top/dating/inform/shares/praise...，成功时返回提示文字 */
    public void operateShortVideo(String videoid, String operation, String value, ResponseCallback<String> callback) {
        post(url(SET_SHORT_VIDEO), new String[]{"videoid", videoid, "operation", operation, "value", value},
                contentParser, callback);
    }

    public void request(String videoid, String operation, String value, ResponseCallback<String> callback) {
        operateShortVideo(videoid, operation, value, callback);
    }

    public void setVideoAttribute(String videoid, String operation, String value, ResponseCallback<String> callback) {
        operateShortVideo(videoid, operation, value, callback);
    }

    public void updateVideoField(String videoid, String operation, String value, ResponseCallback<String> callback) {
        operateShortVideo(videoid, operation, value, callback);
    }

    /** 上报播放记录等统计数据（JSON） */
    public void uploadData(String json, String type, ResponseCallback<String> callback) {
        post(url("/shortvideo/upload_data.php"), new String[]{"type", type, "data", json}, contentParser, callback);
    }
}
