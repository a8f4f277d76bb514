/*
 * Disables a Button and counts down on its label with a CountDownTimer, showing the remaining
 * seconds after a prompt on each tick. When the count ends it enables the button again, shows the
 * finish prompt and calls the optional FinishListener. Build the object, set the listener if
 * needed, then call start.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒计时按钮类
 */
public class CountdownButton {
    private Button button;
    private CountDownTimer timer;
    private FinishListener listener;

    public CountdownButton(Button button,
                           final String finishPrompt,
                           final String countdownPrompt,
                           final int seconds1,
                           int seconds2) {
        this.button = button;
        // 计时器
        timer = new CountDownTimer(seconds1 * 1000, seconds2 * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before the integer division makes a tick that arrives slightly
                // early still show the whole second; 58995 ms shows 59.
                CountdownButton.this.button.setText(countdownPrompt + "(" +
                        (millisUntilFinished + 15) / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // 重新启用按钮
                CountdownButton.this.button.setEnabled(true);
                CountdownButton.this.button.setText(finishPrompt);
                // The listener is optional, and without it only the button reset happens.
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
    }

    /**
     * 完成倒计时的监听器
     */
    public interface FinishListener {
        public void finish();
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }
}
