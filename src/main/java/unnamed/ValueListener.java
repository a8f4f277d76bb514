/*
 * Callback that delivers a single integer value.
 */
package unnamed;

public interface ValueListener {
    public void onValue(int value);
}
