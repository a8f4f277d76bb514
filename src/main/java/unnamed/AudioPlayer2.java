package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

/**
 * Plays one short sound at a time: the call tones (outgoing call, incoming ring), the new message
 * tone, and voice memos from a file. Several names stand for the same tone.
 */
public class AudioPlayer2 {

    private static final String TAG = "AudioPlayer2";

    /** Tone while this side is calling. */
    public static final int CALL_TONE = R.raw.call_outgoing;
    public static final int SOUND_OUTGOING = CALL_TONE;
    /** Ring of an incoming call. */
    public static final int RING_TONE = R.raw.call_incoming;
    public static final int SOUND_INCOMING = RING_TONE;
    public static final int DEFAULT_RINGTONE = RING_TONE;
    public static final int defaultRingtone = RING_TONE;
    /** Tone of a new chat message. */
    public static final int RING_TONE_DEFAULT = R.raw.message_tone;
    /** Short tone when a call is connected. */
    public static final int CONNECTED_TONE = R.raw.call_connected;

    private static MediaPlayer player;

    /** Plays a raw sound resource; call tones loop until stop(), the message and connected tones play once. */
    public static synchronized void play(int rawResId) {
        stop();
        try {
            Context context = MiChatApplication.getInstance();
            player = new MediaPlayer();
            player.setAudioStreamType(rawResId == RING_TONE_DEFAULT ? AudioManager.STREAM_NOTIFICATION : AudioManager.STREAM_RING);
            player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResId));
            player.setLooping(rawResId != RING_TONE_DEFAULT && rawResId != CONNECTED_TONE);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Logger.e(TAG, "play " + rawResId + " failed " + e.getMessage());
            release();
        }
    }

    /**
     * Plays the voice file at path; callback gets onPlayComplete(index) at the end or
     * error(R.string.voice_play_error) when it cannot be played.
     */
    public static synchronized void play(String path, final int index, final VoicePlayCallback callback) {
        stop();
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                    if (callback != null) {
                        callback.onPlayComplete(index);
                    }
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            Logger.e(TAG, "play " + path + " failed " + e.getMessage());
            release();
            if (callback != null) {
                callback.error(R.string.voice_play_error);
            }
        }
    }

    public static synchronized boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            release();
        }
    }

    private static void release() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player = null;
        }
    }
}
