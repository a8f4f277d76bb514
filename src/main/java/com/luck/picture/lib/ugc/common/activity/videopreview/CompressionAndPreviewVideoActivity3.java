/*
 * Previews a video given by path, checks it against size and duration limits, and either returns
 * it unchanged or hands it to VideoCompressor2 first, reporting back through setResult. onCreate
 * reads the path, usage scenario and compress level from the intent. initView then reads rotation,
 * size, bitrate and duration into fields, builds a scaled cover thumbnail, saves it to coverPath
 * and starts playback. Tapping the done text runs onClick, which uses those same fields to choose
 * between returning the source and compressing into outputPath. The compressListener callback
 * shows a progress dialog while work runs and, on success, returns the output path with the cover
 * path and duration.
 */
package com.luck.picture.lib.ugc.common.activity.videopreview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.R;
import com.luck.picture.lib.ugc.common.widget.VideoWorkProgressFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import unnamed.CompressListener;
import com.bumptech.glide.Glide;
import unnamed.PathUtils;
import unnamed.DensityUtil;
import unnamed.StringUtils4;
import unnamed.VideoCompressor;
import unnamed.VideoCompressor2;
import unnamed.PlayerManager;

public class CompressionAndPreviewVideoActivity3 extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "Compression";
    public static final int REQUEST_COMPRESS = 1188;
    public static final int REQUEST_PREVIEW = 1189;
    JCVideoPlayerStandard videoPlayer;
    private Bitmap thumbnail;
    private String videoPath;
    private String coverPath;//封面路径
    TextView doneText;
    private VideoWorkProgressFragment progressFragment;
    private String outputPath;
    private ErrorDialogFragment errorDialog;
    private int usageScenarios;//使用场景：1=视频拍摄 2=视频编辑发表
    private int compressLevel = 2;//1=高清 2=标清 3=流畅；默认2
    /**
     * Only initView uses this, and it releases it in its finally block once the metadata has been
     * read.
     */
    MediaMetadataRetriever retriever;
    /**
     * Milliseconds, as METADATA_KEY_DURATION reports it; onClick compares it with 180 * 1000 for
     * the three-minute limit and passes it back in every result intent.
     */
    int duration = 0;//视频总时长
    int rotation = 0;//视频角度
    int width = 0;//视频宽
    int height = 0;//视频高
    /**
     * Bits per second from METADATA_KEY_BITRATE; onClick compares it with a reference value
     * derived from width and height to decide whether compression is needed.
     */
    int bitrate = 0;//比特率
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorDialog = new ErrorDialogFragment();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must run before setContentView or the framework throws, so all
        // window setup stays above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_compressandpreview2);
        // A missing scenario extra becomes 0, which matches neither branch in onClick, so tapping
        // done then only performs the readability check.
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        usageScenarios = getIntent().getIntExtra("USAGE_SCENARIOS", 0);
        compressLevel = getIntent().getIntExtra("CompressLevel", 2);
        videoPlayer = (JCVideoPlayerStandard) this.findViewById(R.id.video_view);
        doneText = (TextView) this.findViewById(R.id.tv_done);
        doneText.setOnClickListener(this);
        // The file name uses the current time in milliseconds, so successive runs write distinct
        // covers; it must be set before initView, which saves the thumbnail here.
        coverPath = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
        // The compressor writes to this path, and compressListener.onSuccess reads the same path
        // back to validate and return it.
        outputPath = PathUtils.getOutputPath();
        // initView depends on videoPath, coverPath and compressLevel being assigned above.
        initView();
        initData();
        initListeners();
    }

    /**
     * Fills the metadata fields that onClick later relies on and sets up playback; every failure
     * path shows a toast and finishes the activity.
     */
    private void initView() {
        if (!StringUtils4.isEmpty(videoPath)) {
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);//设置要获取缩略图的视频
                // extractMetadata returns a string, and a missing key gives null, which makes
                // Integer.valueOf throw NumberFormatException; the catch below then reports a
                // parse error and finishes.
                rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));//旋转角度
                width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//视频的宽度
                height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//视频的高度
                bitrate = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));//比特率
                duration = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));//播放时长
                // Rejects the video only when both sides are non-positive; a single valid side
                // still goes on to thumbnail sizing.
                if (width <= 0 && height <= 0) {
                    Toast.makeText(CompressionAndPreviewVideoActivity3.this, "视频出错", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    int minSide = width > height ? height : width;//短边
                    int maxSide = width > height ? width : height;//长边
                    // Example: 1920x1080 gives minSide 1080, maxSide 1920 and a scale of about
                    // 1.78.
                    float scale = (float) maxSide / minSide;//长边与短边之比
                    // Level 1 caps the short side at 1080 and scales the long side by the ratio,
                    // so 3840x2160 yields a 1920x1080 thumbnail; 1920x1080 is not above 1080 and
                    // keeps its own size.
                    if (compressLevel == 1) {//高清1080p
                        if (minSide > 1080) {
                            thumbnail = createThumbnail(videoPath, width > height ? (int) (scale * 1080) : 1080,
                                    width <= height ? (int) (scale * 1080) : 1080);
                        } else {
                            thumbnail = createThumbnail(videoPath, width, height);
                        }
                    } else if (compressLevel == 2) {//标清 720p
                        // Level 2 shrinks any short side above 720 down to 540: landscape
                        // 1920x1080 gives (int)(1.78 * 540), about 960, so 960x540, and portrait
                        // 1080x1920 gives 540x960.
                        if (minSide > 720) {
                            thumbnail = createThumbnail(videoPath, width > height ? (int) (scale * 540) : 540,
                                    width > height ? 540 : (int) (scale * 540));
                        } else {
                            thumbnail = createThumbnail(videoPath, width, height);
                        }
                    } else {//其他：原尺寸
                        thumbnail = createThumbnail(videoPath, width, height);
                    }
                    // saveBitmap returns at once on a null thumbnail and otherwise writes on a
                    // background thread, so the cover file may appear only after this call has
                    // returned.
                    saveBitmap(thumbnail, coverPath);
                    videoPlayer.setUp(videoPath, 2, "");
                    if (thumbnail != null) {
                        // The thumbnail is re-encoded as lossless PNG bytes so Glide can decode it
                        // from a byte array; a null thumbnail skips this step.
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        thumbnail.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        byte[] array = byteArrayOutputStream.toByteArray();
                        Glide.with(CompressionAndPreviewVideoActivity3.this).load(array).into(videoPlayer.cE);
                    }
                    // 40 dp and 13 dp are converted to pixels for the screen density before being
                    // used as a fixed width and horizontal padding; tapping that element finishes
                    // the activity.
                    int titleWidth = DensityUtil.dp2px(this, 40);
                    int titlePadding = DensityUtil.dp2px(this, 13);
                    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(titleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    videoPlayer.cD.setLayoutParams(titleParams);
                    videoPlayer.cD.setPadding(titlePadding, 0, titlePadding, 0);
                    videoPlayer.cD.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    videoPlayer.setAllControlsVisible(0, 0, 0, 0, 0, 0, 0);
                    /**禁止视频区域的触摸交互事件**/
                    videoPlayer.L.setOnTouchListener(null);
                    //播放视频
                    videoPlayer.startVideo();
                }
            }catch (Exception e) {
                // Any exception from metadata parsing or thumbnail creation lands here, including
                // the NumberFormatException raised by missing metadata.
                Log.e("", String.valueOf(e.getMessage()));
                Toast.makeText(CompressionAndPreviewVideoActivity3.this, "视频解析出错", Toast.LENGTH_SHORT).show();
                finish();
            } finally {
                // Release runs on every path, including after finish(), so the retriever is freed
                // once initView ends; an IOException from release is only printed.
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Reached when the path extra is absent or empty.
            Toast.makeText(CompressionAndPreviewVideoActivity3.this, "视频地址出错", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initListeners() {

    }

    private void initData() {


    }

    @Override
    public void onClick(View view) {
        // Only the done text triggers this. An unreadable or zero-length file shows a toast but
        // does not finish, leaving the user on the screen.
        if (view.getId() == R.id.tv_done) {
            File file = new File(videoPath);
            boolean canRead = file.canRead();
            long length = file.length();
            if (!canRead || length == 0) {
                Toast.makeText(CompressionAndPreviewVideoActivity3.this, "视频文件异常，重新选择", Toast.LENGTH_SHORT).show();
            } else {
                if (usageScenarios == 1) {//视频拍摄
                    // 20 * 1024 * 1024 is 20,971,520 bytes and 180 * 1000 ms is three minutes;
                    // exceeding either finishes the activity without setting a result.
                    if (length > 20 * 1024 * 1024 || duration > 180 * 1000) {//超出20M或超出3分钟
                        Toast.makeText(CompressionAndPreviewVideoActivity3.this, "超出文件限制大小，重新选择", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    int minSide = width > height ? height : width;//短边
                    // For 1280x720 the reference starts at 2,764,800; level 1 doubles it to
                    // 5,529,600 and level 3 halves it to 1,382,400. A level outside 1 to 3 keeps
                    // the level-2 values of 720 and the undoubled reference.
                    int normBitrate = width * height * 3;//参考比特率
                    int compressLevelValue = 2;
                    int videoSizeValue = 720;
                    if (compressLevel == 1) {
                        compressLevelValue = 1;
                        videoSizeValue = 1080;
                        normBitrate *=2;//高清
                    }else if (compressLevel == 2) {
                        compressLevelValue = 2;
                        videoSizeValue = 720;
                        normBitrate *=1;//标清
                    }else if (compressLevel == 3) {
                        compressLevelValue = 3;
                        videoSizeValue = 540;
                        normBitrate /=2;//流畅
                    }
                    Log.d(TAG, "originalWidth=" + width + "--originalHeight=" + height + "--originalbitrate=" + bitrate + "--NormBitrate=" + normBitrate);
                    // The source is returned unchanged only if its bitrate is below the reference
                    // and its short side fits the level's size. A 1280x720 clip at 2,000,000 bps
                    // passes at level 2 (720 <= 720), but at level 3 its 720 short side exceeds
                    // 540, so it is compressed.
                    if (bitrate < normBitrate && minSide <= videoSizeValue) {
                        // The result carries path, coverpath and duration, the same three keys
                        // compressListener.onSuccess sets, so the caller reads either outcome the
                        // same way.
                        Intent intent = new Intent(getApplicationContext(), CompressionAndPreviewVideoActivity3.class);
                        intent.putExtra("path", videoPath);
                        intent.putExtra("coverpath", coverPath);
                        intent.putExtra("duration", duration);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        //视频压缩
                        VideoCompressor2.compress(videoPath, outputPath, compressListener, compressLevelValue);
                    }
                } else if (usageScenarios == 2) {//视频编辑发表
                    // The publishing scenario uses a fixed 1080 short-side cap and a doubled
                    // reference instead of the level settings, and compresses through
                    // compressSimple with no level.
                    int minSide = width > height ? height : width;
                    if (length > 20 * 1024 * 1024 || duration > 180 * 1000) {//超出20M或超出3分钟
                        Toast.makeText(CompressionAndPreviewVideoActivity3.this, "超出文件限制大小，重新选择", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // Example: 1920x1080 gives 12,441,600, so a 1080p source below that bitrate is
                    // returned as is.
                    int normBitrate = width * height * 3 * 2;//参考比特率
                    if (bitrate < normBitrate && minSide <= 1080) {
                        Intent intent = new Intent(getApplicationContext(), CompressionAndPreviewVideoActivity3.class);
                        intent.putExtra("path", videoPath);
                        intent.putExtra("coverpath", coverPath);
                        intent.putExtra("duration", duration);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        //视频转码
                        VideoCompressor2.compressSimple(videoPath, outputPath, compressListener);
                    }
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.Eq();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.KJ();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // All teardown steps share one try, so an exception from any step skips the remaining ones
        // and is then discarded.
        try {
            if (videoPlayer != null) {
                videoPlayer.onEvent(3);
                PlayerManager.getInstance().mediaPlayer.pause();
                videoPlayer.setUiWitStateAndScreen(5);
                videoPlayer.KI();
                videoPlayer.release();
            }
            JCVideoPlayer.Ky();
        } catch (Exception e) {

        }
    }

    /**
     * 获取视频的帧
     */
    public static Bitmap getVideoFrame(Context context, String videoPath, boolean uri) throws IOException {
        // The uri flag chooses between opening the file through a file Uri with the context and
        // opening the raw path with an empty header map; getFrameAtTime() with no time argument
        // lets the retriever choose a representative frame.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri) {
                Uri videoUri = Uri.fromFile(new File(videoPath));
                retriever.setDataSource(context, videoUri);
            } else {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            }
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }

        return bitmap;
    }

    /**
     * 【獲取視頻縮略圖】
     **/
    public static Bitmap createThumbnail(String videoPath, int width, int height) throws IOException {
        MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // A MINI_KIND thumbnail is taken first, then extractThumbnail centre-crops and scales
            // it to exactly width x height; on an IllegalArgumentException the unscaled bitmap is
            // returned instead.
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            return ThumbnailUtils.extractThumbnail(bitmap, width, height);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return bitmap;
        } finally {
            mMediaMetadataRetriever.release();
        }
    }

    protected void compressVideo(File source) {
        // Configures VideoCompressor with quality 3 and zero width, height and bitrate. Its
        // success listener returns the original videoPath as path and the destination file as
        // coverpath.
        VideoCompressor.with(this, source)
                .setQuality(3)
                .setWidth(0)
                .setHeight(0)
                .setBitrate(0)
                .setListener(new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File destination) {
                        Intent intent = new Intent(getApplicationContext(), CompressionAndPreviewVideoActivity3.class);
                        intent.putExtra("path", videoPath);
                        intent.putExtra("coverpath", destination.getAbsoluteFile());
                        intent.putExtra("duration", duration);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    /**
     * 合成进度条
     */
    private void initProgressFragment() {
        // The dialog is created once and then reused. Its close button resets the progress and
        // dismisses it, and every call resets progress to 0 so a reused dialog starts from empty.
        if (progressFragment == null) {
            progressFragment = VideoWorkProgressFragment.newInstance("视频生成中...");
            progressFragment.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressFragment.setProgress(0);
                    progressFragment.dismiss();
                }
            });
        }
        progressFragment.setProgress(0);
    }

    protected void showErrorDialog(String errorMsg) {
        // Returns early if the dialog is already added, which prevents adding the same fragment
        // twice, or if the activity is finishing.
        if (errorDialog.isAdded() || isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("errorMsg", errorMsg);
        errorDialog.setArguments(bundle);
        errorDialog.setCancelable(false);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(errorDialog, "loading");
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved, but such a transaction is lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * Reads errorMsg from the arguments set by showErrorDialog, so it must be shown through that
     * method; its single button also finishes the host activity.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.ConfirmDialogStyle)
                    .setCancelable(true)
                    .setTitle(getArguments().getString("errorMsg"))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    })
                    .create();
            // These calls override the builder's setCancelable(true): back presses and outside
            // touches cannot dismiss the dialog, which leaves the button as the only way to close
            // it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    /***************************************************************************压缩回调****************************************************************************************/
    VideoCompressor2.CompressCallback compressListener = new VideoCompressor2.CompressCallback() {
        @Override
        public void onStart() {

            // Creates the progress dialog on first use and shows it as non-cancelable, so the user
            // cannot back out while compression runs.
            if (progressFragment == null) {
                initProgressFragment();
            }
            progressFragment.setProgress(0);
            //進度條不能取消
            progressFragment.setCancelable(false);
            progressFragment.showDialog(getSupportFragmentManager(), "progress_dialog");
        }

        @Override
        public void onSuccess() {

            // The isAdded check keeps dismiss from being called on a dialog that was never shown.
            if (progressFragment != null && progressFragment.isAdded()) {
                progressFragment.dismiss();
            }
            File outputFile = new File(outputPath);
            boolean canRead = outputFile.canRead();
            long length = outputFile.length();
            // The output is checked again here: if it is unreadable or empty, the activity
            // finishes with no result.
            if (!canRead || length == 0) {
                Toast.makeText(CompressionAndPreviewVideoActivity3.this, "视频文件异常，重新选择", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // 99 * 1024 * 1024 is 103,809,024 bytes, and larger output also finishes with no
                // result. Otherwise outputPath takes the place of the source as the returned path.
                if (length > 0 && length > 99 * 1024 * 1024) {
                    Toast.makeText(CompressionAndPreviewVideoActivity3.this, "视频文件超出大小限制，重新选择", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), CompressionAndPreviewVideoActivity3.class);
                    intent.putExtra("path", outputPath);
                    intent.putExtra("coverpath", coverPath);
                    intent.putExtra("duration", duration);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }

        @Override
        public void onFailure() {

            if (progressFragment != null && progressFragment.isAdded()) {
                progressFragment.dismiss();
            }
            // Failure keeps the activity open, so the user can tap done again to retry.
            Toast.makeText(CompressionAndPreviewVideoActivity3.this, "视频处理失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProgress(float percent) {

            Log.d("Videoplayer", "percent =" + percent);
            // percent is truncated to an int, so 42.9 shows as 42.
            progressFragment.setProgress((int) percent);
        }
    };
/***************************************************************************压缩回调****************************************************************************************/


    //将bitmap 存为本地文件
    public static void saveBitmap(final Bitmap bitmap, final String path) {
        // A null bitmap is skipped. Otherwise the write runs on a new thread, and the caller does
        // not wait for it.
        if (bitmap == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File f = new File(path);
                if (f.exists()) {
                    // Any existing file at the path is removed first, so the new image replaces
                    // it.
                    f.delete();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(f);
                    // The quality value 90 has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

}
