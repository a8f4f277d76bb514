/*
 * Shows a bottom-sheet list of private chat sessions, either every session or those for one live
 * room's anchor, with that anchor's session pinned first. onCreate sizes and positions the window,
 * initView wires the list, pull-to-refresh, the mark-all-read control and row taps, and initData
 * fills the adapter from MessageReceiptDao. Tapping a row opens PrivateMsgSendDialog for that
 * session and then marks it read. A static instance is handed out by getInstance and cleared in
 * onStop along with the adapter and room state, so the next getInstance builds a new dialog with
 * new arguments.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;
import com.mm.michat.liveroom.model.LiveListInfo;

import java.util.List;

public class PrivateMsgListDialog extends Dialog {


    /**
     * Context used for inflation, screen metrics and the send dialog.
     */
    private Context mContext;
    String TAG = this.getClass().getSimpleName();
    TextView unreadResetText;
    EasyRecyclerView recyclerView;
    RecyclerAdapter<ChatUser> sessionAdapter;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Shared dialog returned by getInstance; it stays non-null from first creation until onStop,
     * and while it is set the arguments of later getInstance calls are ignored.
     */
    public static PrivateMsgListDialog instance = null;
    /**
     * True lists every stored session; false lists the anchor-scoped sessions, which need
     * liveInfo.
     */
    boolean showAll = false;
    /**
     * Supplies anchor, nick_name and header; read only when showAll is false.
     */
    LiveListInfo liveInfo;

    /**
     * This constructor leaves showAll false and liveInfo null, so initData finds no session source
     * and the list stays unfilled.
     */
    public PrivateMsgListDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }



    public PrivateMsgListDialog(Context context, int themeResId,boolean showAll,LiveListInfo liveInfo) {
        super(context, themeResId);
        mContext = context;
        this.showAll = showAll;
        this.liveInfo = liveInfo;
    }

    /**
     * Double-checked creation: only the first call's context, theme, showAll and liveInfo take
     * effect until onStop sets instance back to null.
     */
    public static PrivateMsgListDialog getInstance(Context context, int themeResId,boolean showAll,LiveListInfo liveInfo) {
        if (instance == null) {
            synchronized(PrivateMsgListDialog.class) {
                if (instance == null) {
                    instance = new PrivateMsgListDialog(context, themeResId,showAll,liveInfo);
                }
            }
        }
        return instance;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the view has no layout params until setContentView
        // attaches it; the two calls must stay in this order.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.live_private_msg_list, null);


        setContentView(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        // Shorter screens get a taller share: 1920 px high gives 1920 * 0.65 = 1248 px, while 2340
        // px gives 2340 * 0.55 = 1287 px.
        if( mContext.getResources().getDisplayMetrics().heightPixels < 2000){
            params.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels* 0.65);
        }else{
            params.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels* 0.55);
        }

        contentView.setLayoutParams(params);

        // Anchors the sheet to the bottom with a light 0.2 dim, and a tap outside cancels it.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        getWindow().setDimAmount(0.2f);
        setCanceledOnTouchOutside(true);
        // initView must run first because initData fills the adapter and recycler that it creates;
        // initData only null-checks them and would show nothing.
        initView();

        initData();
    }




    void  initView(){
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        unreadResetText = (TextView) findViewById(R.id.txt_reset_unread);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_messageenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        // Empty-state message shown when no session matches.
        tvEmpty.setText("没有人给你发消息哦 ");
        tvEmpty.setGravity(Gravity.CENTER);

        // Every row uses SessionViewHolder, so there is a single view type.
        sessionAdapter = new RecyclerAdapter<ChatUser>(mContext) {
            @Override
            public BaseViewHolder2 onCreateHolder(ViewGroup parent, int viewType) {
                return new SessionViewHolder(parent);
            }
        };
        recyclerView.setAdapter(sessionAdapter);
        // With no item animator, notifyItemChanged on a tapped row redraws it in place.
        recyclerView.setItemAnimator(null);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh reloads the sessions after a 100 ms delay.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                },100);

            }
        });

        unreadResetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears unread counts in storage and reloads the rows, then zeroes the global
                // counter and posts the event so other badges show zero too.
                MessageReceiptDao.clearAllUnread();
                initData();

                LiveConstants.unreadPrivateMsgCount = 0;
                EventBus.getDefault().post(new RefreshUnReadLivePrivateMsgEvent( LiveConstants.unreadPrivateMsgCount ,RefreshUnReadLivePrivateMsgEvent.UnReadType.CHAT_MSG));
            }
        });




        sessionAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Negative positions are ignored.
                if(position>=0) {
                    ChatUser session = sessionAdapter.getData().get(position);
                    // The send dialog is opened before unreadCount is zeroed below, because its
                    // first onCreate subtracts that count from the global counter; reversing the
                    // order would leave the global counter too high.
                    openSendDialog(session);
                    MessageReceiptDao.markRead(sessionAdapter.getData().get(position).getUser_id());
                    session.unreadCount=0;
                    sessionAdapter.notifyItemChanged(position);
                }
            }
        });
    }


    /**
     * Loads sessions from PrivateMsgManager by mode; when no source applies (anchor mode without
     * liveInfo), sessions stays null and the list is left as it was.
     */
    void initData(){

        List<ChatUser> sessions = null;

        if(showAll){
            sessions = MessageReceiptDao.getAllSessions();
        }else{
            if(liveInfo != null) {
                sessions = MessageReceiptDao.getOtherSessions(liveInfo.anchor);

            }
        }

        if(sessions != null){
            // On an empty result the adapter is only notified, not cleared, before the empty view
            // replaces the list.
            if(sessions.size() == 0){
                if(sessionAdapter != null){
                    sessionAdapter.notifyDataSetChanged();
                }

                if(recyclerView != null ) {
                    recyclerView.showEmpty();
                }

            }else{
                if(recyclerView != null ) {
                    recyclerView.showRecycler();
                }
                if(sessionAdapter != null){
                    // Rows are cleared and rebuilt; in anchor mode addAnchorSession puts the
                    // anchor's session first and then appends the rest.
                    sessionAdapter.clear();
                    if(showAll){
                        sessionAdapter.addAll(sessions);
                    }else{
                        if(liveInfo != null) {
                            addAnchorSession(showAll, sessions);
                        }

                    }
                    sessionAdapter.notifyDataSetChanged();

                    // Runs only when rows were added, so an empty result leaves the reset
                    // control's visibility unchanged.
                    updateUnreadBadge();
                }
            }


        }

    }

    /**
     * Shows the reset control while any row is unread: counts 2, 0 and 3 sum to 5, so it is
     * visible; all zeros hide it with GONE.
     */
    void updateUnreadBadge(){
        int unreadCount = 0 ;
       List<ChatUser> sessions = sessionAdapter.getData();
        for(ChatUser c :sessions){
            unreadCount += c.getUnreadCount();
        }

        if(unreadCount > 0){
            unreadResetText.setVisibility(View.VISIBLE);
        }else{
            unreadResetText.setVisibility(View.GONE);
        }
    }


    /**
     * The parameter shadows the field; initData passes the field's false value. Any exception
     * drops the rest of the additions, leaving only what was already added.
     */
    void addAnchorSession(boolean showAll, List<ChatUser> sessions){
       //主播的会话排在最前，没有则新建一个
            if(!showAll){

                    try {
                        ChatUser anchorSession = MessageReceiptDao.getSession(liveInfo.anchor);
                        // With no stored session for the anchor, a placeholder is built so the
                        // anchor can always be messaged from the top row.
                        if(anchorSession ==null ){
                            ChatUser u = new ChatUser();
                            u.setMessageText(" ");
                            // Time is stored in seconds.
                            u.setTime(System.currentTimeMillis()/1000);
                            u.setUser_id(liveInfo.anchor);
                            u.setNickName(liveInfo.nick_name);
                            u.setUnreadCount(0);
                            u.setMessageType(MessageTypes2.TYPE_TEXT);
                            sessionAdapter.add(u);

                        }else{
                            sessionAdapter.add(anchorSession);
                        }
                        sessionAdapter.addAll(sessions);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
            }
    }


    /**
     * Null sessions are ignored. Because getInstance reuses a live send dialog, an open one keeps
     * its original session.
     */
    void openSendDialog(ChatUser session){
        if(session == null) return;
        PrivateMsgSendDialog msgBox = null;
        try {
            msgBox = PrivateMsgSendDialog.getInstance(mContext, R.style.BottomDialogEx,session);
            msgBox.show();

        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Releases the adapter and the static instance so the next getInstance builds a fresh dialog;
     * initData skips its work once sessionAdapter is null.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG,"onStop");

        if(sessionAdapter!=null){
            sessionAdapter.clear();
            sessionAdapter = null;
        }

        if(instance != null){
            instance = null;
        }

        if(liveInfo != null) liveInfo = null;
        // Resets the mode so a reused object starts in anchor mode without room data.
        showAll = false;
    }


    /**
     * Inner class, so binding can read the dialog's showAll and liveInfo.
     */
    class SessionViewHolder extends BaseViewHolder2 {

        RelativeLayout sessionLayout;
        ImageView headerImage ;
        TextView nameText ;
        TextView msgText ;
        TextView topText ;
        TextView timeOneText;
        TextView tvTime ;
        TextView tvUnreader ;
        LinearLayout actionLayout ;
        RoundButton sendButton;

        public SessionViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_private_msg_info);
            sessionLayout = (RelativeLayout) findView(R.id.ll_sessionitem);
            headerImage = (ImageView) findView(R.id.riv_userheader);
            nameText = (TextView) findView(R.id.tv_username);
            msgText = (TextView) findView(R.id.tv_msg);
            topText =(TextView) findView(R.id.tv_top);
            timeOneText = (TextView) findView(R.id.tv_time_one);
            tvTime = (TextView) findView(R.id.tv_time);
            tvUnreader = (TextView) findView(R.id.tv_unreader);
            actionLayout =(LinearLayout) findView(R.id.layout3);
            sendButton = (RoundButton) findView(R.id.btn_msg_send) ;

        }

        @Override
        public void setData(Object data) {
            gen(  (ChatUser) data);
        }

        /**
         * Binds one session row: the action bar, the pinned label, the name with cache fallbacks,
         * the preview and time, the unread badge and the avatar. Any exception is caught and
         * logged with the avatar URL gathered so far.
         */
        public void gen(final ChatUser session){
            String headerUrl = "";
            try {

                actionLayout.setVisibility(View.GONE);

                final long unreadCount = session.getUnreadCount();
                final String messageText = session.getContent();
                final String summaryText  = session.getSummary();




                // Unless actions are globally hidden, only the row at adapter position 0, normally
                // the pinned anchor, shows the action bar.
                if(LiveConstants.hideSessionActions){
                    actionLayout.setVisibility(View.GONE);
                }else{
                    if(getAdapterPosition() == 0 ) {
                        actionLayout.setVisibility(View.VISIBLE);
                    }else{
                        actionLayout.setVisibility(View.GONE);
                    }
                }

                // A top value of 1 shows the pinned label.
                if (session.getTop() == 1){
                    topText.setVisibility(View.VISIBLE);
                }else{
                    topText.setVisibility(View.GONE);
                }

                // The name falls back in order: session nickname, then the user cache's nickname
                // or the user id, then the random-send cache's nickname or usernum, and finally
                // the user id.
                if( !StringUtils4.isEmpty(session.getNickName())){
                    nameText.setText(session.getNickName());
                }else{
                    CachedUserInfo user = UserInfoCache.getUserInfo( session.getUser_id());
                    if(user != null){
                        if(!StringUtils4.isEmpty( user.nickname)){
                            nameText.setText( user.nickname);
                        }else{
                            nameText.setText( session.getUser_id());
                        }
                        headerUrl = user.headpho;

                        // A user-cache hit also stores that user's request params and drops the
                        // random-send cache entry.
                        OtherUserInfoReqParam param = UserInfoCache.getUserParam(session.getUser_id());
                        if(param != null){
                            MessageReceiptDao.updateUserInfo(param);
                        }

                        RandSendUserCache.delete(session.getUser_id());
                    }else{
                        RandSendUserBean.RandSendUser randSendUser = RandSendUserCache.getUser( session.getUser_id());
                        if(randSendUser !=null){
                            if(!StringUtils4.isEmpty( randSendUser.nickname)){
                                nameText.setText( randSendUser.nickname);
                            }else{
                                nameText.setText( randSendUser.usernum);
                            }
                            headerUrl = randSendUser.smallheadpho;
                        }else{
                            nameText.setText( session.getUser_id());
                        }
                    }
                }

                // Defaults before the time branch: the general time view is visible and the
                // first-row time view is hidden.
                timeOneText.setVisibility(View.GONE);
                tvTime.setVisibility(View.VISIBLE);

                // A summary takes priority; in that case no time text or message text is set here
                // beyond the summary.
                if(!StringUtils4.isEmpty(summaryText)) {
                    EmoticonHelper.setEmoticonText(msgText, summaryText);
                }else {
                    if(!messageText.equals("")) {
                        long currentStamp = System.currentTimeMillis() / 1000;

                        tvTime.setTextColor(0xFF999999);
                        // The first row shows its time in timeOneText and hides tvTime; other rows
                        // do the reverse.
                        if (getAdapterPosition() == 0) {
                            timeOneText.setVisibility(View.VISIBLE);
                            tvTime.setVisibility(View.GONE);

                            timeOneText.setText(DateFormatter.format(session.getTime()));

                        } else {
                            timeOneText.setVisibility(View.GONE);
                            tvTime.setVisibility(View.VISIBLE);

                            tvTime.setText(DateFormatter.format(session.getTime()));

                        }
                    }

                    // Marked HTML content renders the extra data's text field as HTML, raw link
                    // markup renders as HTML, and anything else goes through emoticon rendering.
                    if(  messageText.equals(CustomMessage.HTML_EXTRA_CONTENT)){
                        msgText.setText(Html.fromHtml(ChatMessageParser.getTextField(session.getExtraData())));
                    }else if(messageText.contains("<a href=")){
                        msgText.setText(Html.fromHtml(messageText));
                    }else {
                        EmoticonHelper.setEmoticonText(msgText, messageText);
                    }

                    // The fixed notice text is set again as emoticon text, replacing whatever the
                    // branch above produced.
                    if(messageText.equals(CustomMessage.FIXED_NOTICE_TEXT)){
                        EmoticonHelper.setEmoticonText(msgText, CustomMessage.FIXED_NOTICE_TEXT);
                    }
                }

                // A count of 3 shows "3"; zero empties the badge and uses INVISIBLE so the row
                // layout keeps its space.
                if(unreadCount >0){
                    tvUnreader.setText(""+unreadCount);
                    tvUnreader.setVisibility(View.VISIBLE);

                }else{
                    tvUnreader.setText("");
                    tvUnreader.setVisibility(View.INVISIBLE);
                }

                // In anchor mode the anchor's row uses the room's header image instead of a cached
                // avatar.
                if (!showAll && liveInfo!= null && liveInfo.anchor.equals(session.getUser_id())){
                    headerUrl = liveInfo.header;
                }

                // The session's own head URL is used only when it starts with "http"; otherwise
                // the URL gathered from the caches is used, which stays empty when neither cache
                // had the user.
                if(!StringUtils4.isEmpty(session.getHeadUrl()) && session.getHeadUrl().startsWith("http")) {
                    Glide.with(getContext()).load(session.getHeadUrl())
                            .priority(Priority.HIGH).dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.head_default)
                            .into(headerImage);
                }else {
                    Glide.with(getContext()).load(headerUrl).dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.head_default)
                            .into(headerImage);
                }

            }catch(Exception e){
                e.printStackTrace();
                Log.i(TAG,"url = "+headerUrl);
                Log.i(TAG,"exception  = "+e.toString());
            }
        }

    }



}
