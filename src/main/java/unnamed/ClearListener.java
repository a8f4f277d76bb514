/*
 * A pair of callbacks marking the start and the end of a clear.
 */
package unnamed;

public interface ClearListener {
    public void onClearStart();
    public void onClearEnd();
}
