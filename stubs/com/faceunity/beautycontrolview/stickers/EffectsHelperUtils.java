// Stand-in for the FaceUnity beauty demo module: lists the sticker/effect bundles shipped in the app's assets ("effects").
package com.faceunity.beautycontrolview.stickers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EffectsHelperUtils {

    public static final String ASSET_DIR = "effects";

    private static EffectsHelperUtils instance;
    private static Context appContext;
    private List<String> stickers;

    public static synchronized EffectsHelperUtils getInstance() {
        if (instance == null) {
            instance = new EffectsHelperUtils();
        }
        return instance;
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** The sticker icons' addresses (asset URIs an image loader reads), read once from the assets (empty when none or no context is known). */
    public synchronized List<String> getStickersIconsList() {
        if (stickers == null) {
            List<String> found = new ArrayList<String>();
            if (appContext != null) {
                try {
                    String[] names = appContext.getAssets().list(ASSET_DIR);
                    for (String name : names == null ? new String[0] : names) {
                        found.add("file:///android_asset/" + ASSET_DIR + "/" + name);
                    }
                } catch (Exception ignored) {
                }
            }
            stickers = found;
        }
        return stickers;
    }
}
