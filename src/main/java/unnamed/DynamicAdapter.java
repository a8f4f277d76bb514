package unnamed;

/**
 * A list adapter whose item layout depends on how many items the whole list has (e.g. a bigger
 * row while the list is short); the screen tells it the count after each page of data.
 */
public interface DynamicAdapter {
    void setDataCount(int count);
}
