/*
 * Runs a video verification screen that records a short clip through a CameraPreview and uploads
 * it with FileUploader. initData builds the preview and its status callback, asks the server (type
 * 1, no file) for a record code and the shortest and longest allowed durations, then attaches the
 * preview once camera, audio and storage permissions are held. Tapping the record row starts or
 * stops recording. The callback updates the button text, stops recording past the maximum, and on
 * a valid finish stores the file path and colours the submit text. Submit uploads that path (type
 * 2), stores the returned URLs, posts an AuthStatusEvent and closes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.ui.widget.CameraPreview;
import com.mm.michat.personal.ui.widget.MaskPierceView;

import java.io.File;

import unnamed.NetworkUtil;
import unnamed.StatusBarUtil;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.TypedCallback;
import unnamed.AuthStatusEvent;
import unnamed.RecordCallback;
import unnamed.AuthVideoInfo;
import unnamed.FileUploader;
import unnamed.DensityUtil;
import unnamed.LoadingDialog;
import unnamed.PrefStore;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;

public class AnchorVideoAuthActivity extends MichatBaseActivity {
    String TAG = getClass().getSimpleName();
    @BindView(R.id.record_code)
    public TextView record_code;
    @BindView(R.id.video_fl_perview)
    public LinearLayout video_fl_perview;
    @BindView(R.id.layout_video_perview)
    public RelativeLayout layout_video_perview;
    @BindView(R.id.tv_record)
    public TextView tv_record;
    @BindView(R.id.layout_record)
    public LinearLayout layout_record;
    @BindView(R.id.video_mark)
    public MaskPierceView video_mark;
    private MediaRecorder mediaRecorder = null;

    /**
     * Fallback limits in seconds, used until the type 1 reply replaces them with server values;
     * the record callback compares elapsed seconds against both.
     */
    private int minRecordSeconds = 2;
    private int maxRecordSeconds = 15;

    /**
     * True from a start tap until a stop. The submit guard, the back key and the record toggle
     * read it, and the callback clears it when the maximum is exceeded.
     */
    public boolean recording = false;

    /**
     * Path of the last accepted take. It is emptied when a new take starts and set only when the
     * callback reports a finished clip of at least minRecordSeconds, so submit can only send a
     * take that passed that check.
     */
    private String filePath;
    private CameraPreview cameraPreview;
    private RecordCallback recordCallback;

    /**
     * Matched in onRequestPermissionsResult; all three permissions below must be granted before
     * the preview is attached.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_anchorauth;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightStatusBar(AnchorVideoAuthActivity.this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("视频认证", R.color.TextColorPrimary3);
        titleBar.setRightText("提交", R.color.colorGray4);
        titleBar.setTitleBarCall(this);

    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initData() {
        // Order matters: the preview must exist before showPreview adds it to the layout, and
        // before the type 1 handler tries to pass the server limits to it through setTimes.
        initCameraPreview();
        // Type 1 with an empty path sends a null file; its reply fills in the record code and the
        // duration limits.
        requestAuth(1, "");
        checkCameraPermission();
    }


    /**
     * Returns null instead of throwing when Camera.open fails, so callers must check for null.
     */
    private Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
            Log.e(TAG, "camera is not available", e);
        }
        return c;
    }


    public void startRecording() {
        Camera camera = getCameraInstance();
        if (camera == null) {
            Logger.e(TAG, "Camera为null");
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        camera.setParameters(parameters);

        camera.startPreview();

        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        } else {
            mediaRecorder.reset();
        }
        try {
            camera.unlock();
            mediaRecorder.setCamera(camera);//关联相机
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//初始相机视频源
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);//设置音频编码器
            mediaRecorder.setVideoFrameRate(10);
            mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
            mediaRecorder.setVideoSize(720, 1280);
            mediaRecorder.setOrientationHint(90);//设置视频旋转角度
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // While recording, the back key only clears the recording flag here and on the preview
        // instead of leaving; a press when not recording finishes the activity.
        if (recording) {
            recording = false;
            if (cameraPreview != null) {
                cameraPreview.setRecording(false);
            }
        } else {
            finish();
        }

    }

    @Override
    public void left_1_click(boolean isClick) {
        onBackPressed();
    }

    @Override
    public void right_1_click() {
        // The fast-double-click check drops rapid repeat taps so the upload is not started twice.
        if (!NetworkUtil.isFastDoubleClick()) {
            // Submitting is refused mid-recording because filePath was emptied at the start tap
            // and is not yet set.
            if (recording) {
                ToastUtil.showToast("视频录制中，不能上传");
                return;
            }

            if (!TextUtils.isEmpty(filePath)) {
                // The dialog is dismissed by either handler in requestAuth: on failure, or on a
                // type 2 success with a non-null payload.
                LoadingDialog.show(this, "上传中...", false);
                requestAuth(2, filePath);

            } else {
                ToastUtil.showToast("你还没有进行视频认证哦");
            }

        }
    }


    @OnClick({R.id.layout_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_record:
                if (recording) {
                    recording = false;
                    // Stopping does not set filePath here; only the callback's finish branch does.
                    cameraPreview.stopRecording();

                } else {
                    // A retake discards the previous path and greys the submit text, so an older
                    // clip cannot be submitted once a new one begins.
                    filePath = "";

                    titleBar.clearRightText();
                    titleBar.setRightText("提交", R.color.colorGray4);

                    recording = true;
                    cameraPreview.startRecording();
                }
                break;
        }
    }

    /**
     * type 1 fetches the record code and limits without a file; type 2 uploads the recorded file.
     * An empty path becomes a null File.
     */
    private void requestAuth(int type, String filePath) {
        new FileUploader().upload(type, TextUtils.isEmpty(filePath) ? null : new File(filePath),
                new TypedCallback() {
                                  @Override
                                  public void onResult(int resultCode, String reason, Object o) {
                                      handleFailure(resultCode, reason, (AuthVideoInfo) o);
                                  }

                                  @Override
                                  public void onEvent(String event, Object param) {
                                      handleSuccess(event, (AuthVideoInfo) param);
                                  }

                                  public void handleSuccess(String event, final AuthVideoInfo data) {
                                      // A null payload is ignored for both types, with no UI
                                      // change.
                                      if (data != null) {
                                          if (1 == type) {
                                              if (!TextUtils.isEmpty(data.recordCode)) {
                                                  record_code.setText(data.recordCode);
                                              }
                                              // Server limits overwrite the fallbacks. For
                                              // example, min 5 and max 30 make the callback reject
                                              // takes under 5 s and stop once the count passes 30.
                                              minRecordSeconds = data.minRecordSeconds;
                                              maxRecordSeconds = data.maxRecordSeconds;
                                              if (cameraPreview != null) {
                                                  cameraPreview.setTimes(minRecordSeconds, maxRecordSeconds);
                                              }

                                          } else if (2 == type) {
                                              // Each URL is saved only when present, so an empty
                                              // field keeps any value stored earlier under that
                                              // key.
                                              if (!TextUtils.isEmpty(data.video_url)) {
                                                  new PrefStore(PrefStore.PREF_NAME).putString("KEY_AUTHVIDEO_LOCALPATH", data.video_url);
                                              }
                                              if (!TextUtils.isEmpty(data.img_url)) {
                                                  new PrefStore(PrefStore.PREF_NAME).putString("KEY_AUTHVIDEO_LOCALIMAGE", data.img_url);
                                              }
                                              LoadingDialog.dismiss();
                                              ToastUtil.showToast("视频上传成功");
                                              // Subscribers receive AuthStatusEvent(1) before this
                                              // screen closes.
                                              EventBus.getDefault().post(new AuthStatusEvent(1));
                                              finish();
                                          }
                                      }
                                  }

                                  public void handleFailure(int resultCode, String reason, final AuthVideoInfo data) {
                                      // The screen and filePath stay as they are, so the user can
                                      // press submit again.
                                      ToastUtil.showToast("操作失败:" + reason);
                                      LoadingDialog.dismiss();
                                  }

                              }

        );
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void checkCameraPermission() {
        // All three REQUIRED_PERMISSIONS must already be held. Otherwise a request is made, and
        // the preview is attached later from onRequestPermissionsResult.
        boolean granted = PermissionUtil.hasPermissions(AnchorVideoAuthActivity.this, REQUIRED_PERMISSIONS);
        if (!granted) {
            PermissionUtil.requestPermissions(
                    AnchorVideoAuthActivity.this,
                    "此功能需要开启相机",
                    REQUEST_CAMERA_PERMISSION,
                    REQUIRED_PERMISSIONS
            );
            return;
        }
        showPreview();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initCameraPreview() {
        cameraPreview = new CameraPreview(AnchorVideoAuthActivity.this);
        recordCallback = new RecordCallback() {
            @Override
            public void onRecordStatus(int flag, int times, String file) {
                // 1: recording in progress, 3: recording finished
                if (flag == 1) {
                    if (tv_record != null) {
                        tv_record.setText("停止录制(" + times + "s)");
                    }
                    // Stops one tick after the limit: with max 15, the stop happens when times
                    // reaches 16.
                    if (times > maxRecordSeconds) {
                        recording = false;
                        cameraPreview.stopRecording();
                    }
                } else if (flag == 3) {
                    // A take shorter than minRecordSeconds, or with no file, is rejected. filePath
                    // stays empty from the start tap, so submit keeps refusing.
                    if (times < minRecordSeconds || TextUtils.isEmpty(file)) {
                        ToastUtil.showToast("请重新录制");
                        if (tv_record != null) {
                            tv_record.setText("开始录制");
                        }
                        return;
                    }
                    if (tv_record != null) {
                        // Clamps only the displayed length; for example, a stop reported at 16 s
                        // with max 15 shows 15 s.
                        if(times>maxRecordSeconds) {
                            times = maxRecordSeconds;
                        }
                        tv_record.setText("重新录制(已录制" + times + "s)");
                    }
                    // Only an accepted take sets filePath and switches the submit text to the
                    // primary colour.
                    filePath = file;
                    titleBar.clearRightText();
                    titleBar.setRightText("提交", R.color.colorPrimary);
                    ToastUtil.showSuccessToast("录制成功");
                } else {
                    if (tv_record != null) {
                        tv_record.setText("开始录制");
                    }
                }
            }
        };

        cameraPreview.setCallback(recordCallback);

        if (video_mark != null) {
            // Cutout geometry: on a 720 px wide screen where 240 dp converts to 480 px, margin is
            // 240 and x is (720 - 480) / 2 + 240 / 2 = 240. The second argument is 240 below 1080
            // px width and 360 otherwise.
            int pierceSize = DensityUtil.dip2px(this, 240.0F);
            int margin = pierceSize / 2;
            int sWidth = DensityUtil.getScreenWidth();
            if (sWidth < 1080) {
                video_mark.setPiercePosition((sWidth - pierceSize) / 2 + margin / 2, 240, margin);
            } else {
                video_mark.setPiercePosition((sWidth - pierceSize) / 2 + margin / 2, 360, margin);
            }
        }
    }


    private void showPreview() {
        try {
            // The preview is added only when both views exist; exceptions from addView are logged
            // and swallowed.
            if (video_fl_perview != null && cameraPreview != null) {
                video_fl_perview.addView(cameraPreview);
            }
        } catch (Exception e) {
            Logger.e("showPreview,e:" + e.getMessage());
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results count only for this request code and when the permission array matches
        // REQUIRED_PERMISSIONS in length. One denied entry, or any other case, shows the failure
        // toast and leaves the preview unattached.
        if (requestCode == REQUEST_CAMERA_PERMISSION && permissions.length == REQUIRED_PERMISSIONS.length) {
            boolean granted = true;
            for (int result : grantResults) {
                granted = granted && (result == PackageManager.PERMISSION_GRANTED);
            }
            if (granted) {
                showPreview();
            } else {
                ToastUtil.showToast("权限开启失败");
            }
        } else {
            ToastUtil.showToast("权限开启失败");
        }
    }
}
