// Stand-in for Tencent iLive call SDK: places, accepts, rejects and ends calls as the call service would. A call to oneself rings this process (loopback), as does a call another device places to the logged-in account (callFrom); a call to anyone else is never answered and ends at the ring timeout.
package com.tencent.callsdk;

import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ILVCallManager {

    private static final ILVCallManager INSTANCE = new ILVCallManager();

    /** One call's state on the service. */
    private static class Call {
        int id;
        String sponsor;
        String peer;
        ILVCallOption option;
        boolean established;
        Runnable timeout;
    }

    private ILVCallConfig config = new ILVCallConfig();
    private final List<ILVCallListener> callListeners = new ArrayList<ILVCallListener>();
    private final List<ILVIncomingListener> incomingListeners = new ArrayList<ILVIncomingListener>();
    private final Map<Integer, Call> calls = new HashMap<Integer, Call>();
    private final Random random = new Random();
    private boolean paused;

    public static ILVCallManager getInstance() {
        return INSTANCE;
    }

    public int init(ILVCallConfig config) {
        this.config = config == null ? new ILVCallConfig() : config;
        return 0;
    }

    public void addCallListener(ILVCallListener listener) {
        synchronized (callListeners) {
            if (listener != null && !callListeners.contains(listener)) {
                callListeners.add(listener);
            }
        }
    }

    public void removeCallListener(ILVCallListener listener) {
        synchronized (callListeners) {
            callListeners.remove(listener);
        }
    }

    public void addIncomingListener(ILVIncomingListener listener) {
        synchronized (incomingListeners) {
            if (listener != null && !incomingListeners.contains(listener)) {
                incomingListeners.add(listener);
            }
        }
    }

    public void removeIncomingListener(ILVIncomingListener listener) {
        synchronized (incomingListeners) {
            incomingListeners.remove(listener);
        }
    }

    /**
     * Calls a peer; returns the call id (the option's room id when set), or -1 when not logged in.
     * The caller enters the call's room at once.
     */
    public int makeCall(String peer, ILVCallOption option) {
        final String self = ILiveLoginManager.getInstance().getMyUserId();
        if (self.length() == 0 || peer == null || peer.length() == 0) {
            return ILVCallConstants.ERR_NOT_LOGIN;
        }
        final Call call = new Call();
        call.id = option != null && option.getRoomId() > 0 ? option.getRoomId() : 1000 + random.nextInt(99990000);
        call.sponsor = self;
        call.peer = peer;
        call.option = option;
        synchronized (calls) {
            calls.put(call.id, call);
        }
        ILiveRoomManager.getInstance().enterRoom(call.id, option, true, null);
        ring(call, peer.equals(self));
        return call.id;
    }

    /**
     * The call service rings the logged-in account with a call another device (sponsor) placed;
     * returns the call id, which that device's endCall ends.
     */
    public int callFrom(String sponsor, ILVCallOption option) {
        final Call call = new Call();
        call.id = 1000 + random.nextInt(99990000);
        call.sponsor = sponsor;
        call.peer = ILiveLoginManager.getInstance().getMyUserId();
        call.option = option;
        synchronized (calls) {
            calls.put(call.id, call);
        }
        ring(call, true);
        return call.id;
    }

    /** Tells the incoming listeners of the call when it rings here; it ends unanswered at the ring timeout. */
    private void ring(final Call call, boolean here) {
        final ILVCallOption option = call.option;
        final ILVIncomingNotification notification = new ILVIncomingNotification(call.sponsor,
                option == null ? ILVCallConstants.CALL_TYPE_VIDEO : option.getCallType(),
                option == null ? "" : option.getCallTips(),
                option == null ? "" : option.getCustomParam(),
                System.currentTimeMillis() / 1000);
        if (here) {
            ILiveSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (ILVIncomingListener l : incomingListeners()) {
                        l.onNewIncomingCall(call.id, notification.getCallType(), notification);
                    }
                }
            });
        }
        call.timeout = new Runnable() {
            @Override
            public void run() {
                if (!call.established) {
                    finish(call.id, ILVCallConstants.END_TIMEOUT, "timeout");
                }
            }
        };
        ILiveSDK.getInstance().runOnMainThread(call.timeout, config.getTimeOut() * 1000L);
    }

    /** Accepts a ringing call: it connects, and both sides hear onCallEstablish. Returns 0, or an error. */
    public int acceptCall(int callId, ILVCallOption option) {
        final Call call = find(callId);
        if (call == null) {
            return ILVCallConstants.ERR_NO_CALL;
        }
        call.established = true;
        if (call.timeout != null) {
            ILiveSDK.getInstance().cancel(call.timeout);
        }
        if (!ILiveRoomManager.getInstance().isEnterRoom()) {
            ILiveRoomManager.getInstance().enterRoom(call.id, option, false, null);
        }
        final ILVCallOption sponsorOption = call.option;
        final String self = ILiveLoginManager.getInstance().getMyUserId();
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener l : callListeners()) {
                    l.onCallEstablish(call.id);
                }
                if (sponsorOption != null && sponsorOption.getMemberListener() != null) {
                    sponsorOption.getMemberListener().onMicEvent(self, sponsorOption.isAutoMic());
                    sponsorOption.getMemberListener().onCameraEvent(self, sponsorOption.isAutoCamera());
                }
            }
        });
        return 0;
    }

    public int rejectCall(int callId) {
        return finish(callId, ILVCallConstants.END_REJECT, "reject");
    }

    public int responseLineBusy(int callId) {
        return finish(callId, ILVCallConstants.END_LINEBUSY, "linebusy");
    }

    public int endCall(int callId) {
        Call call = find(callId);
        if (call == null) {
            return ILVCallConstants.ERR_NO_CALL;
        }
        return finish(callId, call.established ? ILVCallConstants.END_HANGUP : ILVCallConstants.END_SPONSOR_CANCEL,
                call.established ? "hangup" : "cancel");
    }

    public int enableCamera(int cameraId, boolean enable) {
        return ILiveRoomManager.getInstance().enableCamera(cameraId, enable);
    }

    public int switchCamera(int cameraId) {
        return ILiveRoomManager.getInstance().switchCamera(cameraId);
    }

    public void onPause() {
        paused = true;
        ILiveRoomManager.getInstance().onPause();
    }

    public void onResume() {
        paused = false;
        ILiveRoomManager.getInstance().onResume();
    }

    public boolean isPaused() {
        return paused;
    }

    /** Ends every call and leaves the room. */
    public void onDestory() {
        List<Integer> ids;
        synchronized (calls) {
            ids = new ArrayList<Integer>(calls.keySet());
        }
        for (Integer id : ids) {
            endCall(id);
        }
    }

    private int finish(final int callId, final int reason, final String info) {
        final Call call;
        synchronized (calls) {
            call = calls.remove(callId);
        }
        if (call == null) {
            return ILVCallConstants.ERR_NO_CALL;
        }
        if (call.timeout != null) {
            ILiveSDK.getInstance().cancel(call.timeout);
        }
        if (ILiveRoomManager.getInstance().isEnterRoom() && ILiveRoomManager.getInstance().getRoomId() == callId) {
            ILiveRoomManager.getInstance().quitRoom(null);
        }
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener l : callListeners()) {
                    l.onCallEnd(callId, reason, info);
                }
            }
        });
        return 0;
    }

    private Call find(int callId) {
        synchronized (calls) {
            return calls.get(callId);
        }
    }

    private List<ILVCallListener> callListeners() {
        synchronized (callListeners) {
            return new ArrayList<ILVCallListener>(callListeners);
        }
    }

    private List<ILVIncomingListener> incomingListeners() {
        synchronized (incomingListeners) {
            return new ArrayList<ILVIncomingListener>(incomingListeners);
        }
    }
}
