package unnamed;

import android.content.Context;
import android.util.Log;

import com.faceunity.nama.FURenderer;
import com.mm.michat.app.MiChatApplication;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

/**
 * Owns the live-room video SDK instance (Zego) and its settings: the app id and sign key the
 * server sends (sys param appid/key/zego_init_domain_name), the audio/video config, and the
 * FaceUnity renderer the beauty panels drive.
 */
public class MixStreamManager {

    private static final String TAG = "MixStreamManager";
    private static final String KEY_APP_ID = "live_app_id";
    private static final String KEY_APP_KEY = "live_app_app";
    private static final String KEY_DOMAIN = "zego_init_domain_name";

    /** Screen-capture device events (CaptureDeviceFactory). */
    public interface Callback {
        void onCaptureStarted();

        void onCaptureStopped();
    }

    /** Told when the FaceUnity renderer exists, so a beauty panel can drive it. */
    public interface OnFURendererListener {
        void onFURendererCreated(FURenderer renderer);
    }

    private static MixStreamManager instance;

    private ZegoLiveRoom zegoLiveRoom;
    private ZegoAvConfig zegoAvConfig;
    private FURenderer fuRenderer;
    private OnFURendererListener fuRendererListener;
    private boolean sdkReady = false;
    private String appId = "";
    private String appKey = "";
    private String domainName = "";

    private MixStreamManager() {
    }

    public static synchronized MixStreamManager getInstance() {
        if (instance == null) {
            instance = new MixStreamManager();
        }
        return instance;
    }

    /** At start: reads the saved ids and prepares the default config (no SDK call). */
    public synchronized void preload() {
        PrefStore store = new PrefStore(PrefStore.DEFAULT_NAME);
        appId = store.getString(KEY_APP_ID, "");
        appKey = store.getString(KEY_APP_KEY, "");
        domainName = store.getString(KEY_DOMAIN, "");
        getZegoAvConfig();
    }

    /** New ids from the server: saved, then the SDK is started again with them. */
    public synchronized void init(String appId, String appKey, String domainName) {
        this.appId = appId == null ? "" : appId;
        this.appKey = appKey == null ? "" : appKey;
        this.domainName = domainName == null ? "" : domainName;
        PrefStore store = new PrefStore(PrefStore.DEFAULT_NAME);
        store.saveString(KEY_APP_ID, this.appId);
        store.saveString(KEY_APP_KEY, this.appKey);
        store.saveString(KEY_DOMAIN, this.domainName);
        if (zegoLiveRoom != null && sdkReady) {
            zegoLiveRoom.unInitSDK();
            sdkReady = false;
        }
        initZego();
    }

    /** Starts the SDK with the saved ids and the signed-in user; nothing happens without ids. */
    public synchronized void initZego() {
        if (sdkReady) {
            return;
        }
        if (StringUtils4.isEmpty(appId) || StringUtils4.isEmpty(appKey)) {
            preload();
        }
        if (StringUtils4.isEmpty(appId) || StringUtils4.isEmpty(appKey)) {
            Log.i(TAG, "initZego: no app id yet");
            return;
        }
        long id;
        try {
            id = Long.parseLong(appId.trim());
        } catch (NumberFormatException e) {
            Log.e(TAG, "initZego: bad app id " + appId);
            return;
        }
        Context context = MiChatApplication.getInstance();
        ZegoLiveRoom.setUser(UserSession.getUserid(), UserSession.getNickname());
        ZegoLiveRoom room = getZegoLiveRoom();
        sdkReady = room.initSDK(id, parseSignKey(appKey), context);
        if (sdkReady) {
            room.setAVConfig(getZegoAvConfig());
        }
        if (fuRenderer == null && context != null) {
            fuRenderer = new FURenderer.Builder(context).build();
            if (fuRendererListener != null) {
                fuRendererListener.onFURendererCreated(fuRenderer);
            }
        }
    }

    /** The sign key comes as "0x01,0x02,..." (or plain numbers) separated by commas. */
    static byte[] parseSignKey(String key) {
        String[] parts = key.replace(" ", "").split(",");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].toLowerCase();
            try {
                int value = part.startsWith("0x") ? Integer.parseInt(part.substring(2), 16) : Integer.parseInt(part);
                bytes[i] = (byte) value;
            } catch (NumberFormatException e) {
                bytes[i] = 0;
            }
        }
        return bytes;
    }

    public synchronized ZegoLiveRoom getZegoLiveRoom() {
        if (zegoLiveRoom == null) {
            zegoLiveRoom = new ZegoLiveRoom();
        }
        return zegoLiveRoom;
    }

    public synchronized ZegoAvConfig getZegoAvConfig() {
        if (zegoAvConfig == null) {
            zegoAvConfig = new ZegoAvConfig(ZegoAvConfig.Level.High);
        }
        return zegoAvConfig;
    }

    public synchronized void setZegoAvConfig(ZegoAvConfig config) {
        this.zegoAvConfig = config;
        if (zegoLiveRoom != null && sdkReady && config != null) {
            zegoLiveRoom.setAVConfig(config);
        }
    }

    /** The capture settings of the published stream (resolution used for mixing). */
    public ZegoAvConfig getCapture() {
        return getZegoAvConfig();
    }

    public boolean isSdkReady() {
        return sdkReady;
    }

    public void setOnFURendererListener(OnFURendererListener listener) {
        this.fuRendererListener = listener;
        if (listener != null && fuRenderer != null) {
            listener.onFURendererCreated(fuRenderer);
        }
    }

    public FURenderer getFURenderer() {
        return fuRenderer;
    }
}
