/*
 * Runs one shared countdown that ticks every second and updates a label, an icon, a layout and a
 * button held weakly. getInstance builds the single instance on its first call only. Views are
 * attached with setTextViews and setLayoutAndButton, then startCountdown begins ticking. Each tick
 * subtracts offsetMillis and shows mm:ss or whole seconds, and swaps the label for the icon at
 * zero; onFinish hides the layout. resetCountdown cancels and discards the instance so that
 * getInstance can take a new duration.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class CountdownTextTimer extends CountDownTimer {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile CountdownTextTimer instance;

    /**
     * The interval in milliseconds in which we should receive callbacks.
     */
    private static final int INTERVAL_MS = 1 * 1000;

    /**
     * Set to the current time when the countdown is started with restart.
     */
    public static long startTimeMillis = 0;
    public static long finishTimeMillis = 0;

    /**
     * Subtracted from the remaining time on each tick. In milliseconds
     */
    public static long offsetMillis = 0;

    public static boolean idle = true;

    /**
     * Static, so the last tick's value stays readable after resetCountdown drops the instance.
     */
    private static long remainingMillis;

    /**
     * Weak references let these views be collected while the static timer lives on; each use
     * checks get() for null.
     */
    private WeakReference<TextView> timeView = null;
    private WeakReference<ImageView> iconView = null;
    private WeakReference<RelativeLayout> layoutView = null;
    private WeakReference<RoundButton> buttonView = null;

    private CountdownTextTimer(long pMillisInFuture) {
        // Count for pMillisInFuture time and receive callback every INTERVAL_MS.
        super(pMillisInFuture, INTERVAL_MS);
    }

    /**
     * The duration is ignored when an instance already exists; e.g. getInstance(60000) followed by
     * getInstance(30000) returns the 60 s timer.
     */
    public static CountdownTextTimer getInstance(long pMillisInFuture) {
        if (instance == null) {
            synchronized (CountdownTextTimer.class) {
                if (instance == null) {
                    instance = new CountdownTextTimer(pMillisInFuture);
                }
            }
        }
        return instance;
    }

    public void setLayoutAndButton(RelativeLayout layout, RoundButton button) {
        this.buttonView = new WeakReference<RoundButton>(button);
        this.layoutView = new WeakReference<RelativeLayout>(layout);

    }

    public void setTextViews(TextView mTextView, ImageView mRobImage) {
        this.timeView = new WeakReference<TextView>(mTextView);
        this.iconView = new WeakReference<ImageView>(mRobImage);

    }

    public static long getRemainingMillis() {
        return remainingMillis;
    }

    @Override
    public void onFinish() {
        if (this.layoutView != null && this.layoutView.get() != null) {
            this.layoutView.get().clearAnimation();
            this.layoutView.get().setVisibility(View.GONE);
        }
        finishTimeMillis = 0;
    }

    /**
     * Shows the remaining time, and hides the countdown once it has run out
     */
    @Override
    public void onTick(long millisUntilFinished) {
        remainingMillis = millisUntilFinished - offsetMillis;
        if (remainingMillis > 0) {
            if (timeView != null && timeView.get() != null) {
                // Above 11 s the label shows mm:ss plus a second line at 14sp; at or below 11 s it
                // shows whole seconds at 18sp, e.g. 9500 ms shows 9.
                if(remainingMillis > 11000) {
                    timeView.get().setText(formatCountdownLabel(remainingMillis));
                    timeView.get().setTextSize(14f);
                }
                else {
                    timeView.get().setText(remainingMillis/1000+"");
                    timeView.get().setTextSize(18f);
                }
            }
            if (buttonView != null && buttonView.get() != null ) {
                buttonView.get().setText(formatMinutesSeconds(remainingMillis));
            }
        }

        // Reached when offsetMillis covers the remaining time; the visibility checks make the
        // hiding happen once while ticks continue.
        if (remainingMillis <= 0 ) {
            if (timeView != null && iconView != null && timeView.get() != null && iconView.get() != null) {
                if (timeView.get().getVisibility() == View.VISIBLE) {
                    timeView.get().setText("");
                    timeView.get().setVisibility(View.GONE);
                    iconView.get().setVisibility(View.VISIBLE);

                }
            }
            if (buttonView != null && buttonView.get() != null) {
                if (buttonView.get().getVisibility() == View.VISIBLE) {
                    buttonView.get().setText("");
                    buttonView.get().setVisibility(View.GONE);

                }
            }

        }

    }


    /**
     * restart only refreshes startTimeMillis; start() counts the full duration again either way.
     */
    public void startCountdown(boolean restart) {
        if (restart) {
            startTimeMillis = System.currentTimeMillis();
        }

        idle = false; // Countdown will no longer be in idle state.
        start();
    }

  /**
   * With GMT as the zone, the date formatter turns a millisecond count into minutes and seconds,
   * e.g. 125000 gives 02:05; an hour or more wraps because hours are not shown.
   */
  private String formatMinutesSeconds(long milliseconds) {
      SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.CHINA);
      sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
      return sdf.format(Long.valueOf(milliseconds));
  }
    private String formatCountdownLabel(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String finalCountdownText = sdf.format(Long.valueOf(milliseconds));
        return finalCountdownText + "\n开抢";
    }


    /**
     * Static fields are reset and the instance is cancelled and dropped, so callers must get a new
     * one from getInstance afterwards.
     */
    public void resetCountdown() {
        idle = true;
        finishTimeMillis = 0;
        offsetMillis = 0;
        startTimeMillis = 0;
        if (instance != null) {
            instance.cancel();
        }
        instance = null;
    }
}
