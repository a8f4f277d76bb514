package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.mm.michat.app.MiChatApplication;

/**
 * Holds the app's audio focus for calls and voice playback: one focus listener at a time, the
 * focus type to ask for (default AUDIOFOCUS_GAIN_TRANSIENT), request and abandon.
 */
public class AudioFocusManager {

    private static AudioFocusManager instance;

    private final AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private int focusType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;

    private final AudioManager.OnAudioFocusChangeListener relay = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            AudioManager.OnAudioFocusChangeListener listener = focusListener;
            if (listener != null) {
                listener.onAudioFocusChange(focusChange);
            }
        }
    };

    private AudioFocusManager() {
        audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioFocusManager getInstance() {
        if (instance == null) {
            instance = new AudioFocusManager();
        }
        return instance;
    }

    public void setFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
        this.focusListener = listener;
    }

    public void setFocusType(int focusType) {
        this.focusType = focusType;
    }

    /** Asks for focus of the current type on the voice-call stream. */
    public boolean requestFocus() {
        if (audioManager == null) {
            return false;
        }
        return audioManager.requestAudioFocus(relay, AudioManager.STREAM_VOICE_CALL, focusType)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Sets the listener, then asks for focus. */
    public boolean requestFocus(AudioManager.OnAudioFocusChangeListener listener) {
        setFocusListener(listener);
        return requestFocus();
    }

    /** Asks for focus of the given type (an AudioManager.AUDIOFOCUS_GAIN* value). */
    public boolean requestFocus(int focusType) {
        setFocusType(focusType);
        return requestFocus();
    }

    /** Gives the focus back and forgets the listener. */
    public void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(relay);
        }
        focusListener = null;
    }
}
