/*
 * Reports when the app as a whole moves between foreground and background by counting started
 * activities, and lets callers query that state. initWithFilter creates the single shared instance
 * and registers it for Activity lifecycle callbacks; addListener, removeListener, isInForeground
 * and isInBackground all throw until that has happened. onActivityStarted and onActivityStopped
 * keep startedCount, which holds the app-wide state, and fire listeners when the count leaves or
 * reaches zero. pendingConfigChanges absorbs the stop/start pair produced when an activity is
 * recreated for a configuration change, so a rotation does not look like a trip to the background.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 回调应用前后台状态
 * 
 */
public final class ActivityLifecycleTracker implements
		Application.ActivityLifecycleCallbacks {

	/**
	 * 前后台状态回调监听
	 * 
	 */
	public interface ForegroundListener {
		/**
		 * 进入前台
		 */
		void onForeground(Activity activity);

		/**
		 * 进入后台
		 */
		void onBackground(Activity activity);
	}

	/**
	 * Activity 过滤 ,过滤指定Activity的生命周期，使不会触发前后台回调。
	 * 
	 */
	public interface ActivityFilter {
		/**
		 * Returning true makes both the start and stop of that activity invisible to the counters
		 * and to listeners.
		 */
		public abstract boolean isExcluded(Activity activity);
	}

	/**
	 * May be null, in which case no activity is excluded.
	 */
	private final ActivityFilter filter;
	/**
	 * Number of non-excluded activities currently started; the app counts as foreground while it
	 * is above zero.
	 */
	private int startedCount = 0;
	private final List<ForegroundListener> listeners = new ArrayList<ForegroundListener>();
	/**
	 * Set once by initWithFilter and never replaced, so a later call with a different filter has
	 * no effect.
	 */
	private static ActivityLifecycleTracker instance;

	/*
	 * 因配置变更（如横竖屏切换）而停止的 Activity 计数，用于抵消随后的 onActivityStarted。
	 */
	private int pendingConfigChanges = 0;

	private ActivityLifecycleTracker(ActivityFilter filter) {
		this.filter = filter;
	}

	/**
	 * <b>function:</b>注册Activity生命周期回调
	 * @param application
	 *            安卓Application
	 */
	public static void init(Application application) {
		// Same as initWithFilter with no filter, so every activity counts.
		initWithFilter(application, null);
	}

	/**
	 * 注册回调
	 * 
	 * @param application
	 *            需要被监听的 APP
	 * @param filter
	 *            禁止监听的 Activity
	 */
	public static void initWithFilter(Application application,
			ActivityFilter filter) {
		// Only the first call creates and registers the instance; repeated calls are ignored.
		if (instance == null) {
			instance = new ActivityLifecycleTracker(filter);
			// With a null application the instance still exists, so the static queries stop
			// throwing, but no lifecycle events ever reach it and the count stays at zero.
			if (application != null) {
				application.registerActivityLifecycleCallbacks(instance);
			}
		}
	}

	/**
	 * 添加回调监听
	 * 
	 * @param listener
	 */
	public static void addListener(ForegroundListener listener) {
		checkInitialized();
		// The lock on the list guards add and remove against a snapshot being taken at the same
		// moment.
		synchronized (instance.listeners) {
			instance.listeners.add(listener);
		}
	}

	/**
	 * 判断是否处于前台
	 * 
	 * @return 是否处于前台
	 */
	public static boolean isInForeground() {
		checkInitialized();
		return instance.startedCount > 0;
	}

	/**
	 * Copies the listeners under the lock so callbacks run outside it, which lets a listener add
	 * or remove listeners while being notified; returns null rather than an empty array when none
	 * are registered.
	 */
	private ForegroundListener[] snapshotListeners() {
		ForegroundListener[] snapshot = null;
		synchronized (listeners) {
			if (listeners.size() > 0) {
				snapshot = new ForegroundListener[listeners.size()];
				listeners.toArray(snapshot);
			}
		}
		return snapshot;
	}

	private void notifyForeground(Activity activity) {
		final ForegroundListener[] snapshot = snapshotListeners();
		if (snapshot == null) {
			return;
		}
		for (ForegroundListener listenerRef : snapshot) {
			// A null passed to addListener is stored but skipped here.
			if (listenerRef != null) {
				listenerRef.onForeground(activity);
			}
		}
	}

	private void notifyBackground(Activity activity) {
		final ForegroundListener[] snapshot = snapshotListeners();
		if (snapshot == null) {
			return;
		}
		for (ForegroundListener listenerRef : snapshot) {
			if (listenerRef != null) {
				listenerRef.onBackground(activity);
			}
		}
	}

	public static void removeListener(ForegroundListener listener) {
		checkInitialized();
		synchronized (instance.listeners) {
			instance.listeners.remove(listener);
		}
	}

	/**
	 * 判断是否处于后台
	 * 
	 * @return 是否处于后台
	 */
	public static boolean isInBackground() {
		// Also throws when the tracker has not been initialized, because it goes through
		// isInForeground.
		return !isInForeground();
	}

	private static void checkInitialized() {
		if (instance == null) {
			throw new RuntimeException(" has not been initialized.");
		}
	}

	/**
	 * The created, destroyed, paused, resumed and save-state callbacks only log the activity's
	 * class name and leave both counters untouched.
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Logger.log("ActivityLifecycleShanYanTask", "onActivityCreated=="
				+ activity.getComponentName().getClassName());
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		Logger.log("ActivityLifecycleShanYanTask", "onActivityDestroyed=="
				+ activity.getComponentName().getClassName());
	}

	@Override
	public void onActivityPaused(Activity activity) {
		Logger.log("ActivityLifecycleShanYanTask", "onActivityPaused=="
				+ activity.getComponentName().getClassName());
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Logger.log("ActivityLifecycleShanYanTask", "onActivityResumed=="
				+ activity.getComponentName().getClassName());
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		Logger.log("ActivityLifecycleShanYanTask",
				"onActivitySaveInstanceState=="
						+ activity.getComponentName().getClassName());

	}

	@Override
	public void onActivityStarted(Activity activity) {
		try {
			Logger.log("ActivityLifecycleShanYanTask", "onActivityStarted=="
					+ activity.getComponentName().getClassName());
			if (filter != null && filter.isExcluded(activity)) {
				return;
			}
			// The foreground event is sent before the counters change, so listeners see
			// isInForeground() still false during onForeground.
			if (startedCount <= 0) {
				notifyForeground(activity);
			}
			// A negative value means an activity was stopped for a configuration change; its
			// replacement's start pays that back instead of raising startedCount. Example with one
			// activity at count 1: rotation stop makes pending -1 and count stays 1, the new start
			// sees count 1 (no event) and returns pending to 0.
			if (pendingConfigChanges < 0) {
				pendingConfigChanges++;
			} else {
				startedCount++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		try {
			Logger.log("ActivityLifecycleShanYanTask", "onActivityStopped=="
					+ activity.getComponentName().getClassName());
			if (filter != null && filter.isExcluded(activity)) {
				return;
			}
			// Stops caused by recreation for a configuration change never decrement startedCount,
			// so they cannot trigger a background event.
			if (activity.isChangingConfigurations()) {
				pendingConfigChanges--;
			} else {
				startedCount--;
				// Uses <= rather than == so the event still fires if the count has been driven
				// below zero.
				if (startedCount <= 0) {
					notifyBackground(activity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
