/*
 * Keeps call state in static mutable fields that other classes read and write directly; the class
 * holds no instance state. It covers layout managers, ringtone and network-quality flags, timing
 * limits and the pending call-signal list that TrtcLostCallManager fills, prunes and clears.
 */
package unnamed;

import com.mm.michat.trtc.callaudio.audiolayout.TRTCAudioLayoutManager;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayoutManager;
import com.mm.michat.trtc.model.CallModel;

import java.util.ArrayList;
import java.util.List;

public class CallState {
    /**
     * 音频会议布局管理器实例
     */
    public static TRTCAudioLayoutManager audioLayoutManager;
    /**
     * 是否已静音
     */
    public static boolean isCallRingtoneMuted = false;
    /**
     * 视频会议布局管理器实例
     */
    public static TRTCVideoLayoutManager videoLayoutManager;
    /**
     * 是否显示网络质量
     */
    public static boolean isNetQualityEnabled = true;
    public static int callStatus = 0;
    /**
     * 上次接通时间
     */
    public static long lastCallTime = 0;
    /**
     * 呼叫超时时间，默认1小时
     */
    public static long callTimeoutMillis = 60 * 60 * 1000;
    /**
     * 上传通话录音的比率
     */
    public static int callVoiceUploadRate = 108;
    /**
     * 网络检测间隔，默认15秒
     */
    public static int netQualityIntervalSec = 15;
    /**
     * 网络检测最大值
     */
    public static int netQualityMaxValue = 1000;

    /**
     * Call signals waiting to be shown, newest last. TrtcLostCallManager appends, removes and
     * clears entries, and re-creates the list if it is null.
     */
    public static List<CallModel> lostCallSignals = new ArrayList<>();
}
