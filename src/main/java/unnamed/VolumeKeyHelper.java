package unnamed;

import android.media.AudioManager;

/**
 * Volume keys on the call screens: they change the voice-call stream (the call's own volume)
 * and show the system volume panel.
 */
public class VolumeKeyHelper {

    public static void volumeUp(AudioManager audioManager) {
        adjust(audioManager, AudioManager.ADJUST_RAISE);
    }

    public static void volumeDown(AudioManager audioManager) {
        adjust(audioManager, AudioManager.ADJUST_LOWER);
    }

    private static void adjust(AudioManager audioManager, int direction) {
        if (audioManager == null) {
            return;
        }
        try {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, AudioManager.FLAG_SHOW_UI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
