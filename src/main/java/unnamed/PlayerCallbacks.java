package unnamed;

/**
 * What a player registry asks of the view that currently plays under a key.
 */
public interface PlayerCallbacks {

    /** Starts, or resumes after a pause. */
    void start();

    void pause();

    void setMuted(boolean muted);

    /** The player under this key is being released. */
    void onCompletion();

    interface VolumeChangeListener {
        void onVolumeChanged(int percent);
    }
}
