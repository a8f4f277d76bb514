// Stand-in for Zego AVKit stream mixer: checks a mix request as the mixing server would and answers with the mixed stream's play addresses, or an error for an empty output id, no inputs, or inputs outside the output picture.
package com.zego.zegoavkit2.mixstream;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.HashMap;

public class ZegoStreamMixer {

    public static final int ERR_INVALID_PARAM = 82000001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoMixStreamCallback callback;

    public void setCallback(IZegoMixStreamCallback callback) {
        this.callback = callback;
    }

    public boolean mixStream(final ZegoCompleteMixStreamInfo info, final int seq) {
        if (info == null) {
            return false;
        }
        final int error = check(info);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                HashMap<String, Object> result = error == 0
                        ? ZegoLiveRoom.playAddresses(info.outputStreamId)
                        : new HashMap<String, Object>();
                result.put("mixConfigSeq", seq);
                callback.onMixStreamConfigUpdate(error, info.outputStreamId, result);
            }
        });
        return true;
    }

    private static int check(ZegoCompleteMixStreamInfo info) {
        if (info.outputStreamId == null || info.outputStreamId.length() == 0) {
            return ERR_INVALID_PARAM;
        }
        if (info.inputStreamList == null || info.inputStreamList.length == 0) {
            return ERR_INVALID_PARAM;
        }
        for (ZegoMixStreamInfo in : info.inputStreamList) {
            if (in == null || in.streamID == null || in.streamID.length() == 0 || in.right <= in.left || in.bottom <= in.top) {
                return ERR_INVALID_PARAM;
            }
        }
        return 0;
    }
}
