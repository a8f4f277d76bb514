/*
 * Shows a private-message chat as a window anchored at the bottom of the screen, with a message
 * list, a text box and an emoticon panel. onCreate sizes the window, binds views, and sets up the
 * emoticons and the message adapter. When chatUser is set, it then ties the conversation in
 * ChatManager2 to that adapter and loads stored history. Sending hands non-empty text to
 * ChatManager2, and the emoticon panel, page indicator and toolbar stay in step through the
 * listener callbacks this class implements. onDestroy clears the adapter and unbinds the views.
 */
package com.mm.michat.zego.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

import unnamed.MessageListAdapter;
import unnamed.EmoticonConstants;
import unnamed.EmoticonEntity;
import unnamed.EmoticonHelper;
import unnamed.EmoticonPageSetAdapter;
import unnamed.EmoticonEntity;
import unnamed.OnEmoticonClickListener;
import unnamed.KeyboardUtils;
import unnamed.ChatManager2;
import unnamed.ChatMessageStore;
import unnamed.ChatUser;
import unnamed.ChatMessage2;
import unnamed.StringUtils4;
import unnamed.MsgViewLayouter;

public class LivePrivateLetterActivity extends FragmentActivity implements EmoticonsEditText.OnBackKeyClickListener,
    EmoticonsFuncView.OnIndicatorListener
    , EmoticonsToolBarView.OnToolBarItemClickListener {
    private Unbinder unbinder;

    @BindView(R.id.img_back)
    public LinearLayout img_back;
    @BindView(R.id.msg_listview)
    public MessageListView msgListview;

    @BindView(R.id.send_edit)
    public EmoticonsEditText send_edit;

    @BindView(R.id.txt_send_msg)
    public TextView txt_send_msg;

    @BindView(R.id.view_epv)
    public EmoticonsFuncView mEmoticonsFuncView;

    @BindView(R.id.view_eiv)
    public EmoticonsIndicatorView mEmoticonsIndicatorView;

    @BindView(R.id.view_etv)
    public QqEmoticonsToolBarView mEmoticonsToolBarView;

    @BindView(R.id.iv_emoticon)
    public ImageView iv_emoticon;

    @BindView(R.id.rl_emoticon)
    public RelativeLayout rl_emoticon;
    @BindView(R.id.txt_title)
    public TextView txt_title;

    /**
     * Conversation partner; when it is null, onCreate skips binding the conversation, loading
     * history and setting the title.
     */
    ChatUser chatUser;
    private MessageListAdapter<ChatMessage2> messageAdapter;
    String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_private_msg_send);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Anchored at the bottom and as wide as the screen; taller screens get a smaller share,
        // e.g. a 1920 px screen gives 1248 px and a 2340 px screen gives 1287 px.
        lp.gravity = Gravity.BOTTOM;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        if (getResources().getDisplayMetrics().heightPixels < 2000) {
            lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);
        } else {
            lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.55);
        }
        getWindow().setAttributes(lp);
        // Bound after setContentView so the @BindView fields can be found in the inflated layout.
        unbinder = ButterKnife.bind(this);
        initView();
        // initMessageList creates messageAdapter, which the conversation binding and loadHistory
        // below both use, so it must run first.
        initMessageList();

        if (chatUser != null) {
            // The context is wrapped in a WeakReference so the chat manager's hold on it does not
            // by itself keep this window alive.
            ChatManager2.getInstance().bindConversation(chatUser.getUser_id(), new WeakReference<Context>(this), messageAdapter);
            loadHistory(chatUser.getUser_id());

            // The title falls back to the user id when the nickname is empty.
            if (StringUtils4.isEmpty(chatUser.getNickname())) {
                txt_title.setText(chatUser.getUser_id());
            } else {
                txt_title.setText(chatUser.getNickname());
            }
        }
        // A touch outside the window's bounds closes it.
        setFinishOnTouchOutside(true);
    }

    public void initView() {
        initEmoticons();
        txt_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is cleared and the keyboard hidden even when the text was empty and
                // nothing was sent.
                sendMessage(send_edit.getText().toString());
                send_edit.setText("");
                KeyboardUtils.hideSoftKeyboard(send_edit);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the emoticon panel; showing it also hides the soft keyboard so that only
                // the panel is shown.
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                } else {
                    rl_emoticon.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftKeyboard(send_edit);
                }
            }
        });

        send_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the box makes it focusable again and closes the emoticon panel.
                if (!send_edit.isFocused()) {
                    send_edit.setFocusable(true);
                    send_edit.setFocusableInTouchMode(true);
                }

                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }

            }
        });
    }

    OnEmoticonClickListener emoticonListener = new OnEmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object object, int actionType, boolean isDelBtn) {
            // The panel's delete key removes text from the edit box through EmoticonHelper; a null
            // item is ignored, and items of the ACTION_SEND_EMOTICON type are not acted on here.
            if (isDelBtn) {
                EmoticonHelper.deleteEmoticon(send_edit);
            } else {
                if (object == null) {
                    return;
                }
                if (actionType == EmoticonConstants.ACTION_SEND_EMOTICON) {
                    if (object instanceof EmoticonEntity) {
                    }
                } else {
                    String content = null;
                    if (object instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) object).getContent();
                    } else if (object instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) object).getContent();
                    }


                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Other items insert their text at the cursor, so the emoticon lands where the
                    // user is editing rather than at the end; empty content inserts nothing.
                    int index = send_edit.getSelectionStart();
                    Editable editable = send_edit.getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    private void initEmoticons() {
        EmoticonHelper.initEditText(send_edit);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        // One toolbar button is added per page set, so the toolbar and the function view list the
        // same sets; with a null adapter no buttons are added.
        EmoticonPageSetAdapter pageSetAdapter = EmoticonHelper.createPageSetAdapter(this, emoticonListener);
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItem(pageSetEntity);
                }
            }
        }
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initMessageList() {
        msgListview.setHasFixedSize(true);
        msgListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    default:
                        return;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Touching the list hides the keyboard and the emoticon panel; returning false lets the
        // list still handle the touch and scroll.
        msgListview.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                Rect chatrect = new Rect();
                KeyboardUtils.hideSoftKeyboard(send_edit);
                msgListview.getGlobalVisibleRect(chatrect);
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }
                return false;
            }
        });
        MessageListAdapter.MessageListAdapterConfig conf = new MessageListAdapter.MessageListAdapterConfig();
        messageAdapter = new MessageListAdapter<ChatMessage2>("0", conf, null);
        msgListview.setAdapter(messageAdapter);
    }

    private void loadHistory(String contact) {
        if (contact == null) {
            return;
        }
        try {
            final String uniqueId = contact;
            // History is read from ChatMessageStore under KEY_PREFIX plus the contact id.
            List<ChatMessage2> data = ChatMessageStore.loadMessages(ChatMessageStore.KEY_PREFIX + uniqueId, 0, 3);
            // The layouter is initialised with the adapter's count before any history is added,
            // and this runs even when no history is found.
            MsgViewLayouter.init(messageAdapter.getItemCount(), contact);
            if (data == null || data.size() == 0) {
                return;
            }
            // Time dividers are set before the list reaches the adapter, and loading more is
            // turned off after this single read.
            data = assignMessageTimes(data);
            messageAdapter.addMessageList(data);
            messageAdapter.setLoadMoreEnabled(false);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.i(TAG, "loadData error");
        }
    }

    /**
     * Pairs each message with the next one's client time and gives the last one fixed values; the
     * same list is returned, changed in place. Example: times 100, 200, 300 give
     * updateOverdue(100, 200), (200, 300) and (0, -400).
     */
    List<ChatMessage2> assignMessageTimes(List<ChatMessage2> messages) {
        //计算时间分割点
        try {
            int index = -1;
            for (ChatMessage2 e : messages) {
                index++;
                if (index != messages.size() - 1) {
                    e.updateOverdue(e.getClientTime(), messages.get(index + 1).getClientTime());
                } else if (index == messages.size() - 1) {
                    e.updateOverdue(0L, -400L);
                } else {
                    e.updateOverdue(0L, 0L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    private void sendMessage(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Empty text is dropped without calling ChatManager2.
            ChatManager2.getInstance().sendText(content);
        }
    }


    @Override
    public void onBackKeyClick() {

    }

    @Override
    public void onPageSetChanged(PageSetEntity pageSetEntity) {
        // A page-set change in the function view highlights its toolbar button by uuid, while
        // onToolBarItemClick below works the other way.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void onPageSelected(int position, PageSetEntity pageSetEntity) {
        // The indicator dots follow the selected page within the current set.
        mEmoticonsIndicatorView.setPage(position, pageSetEntity);
    }

    @Override
    public void onPageChanged(int position, int oldPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.changePage(position, oldPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }


    /**
     * The adapter is cleared and set to null when the window is destroyed; a window that is only
     * stopped keeps its list for its return.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageAdapter != null) {
            messageAdapter.clear();
            messageAdapter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
