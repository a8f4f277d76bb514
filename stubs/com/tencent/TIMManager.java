// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): an in-process IM. Login/logout succeed through the callbacks, conversations keep messages in memory. A C2C message reaches the message listeners when its peer is the logged-in user (a chat with oneself), else it waits on the peer's side, as on the IM server, until that account logs in; read receipts travel the same way. A message that arrives while no activity of the app is resumed also goes to the offline push listener.
package com.tencent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private Handler handler;
    private Context context;
    private boolean initialized;
    private String loginUser = "";
    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;
    private boolean readReceiptEnabled;
    private boolean recentContactEnabled = true;
    private boolean autoReportEnabled = true;
    private TIMOfflinePushSettings offlinePushSettings;
    private TIMUserStatusListener userStatusListener;
    private TIMConnListener connectionListener;
    private TIMMessageReceiptListener receiptListener;
    private TIMOfflinePushListener offlinePushListener;
    private volatile Activity resumedActivity;
    private Context trackedApp;
    private final List<TIMMessageListener> messageListeners = new ArrayList<TIMMessageListener>();
    private final Map<String, TIMConversation> conversations = new HashMap<String, TIMConversation>();
    /** What the server holds for accounts not logged in here: messages and read receipts (peer, time). */
    private final Map<String, List<TIMMessage>> inboxes = new HashMap<String, List<TIMMessage>>();
    private final Map<String, List<Object[]>> pendingReceipts = new HashMap<String, List<Object[]>>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context) {
        if (context == null) {
            return false;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context instanceof Application && trackedApp != this.context) {
            trackedApp = this.context;
            resumedActivity = null;
            ((Application) this.context).registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
        initialized = true;
        return true;
    }

    /** The app is in the background while none of its activities is resumed (the last resumed one paused). */
    private class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        public void onActivityResumed(Activity activity) {
            resumedActivity = activity;
        }

        public void onActivityPaused(Activity activity) {
            if (resumedActivity == activity) {
                resumedActivity = null;
            }
        }

        public void onActivityCreated(Activity activity, Bundle state) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    public boolean isInited() {
        return initialized;
    }

    public void setLogLevel(TIMLogLevel level) {
        logLevel = level;
    }

    public TIMLogLevel getLogLevel() {
        return logLevel;
    }

    public void disableAutoReport() {
        autoReportEnabled = false;
    }

    public void disableRecentContact() {
        recentContactEnabled = false;
    }

    public void enableReadReceipt() {
        readReceiptEnabled = true;
    }

    public boolean isReadReceiptEnabled() {
        return readReceiptEnabled;
    }

    public void setMessageReceiptListener(TIMMessageReceiptListener listener) {
        receiptListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public TIMOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connectionListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        synchronized (messageListeners) {
            if (listener != null && !messageListeners.contains(listener)) {
                messageListeners.add(listener);
            }
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        synchronized (messageListeners) {
            messageListeners.remove(listener);
        }
    }

    /** Logs in as identifier; an empty identifier or ticket fails. A second login as another user replaces the first. */
    public void login(final String identifier, final String userSig, final TIMCallBack callback) {
        if (identifier == null || identifier.length() == 0 || userSig == null || userSig.length() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(6017, "identifier or userSig is empty");
                    }
                }
            });
            return;
        }
        synchronized (this) {
            if (!identifier.equals(loginUser)) {
                conversations.clear();
            }
            loginUser = identifier;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (connectionListener != null) {
                    connectionListener.onConnected();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        List<TIMMessage> waiting;
        List<Object[]> receipts;
        synchronized (this) {
            waiting = inboxes.remove(identifier);
            receipts = pendingReceipts.remove(identifier);
        }
        if (waiting != null) {
            for (TIMMessage m : waiting) {
                deliver(m);
            }
        }
        if (receipts != null) {
            for (Object[] r : receipts) {
                receipt((String) r[0], (Long) r[1]);
            }
        }
    }

    public void logout(final TIMCallBack callback) {
        final boolean wasLoggedIn;
        synchronized (this) {
            wasLoggedIn = loginUser.length() > 0;
            loginUser = "";
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (wasLoggedIn) {
                    callback.onSuccess();
                } else {
                    callback.onError(6014, "not logged in");
                }
            }
        });
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** The conversation with a peer (a user id, or a group id), made on first use. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized long getConversationCount() {
        return conversations.size();
    }

    public synchronized List<TIMConversation> getConversationList() {
        return new ArrayList<TIMConversation>(conversations.values());
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }

    /** Tells the user status listener that this account logged in elsewhere, and drops the login. */
    public void forceOffline() {
        synchronized (this) {
            loginUser = "";
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (userStatusListener != null) {
                    userStatusListener.onForceOffline();
                }
            }
        });
    }

    void post(Runnable task) {
        Handler h;
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            h = handler;
        }
        h.post(task);
    }

    /**
     * The peer's side of a send. A C2C message arrives in the receiver's conversation with its
     * sender when the receiver is logged in here, else it waits in the receiver's inbox; a group
     * message arrives in the group's. The listeners get it in order until one returns true.
     */
    void deliver(TIMMessage sent) {
        TIMConversation from = sent.getConversation();
        if (from.getType() == TIMConversationType.C2C) {
            synchronized (this) {
                if (!from.getPeer().equals(loginUser)) {
                    List<TIMMessage> inbox = inboxes.get(from.getPeer());
                    if (inbox == null) {
                        inbox = new ArrayList<TIMMessage>();
                        inboxes.put(from.getPeer(), inbox);
                    }
                    inbox.add(sent);
                    return;
                }
            }
        }
        TIMConversation receiverSide = from.getType() == TIMConversationType.C2C
                ? getConversation(TIMConversationType.C2C, sent.getSender())
                : from;
        final TIMMessage copy = sent.deliveredCopy(receiverSide);
        receiverSide.store(copy);
        post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessageListener> listeners;
                synchronized (messageListeners) {
                    listeners = new ArrayList<TIMMessageListener>(messageListeners);
                }
                List<TIMMessage> batch = Collections.singletonList(copy);
                for (TIMMessageListener l : listeners) {
                    if (l.onNewMessages(batch)) {
                        break;
                    }
                }
                if (resumedActivity == null && offlinePushListener != null) {
                    offlinePushListener.handleNotification(new TIMOfflinePushNotification(copy, TIMGroupReceiveMessageOpt.ReceiveAndNotify));
                }
            }
        });
    }

    /** The receipt for messages read on the receiving side, handed to each sender's side. */
    void sendReceipt(List<TIMMessage> read) {
        if (!readReceiptEnabled) {
            return;
        }
        for (TIMMessage m : read) {
            if (m.isSelf() || m.originPeer == null) {
                continue;
            }
            synchronized (this) {
                if (!m.getSender().equals(loginUser)) {
                    List<Object[]> waiting = pendingReceipts.get(m.getSender());
                    if (waiting == null) {
                        waiting = new ArrayList<Object[]>();
                        pendingReceipts.put(m.getSender(), waiting);
                    }
                    waiting.add(new Object[]{m.originPeer, m.timestamp()});
                    continue;
                }
            }
            receipt(m.originPeer, m.timestamp());
        }
    }

    /** The logged-in sender hears that peer read its messages up to the time. */
    private void receipt(String peer, long upTo) {
        TIMConversation senderSide = getConversation(TIMConversationType.C2C, peer);
        senderSide.markPeerRead(upTo);
        final List<TIMMessageReceipt> receipts = Collections.singletonList(new TIMMessageReceipt(senderSide, upTo));
        post(new Runnable() {
            @Override
            public void run() {
                if (receiptListener != null) {
                    receiptListener.onRecvReceipt(receipts);
                }
            }
        });
    }

    Context getContext() {
        return context;
    }
}
