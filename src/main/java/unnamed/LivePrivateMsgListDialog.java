package unnamed;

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
import com.mm.michat.liveroom.model.LiveListInfo;

import java.util.List;

public class LivePrivateMsgListDialog extends Dialog {

    public static LivePrivateMsgListDialog instance = null;
    private Context mContext;

    EasyRecyclerView recyclerView;
    TextView unreadResetText;

    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;

    RecyclerAdapter<ChatUser> adapter;


    LiveListInfo liveInfo;
    boolean showAllSessions = false;


    String TAG = getClass().getSimpleName();


    public LivePrivateMsgListDialog(Context context, int theme)
    {
        super(context, theme);
        this.mContext = context;

    }

    public LivePrivateMsgListDialog(Context context, int theme, boolean showAllSessions, LiveListInfo liveInfo)
    {
        super(context, theme);
        this.mContext = context;

        this.showAllSessions = showAllSessions;
        this.liveInfo = liveInfo;
    }


    public static LivePrivateMsgListDialog getInstance(Context context, int theme, boolean showAllSessions, LiveListInfo liveInfo) {

        if (instance == null) {
            synchronized (LivePrivateMsgListDialog.class) {
                if (instance == null) {
                    instance = new LivePrivateMsgListDialog(context,theme,showAllSessions, liveInfo);
                }
            }
        }
        return instance;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater =LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.live_private_msg_list, null);
        setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();

        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;

        if(mContext.getResources().getDisplayMetrics().heightPixels < 2000){
            layoutParams.height = (int)(mContext.getResources().getDisplayMetrics().heightPixels*0.65);
        }else{
            layoutParams.height = (int)(mContext.getResources().getDisplayMetrics().heightPixels*0.55);
        }

