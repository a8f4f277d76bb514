package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

/**
 * 系统参数、升级检查、个人页菜单、打招呼语和登录信息上报。
 * A transport error reaches onFail(-1, exception text); a reply whose errno is not 0 reaches
 * onFail(errno, content).
 */
public class SysParamRepository extends BaseApi {
    private static final String TAG = SysParamRepository.class.getSimpleName();
    private static final String BASE_PATH = "/sysparam";

    private static String url(String name) {
        return ConfigKeys.PROTOCOL + MiChatApplication.HOST + ":" + ConfigKeys.PORT + BASE_PATH + name;
    }

    private interface ReplyParser<T> {
        T parse(ApiResponse response, String raw) throws Exception;
    }

    private <T> void post(String url, String[] params, final ReplyParser<T> parser, final ResponseCallback<T> callback) {
        RequestBuilder request = createRequest(ApiConfig.getApiBaseUrl(), url);
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        request.build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d(TAG + " exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            void handleResponse(String response) {
                ApiResponse resp = parseResponse(response);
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

    /**
     * 系统参数。The reply is parsed with SysParamBean.paseSysPamData; with saveCache the reply
     * text is also stored where the splash reads it back (SYS_PARAM_PREFS / SYS_PARAM_KEY).
     */
    public void fetch(final boolean saveCache, ResponseCallback<SysParamBean> callback) {
        post(url("/get_sys_param.php"), new String[]{"userid", UserSession.getUserid()}, new ReplyParser<SysParamBean>() {
            @Override
            public SysParamBean parse(ApiResponse response, String raw) {
                SysParamBean bean = SysParamBean.paseSysPamData(raw);
                if (saveCache && bean != null) {
                    new PrefStore(PrefsNames.SYS_PARAM_PREFS).putString(ConfigKeys.SysParam.SYS_PARAM_KEY, raw);
                }
                return bean;
            }
        }, callback);
    }

    public void getSysParam(boolean saveCache, ResponseCallback<SysParamBean> callback) {
        fetch(saveCache, callback);
    }

    public void load(boolean saveCache, ResponseCallback<SysParamBean> callback) {
        fetch(saveCache, callback);
    }

    /** 升级检查：有新版本时返回 Upgrade；已是最新版本时服务器回 errno -900 */
    public void checkUpgrade(ResponseCallback<Upgrade> callback) {
        post(url("/check_upgrade.php"), new String[]{"version", AppInstallChecker.getAppVersion(MiChatApplication.getInstance())},
                new ReplyParser<Upgrade>() {
                    @Override
                    public Upgrade parse(ApiResponse response, String raw) {
                        JsonElement upgrade = response.getRawJson().get("upgrade");
                        if (upgrade == null) {
                            upgrade = response.getData();
                        }
                        return upgrade == null || upgrade.isJsonNull() ? null : gson.fromJson(upgrade, Upgrade.class);
                    }
                }, callback);
    }

    /** 个人页菜单，回复同时存入 HomePageActivity 读的缓存 */
    public void loadPersonalList(ResponseCallback<PersonalListBean> callback) {
        post(url("/get_personal_list.php"), new String[]{"userid", UserSession.getUserid()}, new ReplyParser<PersonalListBean>() {
            @Override
            public PersonalListBean parse(ApiResponse response, String raw) {
                PersonalListBean bean = PersonalListBean.parseJsonData(raw);
                if (bean != null) {
                    new PrefStore(PrefsNames.CACHE_PREFS).putString(ConfigKeys.PrefKeys.PERSONAL_LIST_KEY, raw);
                }
                return bean;
            }
        }, callback);
    }

    private static String joinIds(int[] ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(ids[i]);
            }
        }
        return sb.toString();
    }

    private <T> ReplyParser<List<T>> greetingParser(final Type listType) {
        return new ReplyParser<List<T>>() {
            @Override
            public List<T> parse(ApiResponse response, String raw) {
                JsonElement data = response.getData();
                if (data == null || !data.isJsonArray()) {
                    return null;
                }
                return gson.fromJson(data, listType);
            }
        };
    }

    /** 打招呼语：action select/add/delete，ids 为要删除的编号 */
    public void query(String action, String content, int[] ids, ResponseCallback<List<Greet>> callback) {
        post(url("/greeting_message.php"), new String[]{"action", action, "content", content, "ids", joinIds(ids)},
                this.<Greet>greetingParser(new TypeToken<List<Greet>>() {
                }.getType()), callback);
    }

    public void updateGreeting(String action, String content, int[] ids, ResponseCallback<List<Greet>> callback) {
        post(url("/greeting_message.php"), new String[]{"action", action, "content", content, "ids", joinIds(ids)},
                this.<Greet>greetingParser(new TypeToken<List<Greet>>() {
                }.getType()), callback);
    }

    /** 上报登录设备信息 */
    public void reportLoginInfo(ResponseCallback<String> callback) {
        post(url("/report_login_info.php"), new String[]{
                "userid", UserSession.getUserid(),
                "udid", DeviceUtil.getUdid(),
                "imei", TelephonyUtil.getIMEI(),
                "imsi", TelephonyUtil.getIMSI(),
                "mac", DeviceUtil.getMacAddress()
        }, new ReplyParser<String>() {
            @Override
            public String parse(ApiResponse response, String raw) {
                return response.getContent();
            }
        }, callback);
    }

    public void uploadLoginInfo(ResponseCallback<String> callback) {
        reportLoginInfo(callback);
    }
}
