package com.mm.michat.trtc.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

import unnamed.CallPeerHolder;
import unnamed.CallState;

/**
 * Floating window of a minimized TRTC call ("callType" 2 video, 1 voice; "userId" the peer).
 * For a video call the peer's picture is moved from the call screen (CallState.videoLayoutManager)
 * into the window; the call screen takes it back when it returns. The window can be dragged and
 * a tap opens the call screen again. Unbinding removes it.
 */
public class TRTCFloatWindowService extends Service {

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private FrameLayout floatView;
    private int callType = 2;

    public class FloatBinder extends Binder {
        public TRTCFloatWindowService getService() {
            return TRTCFloatWindowService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        callType = intent.getIntExtra("callType", 2);
        showWindow(intent.getStringExtra("userId"));
        return new FloatBinder();
    }

    private void showWindow(String userId) {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        float density = getResources().getDisplayMetrics().density;
        params.width = (int) (density * (callType == 2 ? 100 : 80));
        params.height = (int) (density * (callType == 2 ? 160 : 80));
        params.x = CallPeerHolder.floatWindowX != 0 ? CallPeerHolder.floatWindowX : getResources().getDisplayMetrics().widthPixels - params.width;
        params.y = CallPeerHolder.floatWindowY != 0 ? CallPeerHolder.floatWindowY : params.height;

        floatView = new FrameLayout(this);
        floatView.setBackgroundColor(Color.parseColor("#CC333333"));
        if (callType == 2 && CallState.videoLayoutManager != null && userId != null) {
            TRTCVideoLayout layout = CallState.videoLayoutManager.findLayout(userId);
            TXCloudVideoView cloudView = layout == null ? null : layout.getVideoView();
            TextureView videoView = cloudView == null ? null : cloudView.getVideoView();
            if (videoView != null) {
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                floatView.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        if (floatView.getChildCount() == 0) {
            TextView text = new TextView(this);
            text.setText("通话中");
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            floatView.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        floatView.setOnTouchListener(new DragListener());
        try {
            windowManager.addView(floatView, params);
            CallPeerHolder.isFloatWindowShown = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void backToCall() {
        Intent intent = new Intent(this, callType == 2 ? TRTCVideoCallActivity.class : TRTCAudioCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private class DragListener implements View.OnTouchListener {
        private float downX, downY;
        private int startX, startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downX);
                    int dy = (int) (event.getRawY() - downY);
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        moved = true;
                    }
                    params.x = startX + dx;
                    params.y = startY + dy;
                    windowManager.updateViewLayout(floatView, params);
                    return true;
                case MotionEvent.ACTION_UP:
                    CallPeerHolder.floatWindowX = params.x;
                    CallPeerHolder.floatWindowY = params.y;
                    if (!moved) {
                        backToCall();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        removeWindow();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        removeWindow();
        super.onDestroy();
    }

    private void removeWindow() {
        if (floatView != null && windowManager != null) {
            try {
                windowManager.removeView(floatView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        floatView = null;
        CallPeerHolder.isFloatWindowShown = false;
    }
}
