package unnamed;

/**
 * A loaded SVGA animation: its name and the bytes of the .svga file, with the frame rate and
 * frame count of its timeline.
 */
public class SvgaVideoEntity {

    private final String name;
    private final byte[] data;
    private int fps = 20;
    private int frames = 60;

    public SvgaVideoEntity(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getFrames() {
        return frames;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    /** How long one loop lasts, in milliseconds. */
    public long getDurationMillis() {
        return fps > 0 ? frames * 1000L / fps : 0;
    }
}
