/*
 * Plays one audio file at a time through a single shared MediaPlayer, ties playback to audio
 * focus, and routes output between speaker, earpiece and headset through the system AudioManager.
 * The player, the manager and the singleton are all static, so every caller of getInstance works
 * on the same objects. getInstance rebuilds the player or fetches the manager when either is null.
 * play resets the player, loads the stream's file descriptor and prepares it synchronously. stop
 * resets and releases the player and gives up audio focus, and the listener from
 * setPlaybackListener is told to stop on completion and before each new play.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Function: 声音播放操作类, 明确判断播放和停止的操作状态
 **/
public class AudioPlayer {
    private static final String TAG = "MediaUtil";
    /**
     * Static and shared by every caller. stop and loadDuration release it, stop also sets it to
     * null, and getInstance creates a new one when it finds null.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Filled in lazily from the application context by getInstance, play and the route methods
     * whenever it is still null.
     */
    private static AudioManager audioManager = null;
    /**
     * The most recent listener given to setPlaybackListener. play calls its onStop before loading
     * new audio so the previous owner can update itself.
     */
    private StopListener stopListener;
    /**
     * Holds the stream most recently passed to play, so getFileStream can return it.
     */
    FileInputStream fileStream;
    /**
     * Created eagerly, so the private constructor has already built a MediaPlayer when the class
     * is loaded.
     */
    private static AudioPlayer instance = new AudioPlayer();
    private AudioPlayer(){
        mediaPlayer = new MediaPlayer();
    }
    public static AudioPlayer getInstance() {
        // Replaces a player that stop released and set to null, so callers of getInstance get a
        // usable player again.
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        if (instance == null)
            instance = new AudioPlayer();

        if (audioManager == null)
            audioManager = (AudioManager)MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

        return instance;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public interface StopListener {
        void onStop();
    }

    /**
     * On completion the listener is notified first and then stop releases the player. If the
     * player is null, only the listener is stored. A player later created by getInstance has no
     * completion callback until this method is called again.
     */
    public void setPlaybackListener(final StopListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer
                    .OnCompletionListener() {


                public void onCompletion(MediaPlayer mp) {
                    listener.onStop();
                    Log.d(TAG, "onCompletion");
                    stop();

                }
            });
        }

