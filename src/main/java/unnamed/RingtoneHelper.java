package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.mm.michat.app.MiChatApplication;

/**
 * The phone's own ringtone and vibration for an incoming call, plus the "answer automatically"
 * flag of the legacy call screen. Muting keeps the ring going silently so it can be unmuted.
 */
public class RingtoneHelper {

    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};

    private static RingtonePlayer player;
    private static boolean playing = false;
    private static boolean muted = false;
    private static boolean autoAccept = false;
    private static int savedRingVolume = -1;

    /** Starts the system ringtone; loop keeps it ringing until stop(). */
    public static synchronized void play(boolean loop) {
        stop();
        try {
            Context context = MiChatApplication.getInstance();
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
            if (uri == null) {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
            player = new RingtonePlayer(context);
            player.playUri(uri);
            playing = true;
        } catch (Exception e) {
            Logger.e("RingtoneHelper", "play failed " + e.getMessage());
            stop();
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player = null;
        }
        playing = false;
        setMuted(false);
    }

    public static boolean isPlayingRing() {
        return playing;
    }

    /** Silences (or restores) the ring stream while the ringtone keeps running. */
    public static synchronized void setMuted(boolean mute) {
        AudioManager audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (mute && !muted) {
            savedRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
            muted = true;
        } else if (!mute && muted) {
            if (savedRingVolume >= 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_RING, savedRingVolume, 0);
            }
            muted = false;
        }
    }

    /** Stops any ring and starts it again when restart is true. */
    public static void resetRingtone(boolean restart) {
        stop();
        if (restart) {
            play(true);
        }
    }

    public static void vibrate(boolean repeat) {
        Vibrator vibrator = (Vibrator) MiChatApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_PATTERN, repeat ? 1 : -1);
        }
    }

    public static void cancelVibrate() {
        Vibrator vibrator = (Vibrator) MiChatApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public static boolean isAutoAccept() {
        return autoAccept;
    }

    public static void setAutoAccept(boolean accept) {
        autoAccept = accept;
    }
}
