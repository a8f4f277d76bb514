package unnamed;

import com.mm.michat.app.MiChatApplication;

import java.io.File;

/**
 * Where produced media files go.
 */
public class PathUtils {

    /** A new file path for a compressed video: cache/video/compress_<time>.mp4. */
    public static String getOutputPath() {
        File dir = new File(MiChatApplication.getInstance().getCacheDir(), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "compress_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
