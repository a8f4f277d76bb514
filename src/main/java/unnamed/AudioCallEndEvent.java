package unnamed;

/**
 * Posted when a voice call of the invite mode ended, so the waiting video screen restores its preview.
 */
public class AudioCallEndEvent {

    public AudioCallEndEvent() {
    }
}