        contentView.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        initView();
        initData();
    }



    void initView()
    {
        recyclerView = (EasyRecyclerView)findViewById(R.id.recyclerView);
        unreadResetText = (TextView)findViewById(R.id.txt_reset_unread);

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_messageenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("没有人给你发消息哦 ");
        tvEmpty.setGravity(Gravity.CENTER);

        adapter = new RecyclerAdapter<ChatUser>(mContext) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SessionViewHolder(parent);
            }
        };



        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                recyclerView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                            initData();
                    }
                }, 100);

            }
        });
        unreadResetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MessageReceiptDao.clearAllUnread();
                initData();
            }
        });

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(position>=0)
                {
                    openChat(adapter.getData().get(position));
                    MessageReceiptDao.markRead(adapter.getData().get(position).getUser_id());
                }

            }
        });
    }

    void initData()
    {

        List<ChatUser> sessionList = null;

        if(showAllSessions)
        {
            sessionList = MessageReceiptDao.getAllSessions();
        }else if(liveInfo!=null){
            sessionList = MessageReceiptDao.getOtherSessions(liveInfo.anchor);
        }

        if(sessionList!=null){
            if(sessionList.size()==0)
            {
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                if(recyclerView!=null){
                    recyclerView.showEmpty();
                }
            }else{
                if(recyclerView != null)
                {
                    recyclerView.showRecycler();
                }

                if(adapter!=null){
                    adapter.clear();
                    if(showAllSessions)
                    {
                        adapter.addAll(sessionList);
                    }else {
                        if(liveInfo != null){
                            addAnchorSession(showAllSessions, sessionList);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateUnreadBadge();
                }

            }
        }
    }

    void updateUnreadBadge() {

        List<ChatUser> chatUserList = adapter.getData();
        int unreadCount = 0;
        for(ChatUser user : chatUserList)
        {
            unreadCount += user.getUnreadCount();
        }



        if (unreadCount > 0) {
            unreadResetText.setVisibility(View.VISIBLE);
        }else {
            unreadResetText.setVisibility(View.GONE);
        }
    }


    void addAnchorSession(boolean showAllSessions, List<ChatUser> sessionList)
    {
        if(!showAllSessions)
        {
            try{
                ChatUser anchorSession = MessageReceiptDao.getSession(liveInfo.anchor);

                if(anchorSession!=null)
                {
                    adapter.add(anchorSession);
                }else {
                    ChatUser chatUser = new ChatUser();
                    chatUser.setMsgBody(" ");
                        chatUser.setLastTime(System.currentTimeMillis()/1000);
                        chatUser.setUser_id(liveInfo.anchor);
                    //设定对方昵称
                        chatUser.setNickName(liveInfo.nick_name);
                    chatUser.setUnreadCount(0L);
                    chatUser.setMsgType(MessageTypes2.TYPE_TEXT);

                    adapter.add(chatUser);
                }

                adapter.addAll(sessionList);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    void openChat(ChatUser chatObj) {

        try
        {
            if (chatObj != null) {
                // 进入聊天窗口
                LivePrivateMsgSendDialog.getInstance(mContext, R.style.BottomDialogEx, chatObj).show();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        if(adapter!=null)
        {
            adapter.clear();
            adapter = null;
        }
        if(instance != null)
        {
            instance = null;
        }

        if(liveInfo != null)
        {
            liveInfo = null;
        }

        showAllSessions = false;

    }

    class SessionViewHolder extends BaseViewHolder2{

        RelativeLayout sessionItemLayout;
        ImageView userHeader;
        TextView userNameText;
        TextView msgText;
        TextView topText;
        TextView tvTime;
        TextView tvUnreader;
        RelativeLayout anchorLayout;
        RoundButton sendButton;


        public SessionViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_private_msg_info);

            sessionItemLayout = (RelativeLayout)findView(R.id.ll_sessionitem);
            userHeader = (ImageView)findView(R.id.riv_userheader);
            userNameText = (TextView)findView(R.id.tv_username);

            msgText = (TextView)findView(R.id.tv_msg);
            topText = (TextView)findView(R.id.tv_top);

            tvTime = (TextView)findView(R.id.tv_time);
            tvUnreader = (TextView)findView(R.id.tv_unreader);

            anchorLayout = (RelativeLayout)findView(R.id.layout3);
            sendButton = (RoundButton)findView(R.id.btn_msg_send);
        }

        @Override
        public void setData(Object data) {
            bindData((ChatUser)data);
        }

        public void bindData(final ChatUser chatObj) {
            String userHeardUrl = "";
            try {
                if(getAdapterPosition() != 0) {
                    if(showAllSessions)
                    {
                        sendButton.setVisibility(View.VISIBLE);
                    }else {
                        sendButton.setVisibility(View.INVISIBLE);
                    }
                }else {
                    sendButton.setVisibility(View.VISIBLE);
                }


                long unreadCount = chatObj.getUnreadCount();
                String msgBody = chatObj.getMsgBody();
                String draft = chatObj.getDraft();


                if(liveInfo != null)
                {
                    if(chatObj.getUser_id().equals(liveInfo.anchor)){
                        anchorLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        anchorLayout.setVisibility(View.GONE);
                    }
                }

                if (chatObj.getTopState() == 1) {
                    topText.setVisibility(View.VISIBLE);
                } else {
                    topText.setVisibility(View.GONE);
                }

                // 2. 用户名称 文本
                if (!StringUtils4.isEmpty(chatObj.getNickName())) { // 是否有填写昵称
                    userNameText.setText(chatObj.getNickName());
                } else {
                    CachedUserInfo userInfo = UserInfoCache.getUserInfo(chatObj.getUser_id());
                    if (userInfo != null) {
                        if (!StringUtils4.isEmpty(userInfo.nickname)) {
                            userNameText.setText(userInfo.nickname);
                        } else {
                            userNameText.setText(chatObj.getUser_id());
                        }
                        userHeardUrl = userInfo.headpho;
                        OtherUserInfoReqParam reqParam = UserInfoCache.getUserInfoReqParam(chatObj.getUser_id());
                        if (reqParam != null) {
                            MessageReceiptDao.updateUserInfo(reqParam);
                        }
                        RandSendUserCache.delete(chatObj.getUser_id());
                    } else {
                        RandSendUserBean.RandSendUser randUser = RandSendUserCache.getUser(chatObj.getUser_id());
                        if (randUser != null) {
                            if (!StringUtils4.isEmpty(randUser.nickname)) {
                                userNameText.setText(randUser.nickname);
                            } else {
                                userNameText.setText(randUser.usernum);
                            }
                            userHeardUrl = randUser.smallheadpho;
                        } else {
                            userNameText.setText(chatObj.getUser_id());
                        }
                    }
                }

                // 最后聊天（信息）
                if (!StringUtils4.isEmpty(draft)) {
                    EmoticonHelper.setEmoticonText(msgText, draft);
                } else {
                    if (!msgBody.equals("")) {
                        long now = System.currentTimeMillis() / 1000;
                        tvTime.setTextColor(0xFF999999);
                        tvTime.setText(DateFormatter.formatTime(chatObj.getLastTime()));
                    }
                    if (msgBody.equals(CustomMessage.HTML_CONTENT)) {
                        msgText.setText(Html.fromHtml(ChatMessageParser.getTextField(chatObj.getCustomContent())));
                    } else if (msgBody.contains("<a href=")) {
                        msgText.setText(Html.fromHtml(msgBody));
                    } else {
                        EmoticonHelper.setEmoticonText(msgText, msgBody);
                    }
                    if (msgBody.equals(CustomMessage.PLACEHOLDER_TEXT)) {
                        EmoticonHelper.setEmoticonText(msgText, CustomMessage.PLACEHOLDER_TEXT);
                    }
                }

                if (unreadCount > 0) {
                    tvUnreader.setText("" + unreadCount);
                    tvUnreader.setVisibility(View.VISIBLE);
                } else {
                    tvUnreader.setText("");
                    tvUnreader.setVisibility(View.INVISIBLE);
                }

                if (!showAllSessions && liveInfo != null && liveInfo.anchor.equals(chatObj.getUser_id())) {
                    userHeardUrl = liveInfo.header;
                }

                // 用户头像
                if (!StringUtils4.isEmpty(chatObj.getHeadUrl()) && chatObj.getHeadUrl().startsWith("http")) {
                    Glide.with(getContext()).load(chatObj.getHeadUrl()).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.head_default).into(userHeader);
                } else {
                    Glide.with(getContext()).load(userHeardUrl).dontAnimate().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.head_default).into(userHeader);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "url = " + userHeardUrl);
                Log.i(TAG, "exception  = " + e.toString());
            }
        }

    }
}