        stopListener = listener;
    }

    public FileInputStream getFileStream(){
        return fileStream;
    }

    /**
     * Steps run in this order: the previous listener is told to stop, the stream type and the
     * focus listener are set, and then the new source is loaded. prepare is synchronous and throws
     * IOException for an unreadable descriptor; the catch turns that into stop plus abandoning
     * focus.
     */
    public void play(final FileInputStream fileStream) {
        try {


            if (audioManager == null) {
                audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            }

            this.fileStream = fileStream;
            //通知上一个监听者停止
            if (stopListener != null) {

                stopListener.onStop();
            }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Only a permanent focus loss stops and releases the player. Transient losses, with or
            // without ducking, are just logged, so playback keeps going.
            AudioFocusManager.getInstance().setFocusListener(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            Logger.d("setAudioFocusChangeListener", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS://  永久失去焦点
                            Logger.d("setAudioFocusChangeListener", "focusChange 失去焦点== " + focusChange);
                            stop();
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            Logger.d("setAudioFocusChangeListener", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            Logger.d("setAudioFocusChangeListener", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                            break;
                    }
                }
            });

            // reset must come before setDataSource, because a MediaPlayer accepts a new source
            // only in its idle state and a previous file may still be loaded.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fileStream.getFD());
            mediaPlayer.prepare();
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    AudioFocusManager.getInstance().requestFocus();
                    mediaPlayer.start();
                    Log.i(TAG, "onPrepared");
                }
            });

            // Returning true marks the error as handled, so the player does not also fire its
            // completion listener. stop releases the player, and focus is given up.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.i(TAG, "onError---int i--" + i + "-----i1---" + i1);
                    stop();
                    AudioFocusManager.getInstance().abandonFocus();
                    return true;
                }
            });

        } catch (IOException e) {
            Log.e(TAG, "play error:" + e);
            stop();
            AudioFocusManager.getInstance().abandonFocus();

        }

    }

    /**
     * Any exception from the player, such as isPlaying on a released instance, is swallowed and
     * reported as not playing.
     */
    public boolean isPlaying() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Log.i(TAG, "isPlaying");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void seekToStart(){
        try {
            if (mediaPlayer != null){
                mediaPlayer.seekTo(0);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * MediaPlayer.stop throws IllegalStateException in states such as idle or error, so it has its
     * own try; reset and release still run. Setting the field to null lets getInstance build a
     * fresh player. Focus is abandoned even when no player existed.
     */
    public void stop() {
        try {
            if (mediaPlayer != null) {
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                Log.i(TAG, "stop");
            }
            AudioFocusManager.getInstance().abandonFocus();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns the length in milliseconds as reported by getDuration for the newly created player,
     * which also becomes the shared player.
     */
    public long loadDuration(String soundPath) {
        // Releases and replaces the shared player; create returns null for an
        // unreadable path, and getDuration then throws.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(MiChatApplication.getInstance(),Uri.parse(soundPath) );
        return mediaPlayer.getDuration();
    }

    public interface PlayerListener {

        void onPlayStart();

        void onStop();

        void onComplete();
    }

    public void changeToSpeaker() {
        try {
            long start = System.currentTimeMillis();
            if (audioManager == null) {
                audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            } else {
                audioManager.setSpeakerphoneOn(true);
            }
            Log.i(TAG, "changeToSpeaker time =  " + (System.currentTimeMillis() - start));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void disableSpeaker() {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            } else {
                audioManager.setSpeakerphoneOn(false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Switches to communication mode, or in-call mode below API 11, and then turns the
     * speakerphone off, which sends output to the earpiece.
     */
    public void changeToReceiver() {
        try {
            long start = System.currentTimeMillis();

            if (audioManager == null) {
                audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                }
                audioManager.setSpeakerphoneOn(false);
            }
            Log.i(TAG, "changeToReceiver time =  " + (System.currentTimeMillis() - start));
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reads from the shared manager, which is fetched by getInstance, so call getInstance first.
     */
    public boolean isWiredHeadsetOn() {
        return audioManager.isWiredHeadsetOn();
    }


    /**
     * Chooses the audio mode and the speaker control from stored preferences. With a headset,
     * speaker-on uses the headset keys and speaker-off uses the receiver keys; without a headset
     * both cases use the receiver keys. setMode runs only when the current mode differs.
     */
    public void applyAudioRoute(AudioManager manager, boolean isSpeakerOpen, boolean hasHeadset) {
        int route_mode = 0;
        int speaker_mode = 0;

        if (hasHeadset) {
            route_mode = PrefStore.getIntValue(PrefStore.PREF_ROUTE_MODE_HEADSET);
            speaker_mode = PrefStore.getIntValue(PrefStore.PREF_SPEAKER_HEADSET);

            int receiver_route_mode = PrefStore.getIntValue(PrefStore.PREF_ROUTE_MODE_RECEIVER);
            int receiver_speaker_mode = PrefStore.getIntValue(PrefStore.PREF_SPEAKER_RECEIVER);


            if (isSpeakerOpen) {
                if (manager.getMode() != route_mode) {
                    manager.setMode(route_mode);
                }

                // A stored speaker value of 0 toggles the speakerphone through the manager. Any
                // other value goes through CallManager.setForceUse, passing 1 for speaker-on and 0
                // for speaker-off.
                if (speaker_mode == 0) {
                    manager.setSpeakerphoneOn(true);
                } else {
                    CallManager.setForceUse(0, 1);
                }
            } else {
                if (manager.getMode() != receiver_route_mode) {
                    manager.setMode(receiver_route_mode);
                }

                if (receiver_speaker_mode == 0) {
                    manager.setSpeakerphoneOn(false);
                } else {
                    CallManager.setForceUse(0, 0);
                }
            }


        } else {


            route_mode = PrefStore.getIntValue(PrefStore.PREF_ROUTE_MODE_RECEIVER);
            speaker_mode = PrefStore.getIntValue(PrefStore.PREF_SPEAKER_RECEIVER);

            // Example: no headset, speaker open and a stored receiver speaker value of 0 gives
            // setSpeakerphoneOn(true). A stored value of 2 instead gives
            // CallManager.setForceUse(0, 1).
            if (isSpeakerOpen) {
                if (manager.getMode() != route_mode) {
                    manager.setMode(route_mode);
                }

                if (speaker_mode == 0) {
                    manager.setSpeakerphoneOn(true);
                } else {
                    CallManager.setForceUse(0, 1);
                }
            } else {
                if (manager.getMode() != route_mode) {
                    manager.setMode(route_mode);
                }

                if (speaker_mode == 0) {
                    manager.setSpeakerphoneOn(false);
                } else {
                    CallManager.setForceUse(0, 0);
                }
            }

        }
    }
}
