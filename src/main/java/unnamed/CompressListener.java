package unnamed;

import java.io.File;

/**
 * What VideoCompressor reports: the job started, the compressed file is ready, or it failed.
 */
public interface CompressListener {

    void onStart();

    /** destination: the compressed video. */
    void onSuccess(File destination);

    void onError(Throwable error);
}
