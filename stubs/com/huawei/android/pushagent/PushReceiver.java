// Stand-in for Huawei Push 2.x: the intent actions and events a push receiver handles.
package com.huawei.android.pushagent;

public class PushReceiver {

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.android.push.intent.CLICK";
    public static final String ACTION_STATE = "com.huawei.intent.action.PUSH_STATE";

    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MESSAGE = "msg_data";
    public static final String EXTRA_EVENT = "event_type";
    public static final String EXTRA_STATE = "push_state";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN,
        PLUGINRSP
    }
}
