// Stand-in for Zego LiveRoom SDK: an in-process live-room server. Members log in to rooms, publish and play streams, exchange room messages and join-live requests; every member's callbacks are answered as the server would. Nothing is captured or drawn.
package com.zego.zegoliveroom;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoavkit2.ZegoVideoCaptureFactory;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZegoLiveRoom {

    public static final int ERR_NOT_LOGIN = 10000105;
    public static final int ERR_STREAM_NOT_EXIST = 12301004;
    public static final int ERR_NO_ANCHOR = 12301011;
    public static final int ERR_INVALID_PARAM = 10000101;

    /**
     * Where the server reports streams created and closed (the business server's stream callback,
     * a form post of event=stream_create|stream_close and stream_id); by default the backend at
     * the michat.host / michat.port system properties, none when they are unset.
     */
    public static String streamCallbackUrl;

    /** Host part of the play addresses the server hands out. */
    public static String playHost = "zego-standin.local";

    private static String userID = "";
    private static String userName = "";
    private static boolean testEnv;
    private static boolean verbose;
    private static int businessType;
    private static ZegoVideoCaptureFactory captureFactory;
    private static String waterMarkImagePath;
    private static Rect previewWaterMarkRect;
    private static Rect publishWaterMarkRect;

    /** The server's rooms. */
    private static final Map<String, Room> ROOMS = new HashMap<String, Room>();
    private static long nextMessageId = 1;
    private static int nextJoinSeq = 1;

    private static class Room {
        final String id;
        final List<ZegoLiveRoom> members = new ArrayList<ZegoLiveRoom>();
        final Map<String, ZegoStreamInfo> streams = new LinkedHashMap<String, ZegoStreamInfo>();
        final Map<Integer, Object[]> joinRequests = new HashMap<Integer, Object[]>();

        Room(String id) {
            this.id = id;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private long appId;
    private boolean initialized;
    private ZegoAvConfig avConfig;
    private Room room;
    private int role;
    private String myUserID = "";
    private String myUserName = "";
    private String publishStreamId;
    private final Set<String> playing = new HashSet<String>();
    private final Map<String, View> playViews = new HashMap<String, View>();
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoIMCallback imCallback;
    private IZegoAudioPrepCallback audioPrepCallback;
    private View previewView;
    private boolean previewing;
    private boolean frontCam = true;
    private boolean micEnabled = true;
    private boolean cameraEnabled = true;
    private boolean videoPublishMuted;
    private int appOrientation;
    private int previewViewMode;
    private int audioChannelCount = 1;
    private boolean userStateUpdate;
    private boolean audienceCreateRoom;

    // ---- process-wide settings ----

    public static void setUser(String id, String name) {
        userID = id == null ? "" : id;
        userName = name == null ? "" : name;
    }

    public static void setTestEnv(boolean test) {
        testEnv = test;
    }

    public static void setVerbose(boolean v) {
        verbose = v;
    }

    public static void setBusinessType(int type) {
        businessType = type;
    }

    public static void setVideoCaptureFactory(ZegoVideoCaptureFactory factory) {
        captureFactory = factory;
    }

    public static ZegoVideoCaptureFactory getVideoCaptureFactory() {
        return captureFactory;
    }

    public static void setWaterMarkImagePath(String path) {
        waterMarkImagePath = path;
    }

    public static void setPreviewWaterMarkRect(Rect rect) {
        previewWaterMarkRect = rect;
    }

    public static void setPublishWaterMarkRect(Rect rect) {
        publishWaterMarkRect = rect;
    }

    public static void requireHardwareEncoder(boolean require) {
    }

    public static void requireHardwareDecoder(boolean require) {
    }

    /** The addresses a stream can be played from ("rtmpList", "flvList", "hlsList"). */
    public static HashMap<String, Object> playAddresses(String streamId) {
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("rtmpList", new String[]{"rtmp://" + playHost + "/live/" + streamId});
        info.put("flvList", new String[]{"http://" + playHost + "/live/" + streamId + ".flv"});
        info.put("hlsList", new String[]{"http://" + playHost + "/live/" + streamId + ".m3u8"});
        return info;
    }

    // ---- set-up ----

    public boolean initSDK(long appID, byte[] signKey, Context context) {
        if (signKey == null || signKey.length == 0) {
            return false;
        }
        this.appId = appID;
        this.context = context;
        initialized = true;
        return true;
    }

    public boolean initSDK(long appID, byte[] signKey) {
        return initSDK(appID, signKey, null);
    }

    public boolean unInitSDK() {
        logoutRoom();
        initialized = false;
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        if (config == null) {
            return false;
        }
        avConfig = config;
        return true;
    }

    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        this.audienceCreateRoom = audienceCreateRoom;
        this.userStateUpdate = userStateUpdate;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public void setZegoAudioPrepCallback(IZegoAudioPrepCallback callback) {
        audioPrepCallback = callback;
    }

    // ---- room ----

    /**
     * Joins (or, for a host, opens) a room. An audience member may only open a room when
     * setRoomConfig allowed it. The callback gets the streams already in the room; members that
     * asked for user updates hear of the newcomer.
     */
    public boolean loginRoom(final String roomID, int role, final IZegoLoginCompletionCallback callback) {
        if (roomID == null || roomID.length() == 0) {
            return false;
        }
        if (room != null) {
            logoutRoom();
        }
        final int error;
        final List<ZegoStreamInfo> present = new ArrayList<ZegoStreamInfo>();
        synchronized (ROOMS) {
            Room r = ROOMS.get(roomID);
            if (r == null && role != ZegoConstants.RoomRole.Anchor && !audienceCreateRoom) {
                error = ERR_NO_ANCHOR;
            } else {
                if (r == null) {
                    r = new Room(roomID);
                    ROOMS.put(roomID, r);
                }
                error = 0;
                room = r;
                this.role = role;
                myUserID = userID;
                myUserName = userName;
                present.addAll(r.streams.values());
                final ZegoUserState joined = userState(ZegoConstants.UserUpdateFlag.Added);
                final int online = r.members.size() + 1;
                for (final ZegoLiveRoom m : r.members) {
                    m.post(new Runnable() {
                        @Override
                        public void run() {
                            if (m.imCallback != null) {
                                if (m.userStateUpdate) {
                                    m.imCallback.onUserUpdate(new ZegoUserState[]{joined}, ZegoConstants.UserUpdateType.Increase);
                                }
                                m.imCallback.onUpdateOnlineCount(roomID, online);
                            }
                        }
                    });
                }
                r.members.add(this);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginCompletion(error, present.toArray(new ZegoStreamInfo[present.size()]));
                }
            }
        });
        return true;
    }

    /** Leaves the room: publishing stops (the others see the stream go) and the others see the member leave. */
    public boolean logoutRoom() {
        if (room == null) {
            return true;
        }
        if (publishStreamId != null) {
            stopPublishing();
        }
        playing.clear();
        playViews.clear();
        synchronized (ROOMS) {
            final Room r = room;
            r.members.remove(this);
            final ZegoUserState left = userState(ZegoConstants.UserUpdateFlag.Deleted);
            final int online = r.members.size();
            for (final ZegoLiveRoom m : r.members) {
                m.post(new Runnable() {
                    @Override
                    public void run() {
                        if (m.imCallback != null) {
                            if (m.userStateUpdate) {
                                m.imCallback.onUserUpdate(new ZegoUserState[]{left}, ZegoConstants.UserUpdateType.Increase);
                            }
                            m.imCallback.onUpdateOnlineCount(r.id, online);
                        }
                    }
                });
            }
            if (r.members.isEmpty()) {
                ROOMS.remove(r.id);
            }
            room = null;
        }
        return true;
    }

    private ZegoUserState userState(int flag) {
        ZegoUserState s = new ZegoUserState();
        s.userID = myUserID;
        s.userName = myUserName;
        s.updateFlag = flag;
        s.roomRole = role;
        return s;
    }

    // ---- publishing ----

    public boolean setPreviewView(View view) {
        previewView = view;
        return true;
    }

    public boolean startPreview() {
        previewing = true;
        return true;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        previewViewMode = mode;
        return true;
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        cameraEnabled = enable;
        return true;
    }

    public int muteVideoPublish(boolean mute) {
        videoPublishMuted = mute;
        return 0;
    }

    public boolean setAppOrientation(int rotation) {
        appOrientation = rotation;
        return true;
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    public void setAudioChannelCount(int count) {
        audioChannelCount = count;
    }

    public void pauseModule(int moduleType) {
    }

    public void resumeModule(int moduleType) {
    }

    /**
     * Publishes a stream in the room: the publisher callback gets state 0 and the play addresses,
     * the other members get the new stream. Outside a room the state is an error.
     */
    public boolean startPublishing(final String streamID, String title, int flag) {
        if (streamID == null || streamID.length() == 0) {
            return false;
        }
        final Room r = room;
        if (r == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (publisherCallback != null) {
                        publisherCallback.onPublishStateUpdate(ERR_NOT_LOGIN, streamID, new HashMap<String, Object>());
                    }
                }
            });
            return true;
        }
        final ZegoStreamInfo info = new ZegoStreamInfo();
        info.streamID = streamID;
        info.userID = myUserID;
        info.userName = myUserName;
        info.extraInfo = "";
        synchronized (ROOMS) {
            r.streams.put(streamID, info);
            publishStreamId = streamID;
            tellOthers(r, new Each() {
                @Override
                public void to(ZegoLiveRoom m) {
                    if (m.roomCallback != null) {
                        m.roomCallback.onStreamUpdated(ZegoConstants.StreamUpdateType.Added, new ZegoStreamInfo[]{info}, r.id);
                    }
                }
            });
        }
        reportStream("stream_create", streamID);
        post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    publisherCallback.onPublishStateUpdate(0, streamID, playAddresses(streamID));
                }
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        final Room r = room;
        final String id = publishStreamId;
        publishStreamId = null;
        if (r == null || id == null) {
            return false;
        }
        reportStream("stream_close", id);
        synchronized (ROOMS) {
            final ZegoStreamInfo info = r.streams.remove(id);
            if (info != null) {
                tellOthers(r, new Each() {
                    @Override
                    public void to(ZegoLiveRoom m) {
                        m.playing.remove(info.streamID);
                        if (m.roomCallback != null) {
                            m.roomCallback.onStreamUpdated(ZegoConstants.StreamUpdateType.Deleted, new ZegoStreamInfo[]{info}, r.id);
                        }
                    }
                });
            }
        }
        return true;
    }

    private static void reportStream(final String event, final String streamID) {
        String url = streamCallbackUrl;
        if (url == null && System.getProperty("michat.port") != null) {
            url = "http://" + System.getProperty("michat.host", "127.0.0.1") + ":" + System.getProperty("michat.port") + "/live/zego_stream.php";
        }
        if (url == null) {
            return;
        }
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(("event=" + event + "&stream_id=" + java.net.URLEncoder.encode(streamID, "UTF-8")).getBytes("UTF-8"));
            c.getInputStream().close();
        } catch (java.io.IOException e) {
            // the business server missed the callback; the stream goes on
        }
    }

    public boolean updateStreamExtraInfo(String extraInfo) {
        final Room r = room;
        if (r == null || publishStreamId == null) {
            return false;
        }
        synchronized (ROOMS) {
            final ZegoStreamInfo info = r.streams.get(publishStreamId);
            if (info == null) {
                return false;
            }
            info.extraInfo = extraInfo == null ? "" : extraInfo;
            tellOthers(r, new Each() {
                @Override
                public void to(ZegoLiveRoom m) {
                    if (m.roomCallback != null) {
                        m.roomCallback.onStreamExtraInfoUpdated(new ZegoStreamInfo[]{info}, r.id);
                    }
                }
            });
        }
        return true;
    }

    // ---- playing ----

    /**
     * Plays a stream: state 0 when it is published in the room, or in another room (another host's
     * stream in a PK), otherwise an error.
     */
    public boolean startPlayingStream(final String streamID, View view) {
        if (streamID == null || streamID.length() == 0) {
            return false;
        }
        boolean published = false;
        synchronized (ROOMS) {
            for (Room r : ROOMS.values()) {
                published |= room != null && r.streams.containsKey(streamID);
            }
        }
        final boolean exists = published;
        if (exists) {
            playing.add(streamID);
            playViews.put(streamID, view);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) {
                    playerCallback.onPlayStateUpdate(exists ? 0 : ERR_STREAM_NOT_EXIST, streamID);
                }
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        playViews.remove(streamID);
        return playing.remove(streamID);
    }

    public boolean updatePlayView(String streamID, View view) {
        if (!playing.contains(streamID)) {
            return false;
        }
        playViews.put(streamID, view);
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return streamID != null;
    }

    public boolean setViewRotation(int rotation, String streamID) {
        return streamID != null;
    }

    // ---- join live ----

    /** Asks the room's host to join the live; with no host in the room the answer is an error. */
    public boolean requestJoinLive(final IZegoResponseCallback callback) {
        final Room r = room;
        ZegoLiveRoom host = null;
        int seq = 0;
        if (r != null) {
            synchronized (ROOMS) {
                for (ZegoLiveRoom m : r.members) {
                    if (m != this && m.role == ZegoConstants.RoomRole.Anchor) {
                        host = m;
                        break;
                    }
                }
                if (host != null) {
                    seq = nextJoinSeq++;
                    r.joinRequests.put(seq, new Object[]{this, callback});
                }
            }
        }
        if (host == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResponse(ERR_NO_ANCHOR, "", "");
                    }
                }
            });
            return true;
        }
        final ZegoLiveRoom h = host;
        final int s = seq;
        h.post(new Runnable() {
            @Override
            public void run() {
                if (h.publisherCallback != null) {
                    h.publisherCallback.onJoinLiveRequest(s, myUserID, myUserName, r.id);
                }
            }
        });
        return true;
    }

    /** The host's answer (0 agree, 1 refuse) to join request seq, handed to whoever asked. */
    public boolean respondJoinLiveReq(int seq, final int result) {
        final Room r = room;
        if (r == null) {
            return false;
        }
        final Object[] req;
        synchronized (ROOMS) {
            req = r.joinRequests.remove(seq);
        }
        if (req == null) {
            return false;
        }
        final ZegoLiveRoom asker = (ZegoLiveRoom) req[0];
        final IZegoResponseCallback cb = (IZegoResponseCallback) req[1];
        asker.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onResponse(result, myUserID, myUserName);
                }
            }
        });
        return true;
    }

    /** Tells a member of the room to stop its joined live. */
    public boolean endJoinLive(String targetUserID, final IZegoEndJoinLiveCallback callback) {
        final Room r = room;
        ZegoLiveRoom target = null;
        if (r != null && targetUserID != null) {
            synchronized (ROOMS) {
                for (ZegoLiveRoom m : r.members) {
                    if (m != this && targetUserID.equals(m.myUserID)) {
                        target = m;
                    }
                }
            }
        }
        final int error = target == null ? ERR_INVALID_PARAM : 0;
        if (target != null) {
            final ZegoLiveRoom t = target;
            t.post(new Runnable() {
                @Override
                public void run() {
                    if (t.playerCallback != null) {
                        t.playerCallback.onRecvEndJoinLiveCommand(myUserID, myUserName, r.id);
                    }
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onEndJoinLive(error, r == null ? "" : r.id);
                }
            }
        });
        return true;
    }

    // ---- messages ----

    /** Sends a room message to the other members; the sender gets the result only. */
    public boolean sendRoomMessage(final int type, final int category, final String content, final IZegoRoomMessageCallback callback) {
        final Room r = room;
        final long id;
        synchronized (ROOMS) {
            id = nextMessageId++;
        }
        if (r != null) {
            final ZegoRoomMessage msg = new ZegoRoomMessage();
            msg.messageID = id;
            msg.fromUserID = myUserID;
            msg.fromUserName = myUserName;
            msg.roomRole = role;
            msg.content = content == null ? "" : content;
            msg.messageType = type;
            msg.messageCategory = category;
            synchronized (ROOMS) {
                tellOthers(r, new Each() {
                    @Override
                    public void to(ZegoLiveRoom m) {
                        if (m.imCallback != null) {
                            m.imCallback.onRecvRoomMessage(r.id, new ZegoRoomMessage[]{msg});
                        }
                    }
                });
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSendRoomMessage(r == null ? ERR_NOT_LOGIN : 0, r == null ? "" : r.id, id);
                }
            }
        });
        return true;
    }

    public boolean sendBigRoomMessage(final int type, final int category, final String content, final IZegoBigRoomMessageCallback callback) {
        final Room r = room;
        final String id;
        synchronized (ROOMS) {
            id = String.valueOf(nextMessageId++);
        }
        if (r != null) {
            final ZegoBigRoomMessage msg = new ZegoBigRoomMessage();
            msg.messageID = id;
            msg.fromUserID = myUserID;
            msg.fromUserName = myUserName;
            msg.roomRole = role;
            msg.content = content == null ? "" : content;
            msg.messageType = type;
            msg.messageCategory = category;
            synchronized (ROOMS) {
                tellOthers(r, new Each() {
                    @Override
                    public void to(ZegoLiveRoom m) {
                        if (m.imCallback != null) {
                            m.imCallback.onRecvBigRoomMessage(r.id, new ZegoBigRoomMessage[]{msg});
                        }
                    }
                });
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSendBigRoomMessage(r == null ? ERR_NOT_LOGIN : 0, r == null ? "" : r.id, id);
                }
            }
        });
        return true;
    }

    // ---- helpers ----

    private interface Each {
        void to(ZegoLiveRoom member);
    }

    /** Runs the action for every other member of the room, on the main thread. Call with ROOMS held. */
    private void tellOthers(Room r, final Each each) {
        for (final ZegoLiveRoom m : new ArrayList<ZegoLiveRoom>(r.members)) {
            if (m == this) {
                continue;
            }
            m.post(new Runnable() {
                @Override
                public void run() {
                    each.to(m);
                }
            });
        }
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
