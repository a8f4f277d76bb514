/*
 * A bottom-anchored private chat dialog that shows the history with one ChatUser and sends text to
 * them, with an emoticon panel beside the input. getInstance keeps one shared dialog, and onStop
 * drops it so the next call builds a fresh one. onCreate sizes the window, runs initView and
 * initMessageList, and only then binds the conversation in ChatManager2. It must go in that order
 * because the adapter it passes is created in initMessageList. The emoticon page view, indicator
 * and toolbar stay in sync through this dialog's listener callbacks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.widget.MessageListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LivePrivateMsgSendDialog extends Dialog implements EmoticonsEditText.OnBackKeyClickListener
        ,EmoticonsFuncView.OnIndicatorListener
        ,EmoticonsToolBarView.OnToolBarItemClickListener {

    /**
     * Set by getInstance and cleared in onStop. While it is set, getInstance returns this dialog
     * and ignores any new arguments.
     */
    public static LivePrivateMsgSendDialog instance = null;
    private Context mContext;
    private QqEmoticonsToolBarView mEmoticonsToolBarView;
    private RelativeLayout rl_emoticon;
    private EmoticonsFuncView mEmoticonsFuncView;

    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    ImageView iv_emoticon;
    LinearLayout img_back;
    EmoticonsEditText send_edit;
    TextView txt_send_msg;
    MessageListView msgListview;

    TextView txt_title;

    ChatUser chatUser;

    String TAG = getClass().getSimpleName();

    /**
     * Created in initMessageList and handed to ChatManager2 in onCreate. onStop clears it and sets
     * it to null.
     */
    private MessageListAdapter<ChatMessage2> msgAdapter;
    public LivePrivateMsgSendDialog(Context context, int theme, ChatUser chatUser)
    {
        super(context, theme);
        this.mContext = context;
        this.chatUser = chatUser;
    }

    /**
     * Builds the dialog only when none is held, with a second null check inside the lock. Later
     * calls return the existing dialog even if they pass a different chatUser, until onStop resets
     * instance.
     */
    public static LivePrivateMsgSendDialog getInstance(Context context, int theme,ChatUser chatUser) {

        if (instance == null) {
            synchronized (LivePrivateMsgSendDialog.class) {
                if (instance == null) {
                    instance = new LivePrivateMsgSendDialog(context,theme,chatUser);
                }
            }
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater =LayoutInflater.from(mContext);
        View contentView = inflater.inflate (R.layout.live_private_msg_send, null);
        setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();

        // The content spans the full screen width. Its height is a fraction of the screen height.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;

        // Screens under 2000 px tall use 65% of the height and taller ones use 55%. For example,
        // 1920 px gives 1248 and 2340 px gives 1287.
        if(mContext.getResources().getDisplayMetrics().heightPixels < 2000){
            layoutParams.height = (int)(mContext.getResources().getDisplayMetrics().heightPixels*0.65);
        }else{
            layoutParams.height = (int)(mContext.getResources().getDisplayMetrics().heightPixels*0.55);
        }

        contentView.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // With ADJUST_NOTHING, the soft keyboard neither resizes nor pans this window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setCanceledOnTouchOutside(true);

        // initView must come first, since initMessageList uses msgListview and its touch listener
        // uses send_edit and rl_emoticon.
        initView();
        initMessageList();

        // With no chatUser, no conversation is bound, no history loads and the title stays unset.
        if(chatUser!=null) {

            // 设置对方id
            ChatManager2.getInstance().bindConversation(chatUser.getUser_id(), new WeakReference<Context>(mContext), msgAdapter);
            // 拉取历史
            loadHistory(chatUser.getUser_id());

            // The title falls back to the user id when the nickname is empty.
            if(StringUtils4.isEmpty(chatUser.getNickName())){
                txt_title.setText(chatUser.getUser_id());
            }else{
                txt_title.setText(chatUser.getNickName());
            }
        }
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    void initView(){
        iv_emoticon = (ImageView)findViewById(R.id.iv_emoticon);
        img_back = (LinearLayout)findViewById(R.id.img_back);
        send_edit = (EmoticonsEditText)findViewById(R.id.send_edit);
        txt_send_msg = (TextView)findViewById(R.id.txt_send_msg);
        msgListview = (MessageListView) findViewById(R.id.msg_listview);
        txt_title = (TextView)findViewById(R.id.txt_title);

        initEmoticons();

        txt_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is filtered in sendMessage, but the input is still cleared and the
                // keyboard closed.
                sendMessage(send_edit.getText().toString());
                send_edit.setText("");
                KeyboardUtils.closeSoftKeyboard(send_edit);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the emoticon panel. Opening it also closes the keyboard, so the two
                // don't show at once.
                if(rl_emoticon.getVisibility()==View.VISIBLE){
                    rl_emoticon.setVisibility(View.GONE);
                }else{
                    rl_emoticon.setVisibility(View.VISIBLE);
                    KeyboardUtils.closeSoftKeyboard(send_edit);
                }
            }
        });
        send_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the input makes it focusable and hides the emoticon panel, so the
                // keyboard can take its place.
                if(!send_edit.isFocused()){
                    send_edit.setFocusable(true);
                    send_edit.setFocusableInTouchMode(true);
                }
                if(rl_emoticon.getVisibility()==View.VISIBLE)
                    rl_emoticon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the emoticon panel. Each page set from the adapter becomes a toolbar item, and this
     * dialog listens to both the page view and the toolbar to keep them in step.
     */
    private void initEmoticons() {
        EmoticonHelper.initEditText(send_edit);
        rl_emoticon = (RelativeLayout) findViewById(R.id.rl_emoticon);
        mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        //设置adapter
        EmoticonPageSetAdapter emoticonsAdapter = EmoticonHelper.createPageSetAdapter(mContext, emoticonsListener);
        if (emoticonsAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = emoticonsAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItem(pageSetEntity);
                }
            }
        }
        // The adapter is set even when createPageSetAdapter returned null. The null checks above
        // only guard the toolbar loop.
        mEmoticonsFuncView.setAdapter(emoticonsAdapter);
    }

    @SuppressLint("ClickableViewAccessibility") private void initMessageList() {
        msgListview.setHasFixedSize(true);

        msgListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Any touch on the list closes the keyboard and hides the emoticon panel. Returning false
        // lets the list still handle the touch and scroll.
        msgListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect msgListRect = new Rect();
                KeyboardUtils.closeSoftKeyboard(send_edit);
                msgListview.getGlobalVisibleRect(msgListRect);
                if (rl_emoticon.getVisibility()
                        == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }
                return false;
            }
        });

        MessageListAdapter.MessageListAdapterConfig config = new MessageListAdapter.MessageListAdapterConfig();
        msgAdapter = new MessageListAdapter<>("0", config, null);
        // The list shows messages through msgAdapter, which onCreate also hands to ChatManager2
        // for this conversation.
        msgListview.setAdapter(msgAdapter);
    }

    /**
     * Loads stored messages for the user under CHAT_KEY_PREFIX plus the id, links their times and
     * appends them to the adapter. A null id does nothing. Any exception is logged and swallowed,
     * so the dialog still opens without history.
     */
    private void loadHistory(String fromid) {
        try {
            if (fromid != null) {
                List<ChatMessage2> m_messageListForView =
                        ChatMessageStore.loadMessages(ChatMessageStore.CHAT_KEY_PREFIX + fromid, 0, 3);

                // Initialized with the adapter's item count before the loaded messages are added.
                MsgViewLayouter.init(msgAdapter.getItemCount(), fromid);

                if (m_messageListForView != null && m_messageListForView.size() != 0) {

                    msgAdapter.addMessageList(linkMessageTimes(m_messageListForView));
                    // Load-more is turned off only when some history was found. An empty result
                    // leaves the adapter as it was.
                    msgAdapter.setLoadMoreEnabled(false);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.i(TAG, "loadData error");
        }
    }


    /** 将聊天消息的过期时间进行连接前移 **/
    List<ChatMessage2> linkMessageTimes(List<ChatMessage2> messages) {
        // 获取每条聊天消息的过期时间

        try {
            // i tracks the index of m. Each message but the last gets its own client time and the
            // next one's; the last gets 0 and -400. For times 100, 200 and 300 the calls are
            // (100,200), (200,300) and (0,-400). The list is changed in place and returned even if
            // an exception cut the loop short.
            int i = -1;
            for (ChatMessage2 m : messages) {
                i++;
                if (i != messages.size() - 1) {
                    m.updateOverdue(m.getClientTime(), messages.get(i + 1).getClientTime());
                } else if (i == messages.size() - 1) {
                    // 最后一条
                    m.updateOverdue(0L, -400L);
                } else {
                    m.updateOverdue(0L, 0L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    OnEmoticonClickListener emoticonsListener = new OnEmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object position, int type, boolean isDelete) {
            // A delete press removes from the input through EmoticonHelper. Otherwise a null item
            // is ignored.
            if (isDelete) {
                EmoticonHelper.deleteEmoticon(send_edit);
            } else {
                if (position == null)
                    return;
                if (type == EmoticonConstants.TYPE_BIG) {

                    if (position instanceof EmoticonEntity) {
                    }
                } else {
                    String content = null;
                    // For types other than TYPE_BIG, an EmoticonEntity's content text is inserted.
                    // Empty content is skipped.
                    if (position instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) position).getContent();
                    } else if (position instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) position).getContent();
                    }
                    if (!TextUtils.isEmpty(content)) {
                        // Inserts at the selection start, so the text lands at the cursor instead
                        // of the end.
                        int index = send_edit.getSelectionStart();
                        Editable editable = send_edit.getText();
                        editable.insert(index, content);
                    }
                }
            }
        }
    };


    private void sendMessage(final String msg)
    {
        // Null or empty text is skipped. No recipient is passed here, so the user id reaches
        // ChatManager2 only through bindConversation in onCreate.
        if (!TextUtils.isEmpty(msg)) {
            // 发送聊天消息
            ChatManager2.getInstance().sendText(msg);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears and drops the adapter, then resets instance so the next getInstance builds a new
        // dialog with its own adapter.
        if (msgAdapter != null) {
            msgAdapter.clear();
            msgAdapter = null;
        }
        if(instance!=null)
            instance = null;
    }

    @Override
    public void onBackKeyClick() {

    }

    @Override
    public void onPageSetChanged(PageSetEntity pageSetEntity) {
        // When the page view switches page set, the toolbar button with the same uuid is selected.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void onPageSelected(int position, PageSetEntity pageSetEntity) {
        // Keeps the indicator dots on the page now shown within the page set.
        mEmoticonsIndicatorView.setPage(position, pageSetEntity);
    }

    @Override
    public void onPageChanged(int fromPosition, int toPosition, PageSetEntity pageSetEntity) {
        // Moves the indicator from fromPosition to toPosition when the page view changes page.
        mEmoticonsIndicatorView.changePage(fromPosition, toPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // A toolbar tap moves the page view to that page set, which then reports back through
        // onPageSetChanged.
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }
}
