/*
 * Provides a base activity for call screens. It registers itself with ActivityStack in onCreate
 * and removes itself in onDestroy. It also swallows the back key, so a call screen cannot be left
 * that way. When a gift event for its own class arrives on the main thread, it overlays one
 * full-screen gift animation and removes it when the animation reports its end. Subclasses can opt
 * in to proximity-sensor brightness switching with registerSensor and unregisterSensor, and can
 * show a one-button tip dialog.
 */
package com.mm.michat.trtc.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityStack;
import unnamed.CallNotifyHelper;
import unnamed.GiftAnimationCallback;
import unnamed.GiftEventHolder;
import unnamed.MessageDialog;
import unnamed.ScreenOrientationHelper;
import unnamed.StringUtils4;
import org.greenrobot.eventbus.Subscribe;

/**
 * 基类页面，显示送礼动画，观察传感器
 */
public abstract class TRTCBaseActivity extends MichatBaseActivity implements SensorEventListener {

    private static final String TAG = "TRTCBaseActivity";

    /**
     * Holds the one overlay currently on screen, or null. It is set when an animation is added and
     * cleared only by removeGiftView.
     */
    private View giftView;

    /**
     * Set only by registerSensor. unregisterSensor checks it for null, so it may be called even if
     * registration never happened.
     */
    private SensorManager sensorManager;

    /** Permissions a TRTC call needs: the microphone, the camera, and both for a video call. */
    protected String[] micPermissions = {Manifest.permission.RECORD_AUDIO};
    protected String[] cameraPermissions = {Manifest.permission.CAMERA};
    protected String[] callPermissions = {Manifest.permission.RECORD_AUDIO};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }


    /**
     * Read when the posted start runnable runs, so it holds the direction of the latest event that
     * was handled.
     */
    boolean isSend = true;   // 送礼动画方向




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftEventHolder.GiftEventInfo info){
        Log.i("CallBaseActivity", "onEventBus");
        int type = info.getSendType();
        String giftCount = info.getGiftCount();
        String className = info.getClassName();
        Bitmap bitmap = info.getBitmap();
        // Events are ignored unless their class name equals this activity's runtime class and they
        // carry a bitmap. That lets several open call screens share one event stream.
        if (!className.equals(getClass().getName()) || bitmap == null){
            return;
        }

        // An empty count is treated as a single gift.
        if (TextUtils.isEmpty(giftCount)){
            giftCount = "1";
        }

        // 送礼动画方向
        if (type == 1){
            isSend = true;
        }else {
            isSend = false;
        }

        // Only one gift view is tracked, so any earlier one is removed before a new one is added.
        removeGiftView();

        // The count must be numeric, or parseInt throws. Example: "3" builds a GiftAnimationView
        // that is told the count 3, while "1" or an empty count builds a ChatGiftAnimation.
        if (Integer.parseInt(giftCount) > 1){
            final GiftAnimationView animationView = new GiftAnimationView(this, bitmap, Integer.parseInt(giftCount), isSend);
            animationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftView();
                }
            });
            // start() is posted, so it runs on a later pass of the main looper, after
            // addContentView below has attached the view.
            animationView.post(new Runnable() {
                @Override
                public void run() {
                    animationView.start();
                }
            });
            // Only one gift view is tracked. Any earlier view was removed above before this one
            // replaces the reference.
            giftView = animationView;
            addContentView(animationView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }else {
            final ChatGiftAnimation animation = new ChatGiftAnimation(this);
            animation.setGiftResource(info.getBitmap());
            animation.animationCallback = new GiftAnimationCallback() {
                @Override
                public void onCallback(int type, Object object) {
                    // Only callback type 1 removes the overlay. Any other type leaves it on
                    // screen.
                    if (type == 1){
                        removeGiftView();
                    }
                }
            };
            animation.post(new Runnable() {
                @Override
                public void run() {
                    animation.startAnimation(isSend);
                }
            });
            giftView = animation;
            addContentView(animation,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The listener or callback is detached before removal so the removed view can no longer call
     * back here. Any view that is not a ChatGiftAnimation is cast to GiftAnimationView, so
     * giftView must be one of those two types.
     */
    private void removeGiftView() {
        if (giftView != null){
            if (giftView instanceof ChatGiftAnimation){

                ((ChatGiftAnimation) giftView).animationCallback = null;
            }else {
                ((GiftAnimationView)giftView).setAnimationListener(null);
            }
            // addContentView places views in the android.R.id.content container, so the overlay is
            // removed from there.
            ViewGroup view = (ViewGroup) getWindow().findViewById(android.R.id.content);
            view.removeView(giftView);
            giftView = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both down and up back events are consumed, so back never reaches the default handling.
        // All other keys pass through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        // values[0] is the proximity distance. Example: 5.0 is at least 1, so it calls
        // setBrightness with the stored screen brightness. 0.0 is below 1, so it calls
        // restoreBrightness.
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            float distance = event.values[0];
            if (distance >= 1) {
                ScreenOrientationHelper.setBrightness(this, CallNotifyHelper.getScreenBrightness(this));
                Log.i(TAG, "onSensorChanged  leave");
            } else {
                ScreenOrientationHelper.restoreBrightness(this);
                Log.i(TAG, "onSensorChanged  into");
            }
        }
    }

    /**
     * Uses SENSOR_DELAY_NORMAL. Any exception while getting the service or registering is printed
     * and swallowed.
     */
    public void registerSensor() {
        try {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterSensor() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for an empty message. The single button is the only code path here that closes
     * the dialog.
     */
    public void showTipDialog(String message){
        if (!StringUtils4.isEmpty(message)){
            final MessageDialog dialog = new MessageDialog(this).create();
            dialog.setTitle("提示");
            dialog.setMessage(message);
            dialog.setPositive("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
