/*
 * Abstract base for handlers that act on a ChatItem alone, on an item against a target with
 * options, or on a result with options.
 */
package unnamed;

/**
 * 操作处理基类。
 */
abstract class ActionHandler {

    public abstract void handle(final ChatItem item);

    public abstract void handleWithTarget(final ChatItem item, final ChatItem target, final ChatOptions options);

    public abstract void handleResult(final ChatItem item, final ChatOptions options);

}
