package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.ugc.common.activity.videopreview.CompressionAndPreviewVideoActivity3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * No screen of its own: opens the system's video chooser, checks the chosen video against the
 * limits VideoPicker passed, hands it to CompressionAndPreviewVideoActivity3 (compression and
 * cover) and answers with one LocalMedia (path, cover path, duration) under
 * VideoPicker.EXTRA_RESULT_SELECTION.
 */
public class VideoPickActivity extends Activity {

    private static final int REQUEST_CHOOSE = 1;
    private static final int REQUEST_COMPRESS = 2;

    private int maxSize;
    private int maxTime;
    private int compressLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSize = getIntent().getIntExtra(VideoPicker.EXTRA_MAX_SIZE, 0);
        maxTime = getIntent().getIntExtra(VideoPicker.EXTRA_MAX_TIME, 0);
        compressLevel = getIntent().getIntExtra(VideoPicker.EXTRA_COMPRESS_LEVEL, 2);
        if (savedInstanceState == null) {
            Intent choose = new Intent(Intent.ACTION_GET_CONTENT);
            choose.setType("video/*");
            choose.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(choose, REQUEST_CHOOSE);
            } catch (Exception e) {
                Toast.makeText(this, "没有可以选择视频的应用", Toast.LENGTH_SHORT).show();
                finishCanceled();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finishCanceled();
            return;
        }
        if (requestCode == REQUEST_CHOOSE) {
            onChosen(data.getData());
        } else if (requestCode == REQUEST_COMPRESS) {
            LocalMedia media = new LocalMedia();
            media.setPath(data.getStringExtra("path"));
            Object cover = data.getSerializableExtra("coverpath");
            media.setCoverPath(cover == null ? null : cover.toString());
            media.setDuration(data.getIntExtra("duration", 0));
            ArrayList<LocalMedia> list = new ArrayList<LocalMedia>();
            list.add(media);
            Intent result = new Intent();
            result.putExtra(VideoPicker.EXTRA_RESULT_SELECTION, list);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private void onChosen(Uri uri) {
        String path = uri == null ? null : toFilePath(uri);
        if (path == null) {
            Toast.makeText(this, "文件异常,请重新选择上传", Toast.LENGTH_SHORT).show();
            finishCanceled();
            return;
        }
        File file = new File(path);
        if (maxSize > 0 && file.length() > maxSize * 1024L * 1024L) {
            Toast.makeText(this, "视频不能超过" + maxSize + "M", Toast.LENGTH_SHORT).show();
            finishCanceled();
            return;
        }
        long durationMs = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = value == null ? 0 : Long.parseLong(value);
        } catch (Exception e) {
            durationMs = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (maxTime > 0 && durationMs > maxTime * 1000L) {
            Toast.makeText(this, "视频时长不能超过" + maxTime + "秒", Toast.LENGTH_SHORT).show();
            finishCanceled();
            return;
        }
        Intent compress = new Intent(this, CompressionAndPreviewVideoActivity3.class);
        compress.putExtra("key_video_editer_path", path);
        compress.putExtra("USAGE_SCENARIOS", 2);
        compress.putExtra("CompressLevel", compressLevel);
        startActivityForResult(compress, REQUEST_COMPRESS);
    }

    /** A file path for the chosen video; a content Uri without one is copied to the cache. */
    private String toFilePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File copy = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".mp4");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void finishCanceled() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
