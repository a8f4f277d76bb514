package unnamed;

/**
 * Taps on a chat row of the live room (e.g. on a user's name).
 */
public interface ChatItemClickListener<T> {
    void onClick(T item);
}
