// Stand-in for Mob SMSSDK: SMS (and voice) codes are issued and checked by the backend stand-in over HTTP at the app's backend address; each result goes to the registered EventHandlers (on a worker thread).
package cn.smssdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SMSSDK {

    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = -1;

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int EVENT_GET_VOICE_VERIFICATION_CODE = 8;

    /** Backend path that issues a code for a phone (form field t = phone number). */
    public static final String PATH_SEND = "/verifycode/validation.php";
    /** Backend path that checks a code without using it up (fields zone, phone, code). */
    public static final String PATH_VERIFY = "/smssdk/verify.php";

    private static final List<EventHandler> HANDLERS = new ArrayList<EventHandler>();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            if (handler != null && !HANDLERS.contains(handler)) {
                HANDLERS.add(handler);
                handler.onRegister();
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            if (HANDLERS.remove(handler)) {
                handler.onUnregister();
            }
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (HANDLERS) {
            for (EventHandler h : HANDLERS) {
                h.onUnregister();
            }
            HANDLERS.clear();
        }
    }

    public static void getVerificationCode(String zone, String phone) {
        request(EVENT_GET_VERIFICATION_CODE, PATH_SEND, "t=" + enc(phone) + "&zone=" + enc(zone));
    }

    public static void getVoiceVerifyCode(String zone, String phone) {
        request(EVENT_GET_VOICE_VERIFICATION_CODE, PATH_SEND, "t=" + enc(phone) + "&zone=" + enc(zone) + "&voice=1");
    }

    public static void submitVerificationCode(String zone, String phone, String code) {
        request(EVENT_SUBMIT_VERIFICATION_CODE, PATH_VERIFY, "zone=" + enc(zone) + "&phone=" + enc(phone) + "&code=" + enc(code));
    }

    private static void request(final int event, final String path, final String form) {
        for (EventHandler h : handlers()) {
            h.beforeEvent(event, null);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object data;
                int result;
                try {
                    JSONObject answer = post(path, form);
                    if (answer.optInt("errno", -1) == 0) {
                        result = RESULT_COMPLETE;
                        data = answer.opt("data");
                    } else {
                        result = RESULT_ERROR;
                        data = new Throwable(answer.toString());
                    }
                } catch (Exception e) {
                    result = RESULT_ERROR;
                    data = e;
                }
                for (EventHandler h : handlers()) {
                    h.afterEvent(event, result, data);
                }
            }
        }, "SMSSDK").start();
    }

    private static List<EventHandler> handlers() {
        synchronized (HANDLERS) {
            return new ArrayList<EventHandler>(HANDLERS);
        }
    }

    private static String baseUrl() {
        return unnamed.ConfigKeys.PROTOCOL + com.mm.michat.app.MiChatApplication.HOST + ":" + unnamed.ConfigKeys.PORT;
    }

    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
        }
        if (status >= 400) {
            throw new Exception("HTTP " + status + " for " + path);
        }
        return new JSONObject(buf.toString("UTF-8"));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
