// Stand-in for Tencent iLive SDK entry point: keeps the app id, event handlers and the audio/video controls.
package com.tencent.ilivesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMManager;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveDispatcher;
import com.tencent.ilivesdk.listener.ILiveEventHandler;

import java.util.ArrayList;
import java.util.List;

public class ILiveSDK {

    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private Context appContext;
    private int appId;
    private int accountType;
    private int captureMode;
    private CommonConstants.E_ChannelMode channelMode = CommonConstants.E_ChannelMode.E_ChannelIMSDK;
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final ILiveDispatcher dispatcher = new ILiveDispatcher();
    private final List<ILiveEventHandler> eventHandlers = new ArrayList<ILiveEventHandler>();
    private Handler mainHandler;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, int appId, int accountType) {
        this.appContext = context;
        this.appId = appId;
        this.accountType = accountType;
        TIMManager.getInstance().init(context);
    }

    public Context getAppContext() {
        return appContext;
    }

    public int getAppId() {
        return appId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setChannelMode(CommonConstants.E_ChannelMode mode) {
        channelMode = mode;
    }

    public CommonConstants.E_ChannelMode getChannelMode() {
        return channelMode;
    }

    public void setCaptureMode(int mode) {
        captureMode = mode;
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public AVVideoCtrl getAvVideoCtrl() {
        return videoCtrl;
    }

    public AVAudioCtrl getAvAudioCtrl() {
        return audioCtrl;
    }

    public ILiveDispatcher getDispatch() {
        return dispatcher;
    }

    public void addEventHandler(ILiveEventHandler handler) {
        synchronized (eventHandlers) {
            if (handler != null && !eventHandlers.contains(handler)) {
                eventHandlers.add(handler);
            }
        }
    }

    public void removeEventHandler(ILiveEventHandler handler) {
        synchronized (eventHandlers) {
            eventHandlers.remove(handler);
        }
    }

    public List<ILiveEventHandler> getEventHandlers() {
        synchronized (eventHandlers) {
            return new ArrayList<ILiveEventHandler>(eventHandlers);
        }
    }

    /** Runs a callback on the main thread, as the SDK does. */
    public void runOnMainThread(Runnable task) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }

    public void runOnMainThread(Runnable task, long delayMillis) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.postDelayed(task, delayMillis);
    }

    public void cancel(Runnable task) {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(task);
        }
    }
}
