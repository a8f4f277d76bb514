package unnamed;

/**
 * Playback progress of a video view: percent played, percent buffered, position and duration in ms.
 */
public interface VideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
