package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;

import java.util.List;

/**
 * Rows of the chat screen. Each row has a time label, a left panel (peer's messages) and a right
 * panel (own messages) with a bubble layout each; the message draws itself into its bubble through
 * ChatMessage.bindView, which also shows the sending / failed markers.
 * Layout: R.layout.item_chat_message.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private final Context context;
    private final List<ChatMessage> messages;

    public ChatAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        // Each row shows its time only when more than 5 minutes passed since the previous one.
        message.checkShowTime(position > 0 ? messages.get(position - 1).getMessage() : null);
        message.bindView(holder, context);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public View leftPanel;
        public View rightPanel;
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public TextView senderName;
        public ProgressBar sending;
        public ImageView sendError;
        public ImageView leftAvatar;
        public ImageView rightAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_chat_time);
            leftPanel = itemView.findViewById(R.id.ll_chat_left);
            rightPanel = itemView.findViewById(R.id.ll_chat_right);
            leftMessage = (RelativeLayout) itemView.findViewById(R.id.rl_chat_left_message);
            rightMessage = (RelativeLayout) itemView.findViewById(R.id.rl_chat_right_message);
            senderName = (TextView) itemView.findViewById(R.id.tv_chat_sender);
            sending = (ProgressBar) itemView.findViewById(R.id.pb_chat_sending);
            sendError = (ImageView) itemView.findViewById(R.id.iv_chat_send_error);
            leftAvatar = (ImageView) itemView.findViewById(R.id.iv_chat_left_avatar);
            rightAvatar = (ImageView) itemView.findViewById(R.id.iv_chat_right_avatar);
        }
    }
}
