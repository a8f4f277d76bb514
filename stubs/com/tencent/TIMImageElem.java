// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): an image element; the local file path stands for the uploaded image.
package com.tencent;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

public class TIMImageElem extends TIMElem {

    private String path = "";
    private int level = 1;

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The three sizes the real service would make; all read the same local file here. */
    public ArrayList<TIMImage> getImageList() {
        ArrayList<TIMImage> list = new ArrayList<TIMImage>();
        if (path.length() == 0) {
            return list;
        }
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String url = file.exists() ? file.toURI().toString() : path;
        for (TIMImageType t : TIMImageType.values()) {
            list.add(new TIMImage(t, url, file.length(), Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
        }
        return list;
    }
}
