package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a private chat: the messages in time order, sent ones (by senderId) on the
 * right and received ones on the left. The row listeners are what a message row holder reports.
 */
public class MessageListAdapter<MESSAGE extends ChatMessage2> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Display settings of the list. */
    public static class MessageListAdapterConfig {
        public boolean showTime = true;
        public boolean showAvatar = true;
    }

    public interface AttachListener<M> {
        void onAttach(M message);
    }

    public interface ClickListener<M> {
        void onClick(M message);
    }

    public interface LongClickListener<M> {
        void onLongClick(M message);
    }

    public interface AvatarListener<M> {
        void onAvatarClick(M message);
    }

    public interface BubbleListener<M> {
        void onBubbleClick(M message);
    }

    public interface SendStatusListener<M> {
        void onSendStatusChanged(M message);
    }

    public interface RetryListener<M> {
        void onRetry(M message);
    }

    public interface ResendListener<M> {
        void onResend(M message);
    }

    public interface ReadListener<M> {
        void onRead(M message);
    }

    private final String senderId;
    private final MessageListAdapterConfig config;
    private final Object imageLoader;
    private final List<MESSAGE> messages = new ArrayList<>();
    private boolean loadMoreEnabled;

    /**
     * @param senderId    this user's id ("0" when not known: then messages the user sent carry
     *                    sendFlag 1)
     * @param imageLoader loader for picture messages, may be null
     */
    public MessageListAdapter(String senderId, MessageListAdapterConfig config, Object imageLoader) {
        this.senderId = senderId;
        this.config = config != null ? config : new MessageListAdapterConfig();
        this.imageLoader = imageLoader;
    }

    public void addMessageList(List<MESSAGE> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = messages.size();
        messages.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addMessage(MESSAGE message) {
        if (message == null) {
            return;
        }
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    public List<MESSAGE> getMessages() {
        return messages;
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    /** Whether older messages can be loaded by scrolling to the top. */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    private boolean isSentByMe(MESSAGE message) {
        if (!TextUtils.isEmpty(senderId) && !"0".equals(senderId)) {
            return senderId.equals(message.getUser_id());
        }
        return message.getSendFlag() == 1;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView bubble = new TextView(parent.getContext());
        bubble.setPadding(pad, pad / 2, pad, pad / 2);
        row.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MESSAGE message = messages.get(position);
        TextView bubble = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
        bubble.setText(TextUtils.isEmpty(message.getSummary()) ? message.getDesrc() : message.getSummary());
        boolean mine = isSentByMe(message);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bubble.getLayoutParams();
        lp.gravity = mine ? Gravity.END : Gravity.START;
        bubble.setLayoutParams(lp);
        bubble.setBackgroundColor(mine ? 0xFFFFE0E8 : 0xFFFFFFFF);
        holder.itemView.setVisibility(View.VISIBLE);
    }
}
