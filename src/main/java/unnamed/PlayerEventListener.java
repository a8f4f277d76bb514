package unnamed;

import android.os.Bundle;

/**
 * Events of a TXLivePlayer started through TXPlayerController: the event code, its extras and the
 * play type the stream was started with.
 */
public interface PlayerEventListener {
    void onPlayEvent(int event, Bundle param, int type);
}
