/*
 * Caches the result of create() on the first get, under a lock; a null result is retried on the
 * next call.
 */
package unnamed;

/**
 * 首次调用 get() 时创建实例并缓存。
 */
public abstract class Lazy<T> {
    private T value;

    public final T get() {
        synchronized (this) {
            if (value == null) {
                value = create();
            }
            return value;
        }
    }

    protected abstract T create();
}
