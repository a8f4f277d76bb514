/*
 * Runs a bound service that shows live camera video in a small draggable overlay window and feeds
 * the SDK's local frames through a beauty renderer. onBind does all the setup. initWindowParams
 * picks the overlay window type, restores the saved position, inflates and adds the view, and then
 * starts the live view. initRenderer then builds the renderer and hooks it into the SDK's frame
 * callback. It relies on mybeautyview having been found in that first step. Dragging the top text
 * view moves the window and saves its screen position in CallPeerHolder for the next run. The
 * close button only posts a CloseEvent; onDestroy removes the window, clears the shared
 * LiveConstants flags and posts FloatWindowDestroyEvent.
 */
package com.mm.michat.liveroom.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.faceunity.nama.FURenderer;
import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import unnamed.CallPeerHolder;
import unnamed.CloseEvent;
import unnamed.FloatWindowDestroyEvent;
import unnamed.DeviceUtil;
import unnamed.DensityUtil;
import unnamed.Logger;
import unnamed.StringUtils4;
import unnamed.FileLogger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：直播小窗口悬浮窗服务
 */
public class FloatLiveWindowsService extends Service {
    private static final String TAG = FloatLiveWindowsService.class.getSimpleName();
    /**浮动窗口管理器*/
    private static WindowManager mWindowManager;
    /**浮动窗口布局参数*/
    private WindowManager.LayoutParams layoutParams;
    /** 悬浮窗视图 */
    private View floatView;
    /** 小窗口对于视频的渲染 */
    private AVRootView avRootView;
    /** 拖动区域textview */
    private TextView topTextView;
    /** 美颜第三方库 */
    private FURenderer renderer;
    /**
     * Never set, so it stays 0. The first frame fails the skipFrameCount < 0 test and only
     * decrements it to -1, so exactly one frame is skipped and every later frame is rendered.
     */
    private int skipFrameCount;
    /** 美颜布局 */
    MyBeautyControlView mybeautyview;
    /** x轴方向点击时候的原始位置. */
    private int touchStartRawX;
    /** y轴方向点击时候的原始位置. */
    private int touchStartRawY;
    /**x 轴方向松开时的原始位置*/
    private int upRawX;
    /**y 轴方向松开时的原始位置*/
    private int upRawY;
    /**x 轴方向移动时的原始位置*/
    private int moveRawX;
    /**y 轴方向移动时的原始位置*/
    private int moveRawY;
    /**x 轴方向点击时候的原始位置*/
    private int downX;
    /**y 轴方向点击时候的原始位置*/
    private int downY;
    /**是否正在拖动*/
    private boolean isDragging;
    private Handler handler = new Handler(Looper.myLooper());
    /** 关闭按钮 */
    private ImageView closeButton;

    /**
     * The order matters: initRenderer wires up mybeautyview, which initWindowParams inflates. The
     * returned LocalBinder gives the binding client direct access to this service instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        initWindowParams();
        initRenderer();
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A process-wide flag that other code can read; onDestroy sets it back to false.
        LiveConstants.isFloatServiceCreated = true;
        Log.i(TAG, "FloatLiveWindowsService Created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化窗口
     */
    private void initWindowParams() {
        LiveConstants.isFloatWindowShowing = true;
        layoutParams = new WindowManager.LayoutParams();
        mWindowManager = getWindowManager(getApplicationContext());
        // android8.0添加了新的TYPE_APPLICATION_OVERLAY类型。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        else if (DeviceUtil.getSystemType().equals("sys_miui")) {
            String miuiVERSION = DeviceUtil.getSystemProperty("ro.miui.ui.version.name");
            Logger.d("TIPVIEWCONTROLLER", new Object[]{"miuiVERSION" + miuiVERSION});
            if (!StringUtils4.isEmpty(miuiVERSION) && ("V9".equals(miuiVERSION) || "V10".equals(miuiVERSION))) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = PixelFormat.RGBA_8888;//设置背景透明
        // The overlay never takes key focus, so key input such as back keeps going to the window
        // behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // A saved position is used only when both coordinates are non-zero. The saved y is a
        // screen coordinate that includes the status bar, so the status bar height is subtracted:
        // a saved y of 500 with a 72 px bar places the window at y 428.
        if (CallPeerHolder.floatWindowX != 0 && CallPeerHolder.floatWindowY != 0) {
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // 上次保存的悬浮窗位置
            layoutParams.x = CallPeerHolder.floatWindowX;
            layoutParams.y = CallPeerHolder.floatWindowY - DensityUtil.getStatusBarHeight();
        } else {
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // 默认情况下视频显示的位置
            layoutParams.x = 16 ;
            layoutParams.y = 280;
        }
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        floatView = LayoutInflater.from(getApplication()).inflate(
                R.layout.alert_float_live_layout, null);
        avRootView = (AVRootView) floatView.findViewById(R.id.av_root_view);
        topTextView = (TextView) floatView.findViewById(R.id.txt_top);
        mybeautyview = (MyBeautyControlView) floatView.findViewById(R.id.mybeautyview);
        mWindowManager.addView(floatView, layoutParams);
        Log.i(TAG, "toucherlayout-->left:" + floatView.getLeft());
        Log.i(TAG, "toucherlayout-->right:" + floatView.getRight());
        Log.i(TAG, "toucherlayout-->top:" + floatView.getTop());
        Log.i(TAG, "toucherlayout-->bottom:" + floatView.getBottom());
        floatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //获取到状态栏的高度
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            // Stays -1 if the dimension resource is not found; in this class the value is only
            // logged.
            statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        }

