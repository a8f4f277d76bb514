/*
 * Shows one guard avatar at a time over a throne background and rotates through the guard list.
 * With two or more entries, a Timer posts message 0 to MarqueeHandler every 5000 ms, and the
 * handler advances loopCounter and shows guardList[loopCounter % size]. setData and addEntity fill
 * the list and start the timer, and clearGuard empties it and stops the timer. Detaching stops the
 * rotation and re-attaching restarts it. A click reports the index currently shown.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.AnchorGuardEntity;
import com.mm.michat.zego.model.GuardMarqueeEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.LiveUiUtils;

public class GuardMarqueeView extends RelativeLayout {

    private Timer timer;
    private List<GuardMarqueeEntity> guardList = new ArrayList<>();
    /**
     * Starts at -1 so that the handler's pre-increment shows index 0 on the first tick; stopTimer
     * and addEntity reset it to this value.
     */
    private int loopCounter = -1;
    /**
     * Holds the view only weakly, so a message still queued does not keep a detached view alive;
     * the no-argument Handler constructor binds to the thread that builds the view.
     */
    private MarqueeHandler handler = new MarqueeHandler(new WeakReference<>(GuardMarqueeView.this));

    private ImageView iv_guard_bg;
    private CircleImageView cir_head;
    private int currentIndex;
    private OnGuardClickListener clickListener;
    /**
     * Background image URLs; each keeps its previous value when new data carries an empty one.
     */
    private String void_throne,king_throne;

    public GuardMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_guard_marquee, this);
        cir_head = (CircleImageView) findViewById(R.id.cir_head);
        iv_guard_bg = (ImageView) findViewById(R.id.iv_guard_bg);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onGuardClick(currentIndex);
                }
            }
        });
    }

    public void setData(AnchorGuardEntity guardEntity){
        if (guardEntity == null || iv_guard_bg == null || guardList == null) {
            clearGuard();
            return;
        }
        String void_throne1 = guardEntity.getVoid_throne();
        if (!TextUtils.isEmpty(void_throne1)) {
            this.void_throne=void_throne1;
        }
        List<GuardMarqueeEntity> guardEntities = guardEntity.getList();
        if (guardEntities == null || guardEntities.size() == 0) {
            clearGuard();
            return;
        }
        // The king throne image comes from the first entry only.
        String king_throne1 = guardEntities.get(0).getKing_throne();
        if (!TextUtils.isEmpty(king_throne1)) {
            this.king_throne=king_throne1;
        }
        guardList.clear();
        guardList.addAll(guardEntities);
        // A single guard is shown statically with no timer.
        if (guardList.size() == 1) {
            showGuard(0);
            return;
        }
        startTimer();
    }

    public void addEntity(GuardMarqueeEntity guardEntity){
        if (guardList != null) {
            // Resetting the counter makes the next tick restart the rotation from index 0.
            loopCounter = -1;
            if (guardList.size() == 0) {
                guardList.add(guardEntity);
                showGuard(0);
            } else if (guardList.size() == 1) {
                guardList.add(guardEntity);
                startTimer();
            } else {
                // With two or more entries the timer is already running, and the modulo in the
                // handler picks up the new entry on later ticks.
                guardList.add(guardEntity);
            }
        }
    }

    public void clearGuard(){
        if(iv_guard_bg != null){
            if(!TextUtils.isEmpty(void_throne)){
                LiveUiUtils.loadHeadImage(void_throne, iv_guard_bg);
            }else {
                iv_guard_bg.setImageResource(R.drawable.guard_bg_none);
            }
        }
        stopTimer();
        if(guardList != null && guardList.size() != 0){
            guardList.clear();
        }
    }

    private void startTimer(){
        // Cancelling first keeps at most one timer running; it also resets loopCounter to -1.
        stopTimer();
        timer = new Timer();
        // Delay 0 makes the first tick immediate, so index 0 appears at once, followed by a new
        // guard every 5 seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so the view update is handed to
                // the handler instead of being done here.
                handler.sendEmptyMessage(0);
            }
        }, 0, 5000);
    }

    public void stopTimer(){
        loopCounter = -1;
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the rotation that onDetachedFromWindow stopped, but only when there is
        // something to rotate.
        if (timer == null && guardList != null && guardList.size() > 1) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    private void showGuard(int i){
        // Remembered for the click listener, so a click reports the guard on screen.
        currentIndex = i;
        GuardMarqueeEntity guardEntity = guardList.get(i);
        LiveUiUtils.loadHeadImage(guardEntity.getHead_url(), cir_head);
        if(!TextUtils.isEmpty(king_throne)){
            LiveUiUtils.loadHeadImage(king_throne, iv_guard_bg);
        }else {
            iv_guard_bg.setImageResource(R.drawable.guard_bg);
        }
    }

    public void setOnClickGuardListener(OnGuardClickListener listener){
        clickListener = listener;
    }

    static class MarqueeHandler extends Handler {
        private WeakReference<GuardMarqueeView> viewRef;

        private MarqueeHandler(WeakReference<GuardMarqueeView> viewRef) {
            this.viewRef = viewRef;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0:
                        // Trace with three guards: loopCounter goes -1→0, 1, 2, 3, giving
                        // positions 0, 1, 2, 0.
                        ++viewRef.get().loopCounter;
                        int pos = viewRef.get().loopCounter % viewRef.get().guardList.size();
                        viewRef.get().showGuard(pos);
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public interface OnGuardClickListener{
        void onGuardClick(int currentIndex);
    }

}
