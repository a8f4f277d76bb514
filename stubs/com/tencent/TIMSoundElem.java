// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): a voice element holding a local audio file and its length in seconds.
package com.tencent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TIMSoundElem extends TIMElem {

    private String path = "";
    private long duration;

    public TIMSoundElem() {
        type = TIMElemType.Sound;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDataSize() {
        return new File(path).length();
    }

    public String getUuid() {
        return path;
    }

    /** Copies the voice file to the given path, as a download would. */
    public void getSoundToFile(String target, TIMCallBack callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(6004, "file not found: " + path);
            }
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
