/*
 * Provides a bottom-sheet chat with one session's peer: it shows recent stored messages, a text
 * input with an emoticon panel, and a send action. onCreate sizes the window, builds the views,
 * emoticon pager and message list, then registers the adapter with ChatManager2 for the peer. It
 * also subtracts the session's unread count from the global counter and broadcasts it, loads
 * history and sets the title. Like the list dialog, a static instance is reused by getInstance and
 * cleared in onStop with the adapter. The emoticon callbacks keep the toolbar, page indicator and
 * pager in step.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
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
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PrivateMsgSendDialog extends Dialog implements EmoticonsEditText.EmoticonsEditTextListener, EmoticonsFuncView.OnIndicatorListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    /**
     * Fixed at construction; a later getInstance call with another session returns this dialog
     * with the old session until onStop clears the instance.
     */
    ChatUser session;
    LinearLayout img_back;
    EmoticonsEditText send_edit ;
    TextView  txt_send_msg ;
    MessageListView msgListview ;
    TextView txt_title;
    private MessageListAdapter<ChatMessage2> messageAdapter;
    ImageView iv_emoticon;

    String TAG = this.getClass().getSimpleName();

    /**
     * Shared dialog for getInstance; non-null from creation until onStop.
     */
    public static PrivateMsgSendDialog instance = null;

    private Context mContext;


    public PrivateMsgSendDialog(Context context, int themeResId,ChatUser session) {
        super(context, themeResId);
        mContext = context;
        this.session = session;
    }




    /**
     * Double-checked creation: arguments of later calls are ignored while an instance exists.
     */
    public static PrivateMsgSendDialog  getInstance(Context context, int themeResId,ChatUser session) {
        if (instance == null) {
            synchronized(PrivateMsgSendDialog.class) {
                if (instance == null) {
                    instance = new PrivateMsgSendDialog(context, themeResId,session);
                }
            }
        }
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.live_private_msg_send, null);


        setContentView(contentView);
        // Same sizing as the list dialog: under 2000 px high the sheet takes 65% of the screen
        // height, otherwise 55%.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        if( mContext.getResources().getDisplayMetrics().heightPixels< 2000){
            params.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels* 0.65);
        }else{
            params.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels* 0.55);
        }

        contentView.setLayoutParams(params);

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        //软键盘问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // No dim, unlike the list's 0.2, so the room behind stays fully visible; the soft input
        // mode above keeps the window from resizing or panning when the keyboard opens.
        getWindow().setDimAmount(0.0f);
        setCanceledOnTouchOutside(true);
        // initView assigns msgListview, which initMessageList needs, and initMessageList creates
        // messageAdapter, which registerChat and loadHistory below need.
        initView();
        initMessageList();

        if(session != null ) {
            // Passes the peer id, a weak reference to the context and the adapter to ChatManager2;
            // the context is wrapped weakly.
            ChatManager2.getInstance().bindConversation(session.getUser_id(), new WeakReference<Context>(mContext),
                    messageAdapter);

            if(session.unreadCount >0) {

                // Example: a global count of 5 minus this session's 3 gives 2; a global count of 2
                // minus 3 gives -1, which is clamped to 0. This runs only on the first onCreate,
                // before the list dialog zeroes the session's count.
                LiveConstants.unreadPrivateMsgCount  -= session.unreadCount;
                if(LiveConstants.unreadPrivateMsgCount <= 0) LiveConstants.unreadPrivateMsgCount =0;
                EventBus.getDefault().post(new RefreshUnReadLivePrivateMsgEvent( LiveConstants.unreadPrivateMsgCount ,RefreshUnReadLivePrivateMsgEvent.UnReadType.CHAT_MSG));
            }


            loadHistory( session.getUser_id());
            updateTitle();
        }

    }


    /**
     * Called only after onCreate's null check on session. It uses the same fallback order as the
     * list row: session nickname, user cache, random-send cache, then user id.
     */
    void updateTitle(){
        if(    !StringUtils4.isEmpty(session.getNickName())){
            txt_title.setText( session.getNickName());
        }else{
            CachedUserInfo user = UserInfoCache.getUserInfo( session.getUser_id());
            if(user != null){
                if(!StringUtils4.isEmpty( user.nickname)){
                    txt_title.setText( user.nickname);
                }else{
                    txt_title.setText( session.getUser_id());
                }

                //保存Cache到DB
                OtherUserInfoReqParam param = UserInfoCache.getUserParam(session.getUser_id());
                // Stored only when the cache holds request params for this peer.
                if(param != null){
                    MessageReceiptDao.updateUserInfo(param);

                }
                // Once the main cache knows the user, the random-send entry is dropped.
                RandSendUserCache.delete(session.getUser_id());
            }else{
                RandSendUserBean.RandSendUser randSendUser = RandSendUserCache.getUser( session.getUser_id());
                if(randSendUser !=null){
                    if(!StringUtils4.isEmpty( randSendUser.nickname)){
                        txt_title.setText( randSendUser.nickname);
                    }else{
                        txt_title.setText( randSendUser.usernum);
                    }

                }else{
                    txt_title.setText( session.getUser_id());
                }
            }
        }

    }


    /**
     * Finds the views and builds the emoticon panel before the listeners, which read rl_emoticon
     * when clicked.
     */
    void initView(){

        iv_emoticon = (ImageView) findViewById(R.id.iv_emoticon);
        img_back  = (LinearLayout) findViewById(R.id.img_back);

        send_edit = (EmoticonsEditText) findViewById(R.id.send_edit);
        txt_send_msg = (TextView) findViewById(R.id.txt_send_msg);
        msgListview =(MessageListView)findViewById(R.id.msg_listview);
        txt_title = (TextView) findViewById(R.id.txt_title);


        initEmoticons();



        txt_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only when the "livequickmessage" restriction check fails; the field is
                // cleared and the keyboard hidden even when the text was empty.
                if( ! AppInstallChecker.isRestricted(mContext,"livequickmessage") ) {
                    sendMessage(send_edit.getText().toString());
                    send_edit.setText("");
                    KeyboardUtils.hideKeyboard(send_edit);

                }
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivateMsgSendDialog.this.dismiss();
            }
        });

        // Toggles the emoticon panel; opening it hides the keyboard so the two never show
        // together.
        iv_emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rl_emoticon.getVisibility() == View.VISIBLE){
                    rl_emoticon.setVisibility(View.GONE);
                }else{
                    rl_emoticon.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard(send_edit);
                }

            }
        });

        send_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores focusability if the field lost focus, and closes the panel so the
                // keyboard has room.
                if (!send_edit.isFocused()) {
                    send_edit.setFocusable(true);
                    send_edit.setFocusableInTouchMode(true);
                }
                if(rl_emoticon.getVisibility() == View.VISIBLE){
                    rl_emoticon.setVisibility(View.GONE);
                }
            }
        });



    }


    private QqEmoticonsToolBarView mEmoticonsToolBarView;
    private EmoticonsFuncView mEmoticonsFuncView;
    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    private RelativeLayout rl_emoticon;

    //表情
    private void initEmoticons() {
        // Sets up the edit text for emoticons, then the pager, indicator and toolbar, adding one
        // toolbar button per page set. A null page adapter leaves the toolbar empty and passes
        // null to the pager.
        EmoticonHelper.initEditText(send_edit);

        rl_emoticon = (RelativeLayout) findViewById(R.id.rl_emoticon);
        mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView)findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);

        // The dialog receives pager and toolbar callbacks itself, through the overrides at the end
        // of the class.
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);

        //set adapter
        EmoticonPageSetAdapter pageSetAdapter = EmoticonHelper.createPageSetAdapter(mContext, emoticonsListener);
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if(pageSetEntities != null ){
                for(PageSetEntity pageSetEntity: pageSetEntities) {
                    mEmoticonsToolBarView.addToolItem(pageSetEntity );
                }
            }
        }

        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }



    @SuppressLint("ClickableViewAccessibility")
    private void initMessageList( ) {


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

        // Any touch on the messages hides the keyboard and the emoticon panel, and returning false
        // lets the list still scroll and handle clicks.
        msgListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //计算点击位置
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect rect = new Rect();
                KeyboardUtils.hideKeyboard(send_edit);

                msgListview.getGlobalVisibleRect(rect);
                if(rl_emoticon.getVisibility() == View.VISIBLE ){
                    rl_emoticon.setVisibility(View.GONE);
                }

                return false;
            }

        });
        MessageListAdapter.MessageListAdapterConfig messageAdapterConfig = new MessageListAdapter.MessageListAdapterConfig();
        messageAdapter = new MessageListAdapter<ChatMessage2>("0", messageAdapterConfig, null );
        msgListview.setAdapter( messageAdapter);

    }



    /**
     * 加载历史消息
     */
    private void loadHistory( String peerId) {
        try {
            if(peerId != null) {
                // Reads stored messages from the peer's own table, named tablePrefix plus peerId.
                List<ChatMessage2> chatMsgList = ChatMessageStore.loadMessages(ChatMessageStore.tablePrefix+peerId, 0, 3);

                // Initialised with the adapter's current item count before new messages are added.
                MsgViewLayouter.init(messageAdapter.getItemCount(), peerId);
                if( chatMsgList != null && chatMsgList.size() != 0) {

                    // Spacing flags are computed before adding; setHasMore(false) is then applied
                    // only when messages were found.
                    messageAdapter.addMessageList(computeMessageIntervals(chatMsgList));

                    messageAdapter.setLoadMoreEnabled(false);

                }
            }

        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }catch (Exception e){
            Log.i(TAG,"loadData error");
        }

    }


    //重新布局
    List<ChatMessage2> computeMessageIntervals(List<ChatMessage2> messageList) {
        // Works in place and returns the same list. Each message except the last gets its own
        // client time and the next one's, and the last gets (0, -400); for times 100, 160 and 400
        // the calls are (100, 160), (160, 400) and (0, -400). An exception stops the loop, leaving
        // later messages unchanged.
        try {
            long previousMessageTimestamp;
            long nextMessageTimestamp;
            int i = -1;
            for (ChatMessage2 message : messageList) {
                ++i;
                if( i != messageList.size()-1) {
                    previousMessageTimestamp = message.getClientTime();
                    nextMessageTimestamp = messageList.get(i + 1).getClientTime();
                    message.updateOverdue(previousMessageTimestamp, nextMessageTimestamp);
                }else if(i == messageList.size() -1){
                    message.updateOverdue(0, -400);
                }else{
                    message.updateOverdue(0, 0);
                }
            }


        }catch(Exception e){
            e.printStackTrace();
        }
        return messageList ;
    }


    /**
     * Empty text is not sent; only the text is passed to ChatManager2, with no peer id.
     */
    private void sendMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ChatManager2.getInstance().sendText(message);
        }
    }




    /**
     * A delete signal refocuses the edit text, and a delete-type action does nothing. Otherwise
     * the emoticon's code or content is inserted at the cursor, and empty content is skipped.
     */
    OnEmoticonClickListener emoticonsListener = new OnEmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object object, int actionType, boolean isDel) {
            if(isDel) {
                EmoticonHelper.focusEditText(send_edit);
            }else {
                if (object == null) return;
                if (actionType == EmoticonConstants.TYPE_DELETE) {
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
                    int index = send_edit.getSelectionStart();
                    Editable editable = send_edit.getText();
                    editable.insert(index, content);
                }
            }

        }
    };




    /**
     * Releases the adapter and the static instance so the next getInstance builds a new dialog for
     * the chosen session.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(messageAdapter != null){
            messageAdapter.clear();
            messageAdapter = null;
        }

        if(instance != null){
            instance = null;
        }

    }

    @Override
    public void onEmoticonEditChanged() {

    }

    /**
     * Selecting a page set in the pager highlights its toolbar button by uuid, and a toolbar click
     * below moves the pager to that set, keeping both in step.
     */
    @Override
    public void onPageSetChanged(PageSetEntity pageSetEntity) {
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());

    }

    @Override
    public void onPageSelected(int pageCount, PageSetEntity pageSetEntity) {
        // Forwards page position and count changes to the dot indicator.
        mEmoticonsIndicatorView.setPage(pageCount, pageSetEntity);

    }

    @Override
    public void onPageChanged(int pageCount, int perRow, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.changePage(pageCount, perRow, pageSetEntity);

    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

}