        Log.i(TAG,"状态栏高度为:" + statusBarHeight);

        // 设置监听浮动窗口的触摸移动
        topTextView.setOnTouchListener(new FloatTouchListener());
        topTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        closeButton = (ImageView) floatView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only announces the close; the window itself is removed in onDestroy.
                EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE));
            }
        });

        // Runs after the views are found, because it binds avRootView to the live room.
        initLiveView();

    }

    /**
     * 初始化美颜渲染
     */
    private void initRenderer() {
        // Any failure is logged to file and to Logger and then swallowed. If it happens before
        // renderer is assigned, renderer stays null and the frame callback does nothing.
        try {
            //创建 FURender 实例
            renderer = new FURenderer.Builder(this)
                    .setInputTextureType(0)
                    .setInputImageOrientation(FURenderer.getCameraOrientation(0))
                    .build();
            mybeautyview.setShowToast(false);
            mybeautyview.HideBottomRadio();
            mybeautyview.setOnFaceUnityControlListener(renderer);
            mybeautyview.updateUserParmeter();
            if (ILiveSDK.getInstance().getAvVideoCtrl() != null) {
                // The callback is registered only when the SDK's video control already exists. It
                // replaces any callback registered earlier.
                ILiveSDK.getInstance().getAvVideoCtrl().setLocalVideoPreProcessCallback(new AVVideoCtrl.LocalVideoPreProcessCallback() {
                    private boolean firstFrame = true;

                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                        // A null renderer is how onDestroy turns this callback into a no-op
                        // without unregistering it.
                        if (null != renderer) {
                            if (firstFrame) {
                                // The renderer is set up once, on the thread that delivers frames,
                                // before the first frame it draws.
                                renderer.onSurfaceCreated();
                                firstFrame = false;
                            }
                            if (skipFrameCount < 0) {
                                // The frame's data array is handed to the renderer together with
                                // its width and height.
                                renderer.onDrawFrameSingleInput(videoFrame.data, videoFrame.width, videoFrame.height, 1);
                            } else {
                                skipFrameCount--;
                            }
                        }
                    }
                });
            }
        }catch (Exception e){
            FileLogger.writeLogIfEnabled("FloatLiveWindowsService","error"+e.getMessage());
            Logger.e(e.getMessage());
        }
    }

    /**
     * Binds avRootView to the room manager, enables camera 0 and resumes the room. Any exception
     * is printed and ignored.
     */
    void initLiveView() {
        try {
            if (avRootView != null) {
                Logger.d("ILVBRoom", new Object[]{"FloatLiveWindowsService---initLiveView"});
                avRootView.setAutoOrientation(false);
                avRootView.setLocalFullScreen(true);
                ILiveRoomManager.getInstance().initAvRootView(avRootView);
                ILiveRoomManager.getInstance().enableCamera(0, true);
                ILiveRoomManager.getInstance().onResume();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void EventBusLiveRegister() {
    }

    @Subscribe
    public void EventBusLivenRegisger() {
    }

    /**
     * Returned from onBind so that a client in the same process can call getService().
     */
    public class LocalBinder extends Binder {
        public FloatLiveWindowsService getService() {
            return FloatLiveWindowsService.this;
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ILVBRoom", "FloatLiveWindowsService onDestroy--LiveVideoFragment");
        LiveConstants.isFloatServiceCreated = false;
        try {
            // The SDK callback is shared and may already belong to the fragment or a call screen
            // by now (this runs after the unbind), so it is not cleared; dropping the renderer
            // makes this service's callback skip frames.
            renderer = null;
            // Only the fields are dropped here; no release call is made on the video view or the
            // beauty view.
            if (avRootView != null) {
                avRootView = null;
            }
            if (mybeautyview != null) {
                mybeautyview = null;
            }
            if (floatView != null) {
                WindowManager windowManager = getWindowManager(getApplicationContext());
                // Removes the overlay from the WindowManager cached in the static field. If
                // removeView throws, the catch block skips the lines that follow it, so the flag
                // reset and the destroy event after it do not happen.
                windowManager.removeView(floatView);
                floatView = null;
            }
            layoutParams = null;
            LiveConstants.isFloatWindowShowing = false;
            // Posted after the window is removed, so subscribers see the overlay already gone.
            EventBus.getDefault().post(new FloatWindowDestroyEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily caches one WindowManager in a static field; the context from the first call wins.
     * Both callers pass the application context.
     */
    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * 状态栏高度
     */
    int statusBarHeight = -1;

    /**
     * Moves the window by the delta between consecutive raw touch points. It saves the final
     * screen position when the touch ends, and decides whether the gesture was a drag or a tap.
     */
    class FloatTouchListener implements View.OnTouchListener{
        private FloatTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each gesture starts as a tap; isDragging becomes true only on ACTION_UP.
                        isDragging = false;
                        touchStartRawX = (int) event.getRawX();
                        touchStartRawY = (int) event.getRawY();
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        Log.i(TAG,"MotionEvent.ACTION_DOWN  x = "+downX + " y = " + downY);
                        Log.i(TAG,"MotionEvent.ACTION_DOWN  mTouchStartX = "+touchStartRawX + " mTouchStartY = " + touchStartRawY);
                        break;
                    case MotionEvent.ACTION_UP:
                        upRawX = (int) event.getRawX();
                        upRawY = (int) event.getRawY();
                        Log.i(TAG,"MotionEvent.ACTION_UP  x = "+downX + " y = " + downY);
                        int[] position = new int[2];
                        topTextView.getLocationOnScreen(position);
                        // 获取在整个屏幕内的绝对坐标
                        int x = position[0];
                        int y = position[1];
                        // These are screen coordinates of the handle, which include the status
                        // bar; initWindowParams subtracts the bar height when it restores them.
                        CallPeerHolder.floatWindowX = x;
                        CallPeerHolder.floatWindowY = y;
                        Log.i(TAG,"x:" + x + "y:" + y);
                        // Any movement of at least 1 px on either axis counts as a drag. For
                        // example, a down at x 200 and an up at x 201 is a drag, while an up at x
                        // 200 is a tap.
                        if(Math.abs(upRawX - downX) < 1 && Math.abs(upRawY - downY) < 1){
                            Log.i(TAG,"MotionEvent.ACTION_UP FALSE");
                        }else{
                            isDragging = true;
                            Log.i(TAG,"MotionEvent.ACTION_UP TRUE");
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i(TAG,"MotionEvent.ACTION_MOVE");
                        //记录移动的坐标
                        moveRawX = (int) event.getRawX();
                        moveRawY = (int) event.getRawY();
                        // 更新浮动窗口位置参数
                        layoutParams.x += (moveRawX - touchStartRawX);
                        layoutParams.y += (moveRawY - touchStartRawY);
                        // 更新悬浮窗位置
                        mWindowManager.updateViewLayout(floatView, layoutParams);
                        touchStartRawX = moveRawX;
                        touchStartRawY = moveRawY;
                        break;

                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Returns false for down and move, so the clickable handle keeps receiving the
            // gesture. Returns true on the up of a drag, which consumes it so the click listener
            // does not fire.
            return isDragging;
        }
    }

}
