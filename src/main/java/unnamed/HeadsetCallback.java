package unnamed;

/**
 * Told by HeadsetReceiver when a wired headset is plugged in (mode 1) or pulled out (mode 0), so
 * the call screen can switch the audio route.
 */
public interface HeadsetCallback {
    void setMode(int mode);
}
