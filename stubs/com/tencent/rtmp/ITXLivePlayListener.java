// Stand-in for Tencent LiteAV live player listener: play events (TXLiveConstants.PLAY_*) and network status.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
