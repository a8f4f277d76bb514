package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reports errors and user actions (failed requests, call hang-ups, clicks, sign-up steps). Each
 * report is logged through FileLogger and kept in a short in-memory history.
 */
public class ErrorReporter {

    public static final String TAG = "ErrorReporter";

    public static final String EVENT_ACCEPT_IN_LIVE = "accept_call_in_live";
    public static final String EVENT_START_VIDEO_CHAT = "start_video_chat";
    public static final String LOAD_FAILED = "load_failed";
    public static final String REPORT_CATEGORY = "request_failed";
    public static final String SEND_CLICKED = "send_clicked";
    public static final String SKIP_CLICKED = "skip_clicked";
    public static final String SMS_ACTION = "sms_code";
    public static final String SUBMIT_ACTION = "register_submit";
    public static final String SUBMIT_FAIL = "register_fail";
    public static final String TYPE_AUTH_CODE_CLICK = "auth_code_click";
    public static final String TYPE_AUTH_CODE_FAIL = "auth_code_fail";
    public static final String TYPE_AUTH_CODE_REQUEST = "auth_code_request";
    public static final String TYPE_BIND_SUBMIT = "bind_phone_submit";
    public static final String TYPE_COMMIT_LOGIN = "commit_login";
    public static final String TYPE_REGISTER_FAIL = "register_fail_other";

    private static final int MAX_RECORDS = 100;

    private static ErrorReporter instance;

    private final List<String> records = new ArrayList<String>();


    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /** The reports made so far, oldest first (at most the last 100). */
    public synchronized List<String> getRecords() {
        return new ArrayList<String>(records);
    }

    private synchronized void add(String kind, Object[] args) {
        String line = kind + " " + (args == null ? "[]" : Arrays.deepToString(args));
        records.add(line);
        if (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
        FileLogger.writeLogIfEnabled(TAG, line);
    }

    public void report(Object... args) {
        add("report", args);
    }

    public void record(Object... args) {
        add("record", args);
    }

    public void recordEvent(Object... args) {
        add("event", args);
    }

    public void recordFailure(Object... args) {
        add("failure", args);
    }

    public void reportError(Object... args) {
        add("error", args);
    }

    public void reportEvent(Object... args) {
        add("event", args);
    }

    public void reportCallError(Object... args) {
        add("call_error", args);
    }

    public void reportHangup(Object... args) {
        add("hangup", args);
    }

    public void reportClick(Object... args) {
        add("click", args);
    }

    public void reportPage(Object... args) {
        add("page", args);
    }

    public void reportSmsStatus(Object... args) {
        add("sms_status", args);
    }

    public void reportStat(Object... args) {
        add("stat", args);
    }

    public void reportSimulateCall(Object... args) {
        add("simulate_call", args);
    }

    public void onSetupShown() {
        add("setup_shown", null);
    }

    public void onSetupClosed() {
        add("setup_closed", null);
    }

    /** Forgets the history. */
    public synchronized void reset() {
        records.clear();
    }
}
