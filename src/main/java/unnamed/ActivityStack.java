/*
 * Keeps one process-wide registry of activities in the order they were added, plus a separate list
 * of temporary activities, and offers lookups and bulk shutdown over them. Both lists are
 * CopyOnWriteArrayList, so the for-each loops here walk a snapshot and are not disturbed by adds
 * or removes from other threads. Index 0 holds the earliest-added activity and the last index the
 * newest. getTempContext falls back to getActivityContext, which in turn falls back to the
 * application object when no activity is registered.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.MiChatActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityStack {
    /**
     * Built on the first getInstance call through Lazy, whose get is synchronized, so every caller
     * shares one instance.
     */
    private static final Lazy<ActivityStack> instanceHolder = new Lazy<ActivityStack>() {
        @Override
        protected ActivityStack create() {
            return new ActivityStack();
        }
    };

    private final CopyOnWriteArrayList<Activity> activities = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Activity> tempActivities = new CopyOnWriteArrayList<>();

    public static ActivityStack getInstance() {
        return instanceHolder.get();
    }

    /**
     * Duplicates are judged by identity (==), not equals; adding the same activity twice leaves
     * one entry, and a new one goes to the end.
     */
    public void addActivity(Activity activity) {
        // 避免添加重复的 Activity
        boolean exists = false;
        for (Activity item : activities) {
            if (activity == item) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            activities.add(activity);
        }
    }

    /**
     * Removes the entry identical to the given activity; an activity that was never added is
     * ignored.
     */
    public void removeActivity(Activity activity) {
        for (Activity item : activities) {
            if (activity == item) {
                activities.remove(activity);
                break;
            }
        }
    }

    public void addTempActivity(Activity activity) {
        boolean exists = false;
        for (Activity item : tempActivities) {
            if (activity == item) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            tempActivities.add(activity);
        }
    }

    /**
     * Unlike removeActivity, there is no identity scan first; the list's own remove takes out the
     * first equal element, if any.
     */
    public void removeTempActivity(Activity activity) {
        tempActivities.remove(activity);
    }

    /**
     * Returns the live list itself, so changes a caller makes go straight into this registry.
     */
    public CopyOnWriteArrayList<Activity> getTempActivities() {
        return tempActivities;
    }

    /**
     * Returns the earliest-added activity (index 0), or null when none is registered.
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(0);
    }

    /**
     * Returns the most recently added activity, or null when the list is empty.
     */
    public Activity getLastActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 结束所有 Activity，最后一个同时移除任务
     */
    public void exit() {
        // Finishes each activity that is not already finishing, in insertion order; any exception
        // is logged and stops the rest of the loop.
        try {
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i) != null) {
                    Logger.d("ActivityTaskManager--exit i = " + i);
                    Activity activity = activities.get(i);
                    if (!activity.isFinishing()) {
                        // Only the last index removes the task as well, and only on API 21 and up;
                        // e.g. with three activities, indices 0 and 1 get finish() and index 2
                        // gets finishAndRemoveTask().
                        if (i == activities.size() - 1) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                activity.finishAndRemoveTask();
                            } else {
                                activity.finish();
                            }
                        } else {
                            activity.finish();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("ActivityTaskManager--error" + e.getMessage());
        }
    }

    /**
     * 杀死应用
     */
    public void killApp() {
        // Finishes each registered activity, then ends this process by calling killProcess on its
        // own pid.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Gives the newest activity as a context, or the application object when no activity is
     * registered.
     */
    public Context getActivityContext() {
        return activities != null && activities.size() > 0 ?
                activities.get(activities.size() - 1) : MiChatApplication.getInstance();
    }

    /**
     * 获取临时Activity context
     */
    public Context getTempContext() {
        // Newest temporary activity if there is one, otherwise the same result as
        // getActivityContext.
        return tempActivities != null && tempActivities.size() > 0 ?
                tempActivities.get(tempActivities.size() - 1) : getActivityContext();
    }

    /**
     * Matches by exact class name, so a subclass of that activity does not count; an exception is
     * logged and gives false.
     */
    public boolean hasMiChatActivity() {
        boolean result = false;
        try {
            if (!activities.isEmpty()) {
                for (int i = 0; i < activities.size(); i++) {
                    if (activities.get(i).getClass().getName().equals(MiChatActivity.class.getName())) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return result;
    }

    /**
     * 判断当前Activity是否存活
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isActivityAlive(String className) {
        // Checks only the first registered activity whose class name equals className: it is alive
        // when it is neither finishing nor destroyed. No match, an empty list or an exception all
        // give false.
        boolean isActivityAlive = false;
        try {
            if (!activities.isEmpty()) {
                for (int i = 0; i < activities.size(); i++) {
                    if (activities.get(i).getClass().getName().equals(className)) {
                        Activity mCurrentActivity = activities.get(i);
                        Logger.d();
                        // isDestroyed needs API 17, which the TargetApi annotation on this method
                        // marks.
                        isActivityAlive = !mCurrentActivity.isFinishing() && !mCurrentActivity.isDestroyed();
                        break;
                    }
                }
                return isActivityAlive;
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
            return isActivityAlive;
        }
        return isActivityAlive;
    }
}
