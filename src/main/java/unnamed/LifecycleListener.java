package unnamed;

/**
 * Lifecycle of the hidden fragment the newbie guide attaches to its page.
 */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
