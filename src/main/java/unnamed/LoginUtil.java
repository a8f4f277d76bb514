/*
 * Static helpers for login screens. They join two strings with a dash, check phone numbers, start
 * a countdown on a button and show short toasts, one of which reports TLS login errors.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import tencent.tls.platform.TLSErrInfo;

/**
 * 登录辅助类
 */
public class LoginUtil {
    public static String joinWithDash(String str1, String str2) {
        // "86" and "13800000000" give "86-13800000000".
        return str1 + "-" + str2;
    }

    /**
     * 检查电话号码是否正确
     *
     * @param country 国地代码
     * @param phone 电话号码
     */
    public static boolean isValidPhone(String country, String phone) {
        // Country code "86" needs exactly 11 digits; any other code needs at least one digit and
        // nothing else. An empty phone fails both checks, and a null country throws.
        if (country.equals("86")) {
            return phone.length() == 11 && phone.matches("[0-9]{1,}");
        }
        return phone.matches("[0-9]{1,}");
    }

    /**
     * 启动倒计时
     *
     * @param button 按钮
     * @param finishPrompt 结束时按钮应显示的文字
     * @param countdownPrompt 进行时按钮应显示的文字
     * @param seconds1 倒计时总秒数
     * @param seconds2 计时间隔秒数
     */
    public static void startCountdown(Button button,
                                      String finishPrompt,
                                      String countdownPrompt,
                                      int seconds1,
                                      int seconds2) {
        CountdownButton countdownButton = new CountdownButton(button,
                finishPrompt,
                countdownPrompt,
                seconds1,
                seconds2);
        // The listener does nothing, so finishing only re-enables the button and sets its finish
        // text.
        countdownButton.setListener(new CountdownButton.FinishListener() {
            @Override
            public void finish() {}
        });
        countdownButton.start();
    }

    /**
     * 显示 Toast
     */
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 显示错误信息
     */
    public static void showLoginError(Context context, TLSErrInfo error) {
        String errorPrompt = "错误";
        // Only error code -1000 gets the timeout label; every other code keeps the generic error
        // label.
        if (error.ErrCode == -1000) {
            errorPrompt = "网络超时";
        }
        // The toast reads "label: message", using the error's own message text.
        toast(context, String.format("%s: %s", errorPrompt, error.Msg));
    }

}
