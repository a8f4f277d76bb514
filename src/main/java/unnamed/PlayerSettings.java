package unnamed;

/**
 * Global video display settings. The render type decides how a video fills its view:
 * 0 keeps the video's aspect ratio inside the view, 4 fills the whole view and crops the rest.
 */
public class PlayerSettings {

    public static final int RENDER_FIT = 0;
    public static final int RENDER_FULL = 4;

    private static int renderType = RENDER_FIT;

    public static int getRenderType() {
        return renderType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }
}
