package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Keeps the call audio route in line with the headset: with a wired headset the speakerphone is
 * turned off, and restored to what it was when the headset goes away.
 */
public class AudioSettingManager {

    private static AudioSettingManager instance;
    private boolean headsetOn = false;
    private boolean speakerBeforeHeadset = false;

    public static synchronized AudioSettingManager getInstance() {
        if (instance == null) {
            instance = new AudioSettingManager();
        }
        return instance;
    }

    public boolean isHeadsetOn() {
        return headsetOn;
    }

    public void onHeadsetChanged(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        boolean wired = audioManager.isWiredHeadsetOn();
        if (wired && !headsetOn) {
            speakerBeforeHeadset = audioManager.isSpeakerphoneOn();
            audioManager.setSpeakerphoneOn(false);
        } else if (!wired && headsetOn) {
            audioManager.setSpeakerphoneOn(speakerBeforeHeadset);
        }
        headsetOn = wired;
    }
}
