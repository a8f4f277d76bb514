package unnamed;

/**
 * The floating live window was closed.
 */
public class FloatWindowDestroyEvent {
    public FloatWindowDestroyEvent() {
    }
}
