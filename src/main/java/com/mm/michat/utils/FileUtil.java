package com.mm.michat.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folders on external storage and small file helpers.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/michat/";
    /** Cache of played short videos. */
    public static final String CACHE_DIR = ROOT_DIR + "cache/";
    public static final String VIDEO_CACHE_PATH = ROOT_DIR + "video/";
    public static final String VIDEO_CACHE_DIR = VIDEO_CACHE_PATH;
    public static final String IMAGE_CACHE_DIR = ROOT_DIR + "image/";
    /** Live-room gift and effect animations. */
    public static final String SVGA_DIR = ROOT_DIR + "svga/";
    public static final String SVGA_CACHE_DIR = SVGA_DIR;
    /** Mount (car) effects downloaded by LiveMountsService, in the one folder of effects the shop and the rooms read. */
    public static final String MOUNTS_PATH = SVGA_DIR;
    public static final String KD = MOUNTS_PATH;
    public static final String LIVE_COVER_PATH = ROOT_DIR + "live_cover.jpg";
    public static final String KEYWORD_FILE_PATH = ROOT_DIR + "keyword.txt";

    private static final String[] DIRECTORIES = {ROOT_DIR, CACHE_DIR, VIDEO_CACHE_PATH, IMAGE_CACHE_DIR, SVGA_DIR, MOUNTS_PATH};

    public static void createDirectories() {
        for (String dir : DIRECTORIES) {
            File file = new File(dir);
            if (!file.exists() && !file.mkdirs()) {
                Log.w(TAG, "can't create " + dir);
            }
        }
    }

    public static File getFileByPath(String path) {
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        return new File(path);
    }

    public static boolean isFileExists(String path) {
        File file = getFileByPath(path);
        return file != null && file.exists();
    }

    public static boolean isFileExist(String path) {
        return isFileExists(path);
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    /** Creates the file and its parent folders when missing. */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "createFile " + file + ": " + e.getMessage());
            return false;
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /** The part after the last '.', without the dot; "" when there is none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot == -1 || dot < slash) {
            return "";
        }
        return path.substring(dot + 1);
    }

    /** Writes the bytes to a new file in the folder, named by the time; returns the file or null. */
    public static File saveBytes(String dir, byte[] bytes) {
        if (dir == null || bytes == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "saveBytes: " + e.getMessage());
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
