package unnamed;

/**
 * Helper slot of PowerfulRecyclerView (its field stays unset: the view keeps its pending scroll
 * state itself).
 */
public class RecyclerHelper {
}
