package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;

import unnamed.CallPeerHolder;

/**
 * The small floating window of a minimized legacy call (bound by CallVideoActivity with float
 * type 1000 or CallAudioActivity with 1001): it shows the running call time, can be dragged (its
 * place is kept in CallPeerHolder) and a tap brings the call screen back. It goes away when the
 * call screen unbinds.
 */
public class FloatVideoWindowService extends Service {

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private TextView floatView;
    private int floatType = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (floatView != null) {
                long seconds = CallPeerHolder.getInstance().getCallDuration() / 1000;
                floatView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public class LocalBinder extends Binder {
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        floatType = intent.getIntExtra(CallPeerHolder.KEY_FLOAT_TYPE, 1000);
        showWindow();
        return new LocalBinder();
    }

    private void showWindow() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        int size = (int) (getResources().getDisplayMetrics().density * 80);
        params.width = size;
        params.height = size;
        params.x = CallPeerHolder.floatWindowX != 0 ? CallPeerHolder.floatWindowX : getResources().getDisplayMetrics().widthPixels - size;
        params.y = CallPeerHolder.floatWindowY != 0 ? CallPeerHolder.floatWindowY : size * 2;

        floatView = new TextView(this);
        floatView.setGravity(Gravity.CENTER);
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(Color.parseColor("#CC333333"));
        floatView.setOnTouchListener(new DragListener());
        try {
            windowManager.addView(floatView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.post(ticker);
    }

    private void backToCall() {
        Intent intent = new Intent(this, floatType == 1001 ? CallAudioActivity.class : CallVideoActivity.class);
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
        handler.removeCallbacks(ticker);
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
