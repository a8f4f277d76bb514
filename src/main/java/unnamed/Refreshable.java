package unnamed;

public interface Refreshable {
    /**
     * A single-method contract for anything that can be asked to refresh itself.
     */
    void refresh();
}
