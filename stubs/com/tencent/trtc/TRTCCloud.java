// Stand-in for Tencent TRTC (LiteAV) TRTCCloud: enters/leaves rooms on an in-process media server and answers the listener as the server would (enter, exit, the users present and those entering or leaving later, volume reports); createSubCloud gives another seat in the same process; nothing is captured or drawn.
package com.tencent.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TRTCCloud {

    /** The media server's rooms: room id to the users in it and the cloud each entered with. */
    private static final Map<Integer, Map<String, TRTCCloud>> ROOMS = new HashMap<Integer, Map<String, TRTCCloud>>();

    private static TRTCCloud instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TRTCCloudListener listener;
    private TRTCCloudListener.TRTCAudioFrameListener audioFrameListener;
    private TRTCCloudListener.TRTCVideoRenderListener localRenderListener;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private TRTCCloudDef.TRTCParams params;
    private boolean customVideoCapture;
    private boolean localAudio;
    private boolean localAudioMuted;
    private boolean localPreview;
    private boolean frontCamera = true;
    private int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    private int volumeIntervalMs;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<String, TXCloudVideoView>();
    private final Runnable volumeReport = new Runnable() {
        @Override
        public void run() {
            if (params == null || volumeIntervalMs <= 0) {
                return;
            }
            ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes = new ArrayList<TRTCCloudDef.TRTCVolumeInfo>();
            if (localAudio) {
                TRTCCloudDef.TRTCVolumeInfo self = new TRTCCloudDef.TRTCVolumeInfo();
                self.userId = null;
                self.volume = 0;
                volumes.add(self);
            }
            if (listener != null) {
                listener.onUserVoiceVolume(volumes, 0);
            }
            handler.postDelayed(this, volumeIntervalMs);
        }
    };

    private TRTCCloud(Context context) {
        this.context = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    /** Another connection of this process to the media server (another user's seat). */
    public TRTCCloud createSubCloud() {
        return new TRTCCloud(context);
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.exitRoom();
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        audioFrameListener = listener;
    }

    /**
     * Joins params.roomId as params.userId. Empty user, ticket or a room id of 0 fail with
     * onError and a negative onEnterRoom; otherwise onEnterRoom gets the time taken and the users
     * already in the room arrive through onRemoteUserEnterRoom.
     */
    public void enterRoom(final TRTCCloudDef.TRTCParams p, int scene) {
        final long start = System.currentTimeMillis();
        if (p == null || p.userId == null || p.userId.length() == 0 || p.userSig == null || p.userSig.length() == 0 || p.roomId == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(-3316, "invalid enter room params", new Bundle());
                        listener.onEnterRoom(-3316);
                    }
                }
            });
            return;
        }
        if (params != null) {
            leaveServerRoom();
        }
        params = p;
        final ArrayList<String> present = new ArrayList<String>();
        final ArrayList<TRTCCloud> others = new ArrayList<TRTCCloud>();
        synchronized (ROOMS) {
            Map<String, TRTCCloud> users = ROOMS.get(p.roomId);
            if (users == null) {
                users = new LinkedHashMap<String, TRTCCloud>();
                ROOMS.put(p.roomId, users);
            }
            for (Map.Entry<String, TRTCCloud> u : users.entrySet()) {
                if (!u.getKey().equals(p.userId)) {
                    present.add(u.getKey());
                    others.add(u.getValue());
                }
            }
            users.put(p.userId, this);
        }
        for (TRTCCloud other : others) {
            other.remoteEntered(p.userId);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onEnterRoom(Math.max(1, System.currentTimeMillis() - start));
                for (String u : present) {
                    listener.onRemoteUserEnterRoom(u);
                    listener.onUserAudioAvailable(u, true);
                }
            }
        });
        if (volumeIntervalMs > 0) {
            handler.removeCallbacks(volumeReport);
            handler.postDelayed(volumeReport, volumeIntervalMs);
        }
    }

    public void exitRoom() {
        handler.removeCallbacks(volumeReport);
        if (params == null) {
            return;
        }
        leaveServerRoom();
        params = null;
        remoteViews.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    private void leaveServerRoom() {
        final String self = params.userId;
        ArrayList<TRTCCloud> others = new ArrayList<TRTCCloud>();
        synchronized (ROOMS) {
            Map<String, TRTCCloud> users = ROOMS.get(params.roomId);
            if (users != null) {
                users.remove(self);
                others.addAll(users.values());
                if (users.isEmpty()) {
                    ROOMS.remove(params.roomId);
                }
            }
        }
        for (final TRTCCloud other : others) {
            other.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (other.listener != null) {
                        other.listener.onRemoteUserLeaveRoom(self, 0);
                    }
                }
            });
        }
    }

    /** The server tells this member that another user entered its room. */
    private void remoteEntered(final String userId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRemoteUserEnterRoom(userId);
                    listener.onUserAudioAvailable(userId, true);
                }
            }
        });
    }

    public boolean isInRoom() {
        return params != null;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    /** Puts a preview surface (which draws nothing) in the view. */
    public void startLocalPreview(boolean front, TXCloudVideoView view) {
        localPreview = true;
        frontCamera = front;
        if (view != null && view.getGLSurfaceView() == null) {
            view.addVideoView(new TXCGLSurfaceView(view.getContext()));
        }
    }

    public void stopLocalPreview() {
        localPreview = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** Shows a user of the room in the view; users not in the room show nothing. */
    public void startRemoteView(String userId, TXCloudVideoView view) {
        if (userId == null || view == null) {
            return;
        }
        remoteViews.put(userId, view);
        boolean present;
        synchronized (ROOMS) {
            Map<String, TRTCCloud> users = params == null ? null : ROOMS.get(params.roomId);
            present = users != null && users.containsKey(userId);
        }
        if (present && view.getVideoView() == null) {
            view.addVideoView(new TextureView(view.getContext()));
        }
    }

    public void stopRemoteView(String userId) {
        TXCloudVideoView view = remoteViews.remove(userId);
        if (view != null) {
            view.removeVideoView();
        }
    }

    public void stopAllRemoteView() {
        for (TXCloudVideoView view : remoteViews.values()) {
            view.removeVideoView();
        }
        remoteViews.clear();
    }

    public void stopAllAudioEffects() {
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void enableCustomVideoCapture(boolean enable) {
        customVideoCapture = enable;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    /** Reports volumes every intervalMs while in a room; 0 stops. */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeIntervalMs = intervalMs;
        handler.removeCallbacks(volumeReport);
        if (intervalMs > 0 && params != null) {
            handler.postDelayed(volumeReport, intervalMs);
        }
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public int getAudioRoute() {
        return audioRoute;
    }

    /** Takes the local render hook; returns 0, or -1 for an unknown format or buffer type. */
    public int setLocalVideoRenderListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoRenderListener renderListener) {
        if (pixelFormat == TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_UNKNOWN || bufferType == TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_UNKNOWN) {
            return -1;
        }
        localRenderListener = renderListener;
        return 0;
    }
}
