/*
 * Abstract base for chat message view holders, generic in the ChatMessage2 type they show. It
 * holds per-item state (selected, progress, messageExtra, mPosition), a Context, and nine
 * MessageListAdapter listener fields typed to the same message type. All are protected so
 * subclasses can use them when binding; only selected and messageExtra have public getters.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class ChatMessageViewHolder<MESSAGE extends ChatMessage2> extends BaseViewHolder3<MESSAGE> {
    protected boolean selected;
    protected float progress;
    protected MessageExtra messageExtra;
    protected Context mContext;
    protected MessageListAdapter.AttachListener<MESSAGE> attachListener;
    protected MessageListAdapter.ClickListener<MESSAGE> clickListener;
    protected MessageListAdapter.LongClickListener<MESSAGE> longClickListener;
    protected MessageListAdapter.AvatarListener<MESSAGE> avatarListener;
    protected MessageListAdapter.BubbleListener<MESSAGE> bubbleListener;
    protected MessageListAdapter.SendStatusListener<MESSAGE> sendStatusListener;
    protected  MessageListAdapter.RetryListener<MESSAGE> retryListener;
    protected  MessageListAdapter.ResendListener<MESSAGE> resendListener;
    protected MessageListAdapter.ReadListener<MESSAGE> readListener;
    protected int mPosition;


    public ChatMessageViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isSelected() {
        return selected;
    }

    public MessageExtra getMessageExtra() {
        return messageExtra;
    }
}
