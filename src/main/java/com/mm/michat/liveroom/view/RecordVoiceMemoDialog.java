package com.mm.michat.liveroom.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * Records the anchor's voice memo: tap to start, tap again to finish (at most MAX_SECONDS).
 * A finished recording goes to onRecordComplete with its file and length in seconds; a cancel,
 * or closing the sheet while recording, drops the file and calls onRecordCancel.
 */
public class RecordVoiceMemoDialog extends Dialog {

    public interface Listener {
        void onRecordComplete(Dialog dialog, String path, int duration);

        void onRecordCancel(Dialog dialog);
    }

    private static final int MIN_SECONDS = 2;
    private static final int MAX_SECONDS = 15;

    private final Activity activity;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private TextView timeView;
    private TextView recordButton;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int seconds = elapsedSeconds();
            timeView.setText(seconds + "\"");
            if (seconds >= MAX_SECONDS) {
                finishRecording();
            } else {
                handler.postDelayed(this, 200);
            }
        }
    };

    public RecordVoiceMemoDialog(Activity activity, int themeResId, Listener listener) {
        super(activity, themeResId);
        this.activity = activity;
        this.listener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(20));
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(getContext());
        title.setText("录制语音签名");
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title);

        timeView = new TextView(getContext());
        timeView.setText("最长" + MAX_SECONDS + "秒");
        timeView.setTextSize(14);
        timeView.setTextColor(Color.parseColor("#999999"));
        timeView.setPadding(0, dp(10), 0, dp(14));
        root.addView(timeView);

        recordButton = new TextView(getContext());
        recordButton.setText("点击录音");
        recordButton.setTextColor(Color.WHITE);
        recordButton.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#ffce21"));
        recordButton.setBackground(circle);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    finishRecording();
                }
            }
        });
        root.addView(recordButton, new LinearLayout.LayoutParams(dp(80), dp(80)));

        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setTextSize(15);
        cancel.setTextColor(Color.parseColor("#9a9a9a"));
        cancel.setPadding(dp(20), dp(16), dp(20), 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRecording();
            }
        });
        root.addView(cancel);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                cancelRecording();
            }
        });
    }

    private int elapsedSeconds() {
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    private void startRecording() {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        file = new File(dir, "voicememo_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            Toast.makeText(activity, "无法录音，请检查麦克风权限", Toast.LENGTH_SHORT).show();
            return;
        }
        startTime = System.currentTimeMillis();
        recordButton.setText("点击完成");
        handler.post(ticker);
    }

    private void finishRecording() {
        int seconds = elapsedSeconds();
        boolean stopped = stopRecorder();
        if (!stopped || seconds < MIN_SECONDS) {
            if (file != null) {
                file.delete();
            }
            recordButton.setText("点击录音");
            timeView.setText("录音时间太短");
            return;
        }
        if (listener != null) {
            listener.onRecordComplete(this, file.getAbsolutePath(), Math.min(seconds, MAX_SECONDS));
        } else {
            dismiss();
        }
    }

    private void cancelRecording() {
        stopRecorder();
        if (file != null) {
            file.delete();
        }
        if (listener != null) {
            listener.onRecordCancel(this);
        } else {
            dismiss();
        }
    }

    private boolean stopRecorder() {
        handler.removeCallbacks(ticker);
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        return ok;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
