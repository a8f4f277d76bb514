package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.mm.michat.app.MiChatApplication;

import java.io.File;

/**
 * The clean-up jobs of the "clean storage" screen and of logging out: the conversation list,
 * the local chat records and the app's cached files and images.
 */
public class CacheCleaner {
    private static final String TAG = "CacheCleaner";

    /** Empties the conversation list; the chat records themselves stay. */
    public static void clearMessageList() {
        try {
            openDatabase();
            if (MessageDbManager.db != null) {
                MessageDbManager.db.delete(MessageReceiptDao.TABLE_NAME, null, null);
            }
            ToastUtil.showToast("消息列表已清空");
        } catch (Exception e) {
            Logger.e(TAG, "clearMessageList: " + e.getMessage());
            ToastUtil.showToast("清空失败，请重试");
        }
    }

    /** Deletes the local chat database and opens a fresh one. */
    public static void clearChatRecords() {
        openDatabase();
        if (MessageDbManager.getInstance().deleteAllRecords()) {
            MessageDbManager.init(MiChatApplication.getContext());
            ToastUtil.showToast("聊天记录已清空");
        }
    }

    /** Opens the chat database (and sets MessageDbManager's context) if that has not happened yet. */
    private static void openDatabase() {
        if (MessageDbManager.db == null) {
            MessageDbManager.init(MiChatApplication.getContext());
        }
    }

    /** Clears the image caches (memory and disk) and the files in the app's cache folders. */
    public static void clearAppCache() {
        clearCaches(true);
    }

    /** Run on logout: drops the cached images and files of the user who logged out. */
    public static void clearAll() {
        clearCaches(false);
    }

    private static void clearCaches(final boolean toast) {
        final Context context = MiChatApplication.getContext();
        if (context == null) {
            return;
        }
        try {
            Glide.get(context).clearMemory();
        } catch (Exception e) {
            Logger.e(TAG, "clearMemory: " + e.getMessage());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(context).clearDiskCache();
                } catch (Exception e) {
                    Logger.e(TAG, "clearDiskCache: " + e.getMessage());
                }
                deleteContents(context.getCacheDir());
                deleteContents(context.getExternalCacheDir());
            }
        }).start();
        if (toast) {
            ToastUtil.showToast("缓存已清空");
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
