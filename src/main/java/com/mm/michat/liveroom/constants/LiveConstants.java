package com.mm.michat.liveroom.constants;

import com.mm.michat.liveroom.model.AnchorCreateRoomInfo;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the live rooms (the Zego room and the video-chat room): the room being watched
 * or hosted, whether this user is its anchor, the list of rooms to swipe through, link-mic and PK
 * settings, pause and share counters. Every screen of a live room reads and writes these statics.
 */
public class LiveConstants {

    /** Why the video-chat room was closed. */
    public enum ENUM_LIVE_TAKE_TWO_CLOSE_TYPE {
        NORMAL, BACKGROUND, FORCE, FROCE_OFFLINE, MAKECALL, RESET_GUIDE
    }

    /** The live room cover this anchor last uploaded, as the server reported it. */
    public static class CoverInfo {
        public String cover_img = "";
        public String title = "";
        public int update_img;
        public int version;
        public long timestamp;
    }

    /** Link-mic settings of the room: how long a link lasts, its help page, its fee and reward. */
    public static class LinkSetting {
        private int linkTime;
        private String linkHelpUrl;
        private String linkFee;
        private String jifenIncome;
        /** Seconds a link request waits for an answer. */
        private int timeOut;
        /** Seconds a link may last before it times out. */
        private int linkTimeOut;

        public int getLinkTime() {
            return linkTime;
        }

        public void setLinkTime(int linkTime) {
            this.linkTime = linkTime;
        }

        public String getLinkHelpUrl() {
            return linkHelpUrl;
        }

        public void setLinkHelpUrl(String linkHelpUrl) {
            this.linkHelpUrl = linkHelpUrl;
        }

        public String getLinkFee() {
            return linkFee;
        }

        public void setLinkFee(String linkFee) {
            this.linkFee = linkFee;
        }

        public int getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(int timeOut) {
            this.timeOut = timeOut;
        }

        public int getLinkTimeOut() {
            return linkTimeOut;
        }

        public void setLinkTimeOut(int linkTimeOut) {
            this.linkTimeOut = linkTimeOut;
        }

        public String getJifenIncome() {
            return jifenIncome;
        }

        public void setJifenIncome(String jifenIncome) {
            this.jifenIncome = jifenIncome;
        }
    }

    /** Seconds a countdown starts from when the room gives none. */
    public static final int DEFAULT_COUNT_DOWN = 60;
    /** Room command that announces a changed stream list. */
    public static final String LIVE_CMD_STREAM_UPDATE = "live_cmd_stream_update";

    // ---- the Zego live room ----
    /** True when this user hosts the room (anchor), false when watching. */
    public static boolean isAnchor = false;
    /** The room being watched or hosted. */
    public static LiveListInfo currentLiveInfo;
    /** Rooms the viewer can swipe through; the current one is among them. */
    public static ArrayList<LiveListInfo> liveRoomList = new ArrayList<>();
    /** The join reply of the current room (speaking ban, link switch, guard, share...). */
    public static LiveMemberJoin liveMemberJoin;
    /** The create reply of the anchor's room. */
    public static AnchorCreateRoomInfo anchorCreateRoomInfo;
    public static CoverInfo coverInfo = new CoverInfo();
    public static LinkSetting linkSetting;
    /** iLive room id of the video-chat room, -1 when none. */
    public static int currentRoomId = -1;
    public static String otherAnchorId = "";
    public static String pkUserId = "";
    public static String linkUserId = "";
    public static String linkKey = "";
    public static String liveId = "";
    public static String streamId = "";
    public static int anchorPkSwitch;
    public static int anchorLinkSwitch;
    public static boolean linkEnabled = true;
    public static boolean isLive = false;
    public static boolean isAutoRunLive = false;
    public static boolean isCreatingRoom = false;
    public static boolean isEnteringRoom = false;
    public static boolean joinBlocked = false;
    public static boolean auditPassed = false;
    public static boolean hideRushRank = false;
    public static boolean hideSessionActions = false;
    public static boolean skipExitToast = false;
    public static boolean cameraLocked = false;
    public static boolean switchLocked = false;
    public static boolean isLiveShowing = false;
    /** Online member count of the current room. */
    public static int roomUserCount;
    public static int roomState;
    public static int roomPosition = -1;
    public static int selectedIndex = -1;
    public static int counter;
    public static int giftCount;
    public static int hintCount;
    public static int followPromptCount;
    public static int shareCount;
    public static int qzoneShareCount;
    public static int unreadPrivateMsgCount;
    /** Seconds between two checks of the anchor's stream. */
    public static int streamCheckInterval = DEFAULT_COUNT_DOWN;
    public static long joinRoomTime;
    public static long liveStartTime;
    public static long liveEndTime;
    /** When the anchor's room was last paused, and the total time it stayed paused. */
    public static long livePauseStart;
    public static long livePausedTime;
    public static long lastShowTime;
    public static List<Object> cachedData = new ArrayList<>();

    // ---- the video-chat room and calls ----
    public static int liveTakeTwoRoomId = -1;
    public static int liveTakeTwoBackgroundTimeout = DEFAULT_COUNT_DOWN;
    public static boolean isInLiveRoom = false;
    public static boolean inRoom = false;
    public static boolean roomEntered = false;
    public static boolean isLiveTakeTwoJoined = false;
    public static boolean isLiveTakeTwoRoomReady = false;
    public static boolean isLiveTakeTwoClosed = false;
    public static boolean isLiveTakeTwoing = false;
    public static boolean liveTakeTwoClosing = false;
    public static boolean isSeatWaiting = false;
    public static boolean isVideoWaiting = false;
    public static boolean videoChatActive = false;
    public static boolean isAvViewInitialized = false;
    public static boolean isFloatServiceCreated = false;
    public static boolean isFloatWindowShowing = false;
    public static boolean isCallTakeOver = false;
    public static boolean callInProgress = false;
    public static boolean closedByIncomingCall = false;
    /** Set while a call screen is in the foreground: incoming-call rings stay quiet. */
    public static boolean wU = false;
}
