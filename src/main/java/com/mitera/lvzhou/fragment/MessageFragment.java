package com.mitera.lvzhou.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CachedUserInfo;
import unnamed.ChatNavigator;
import unnamed.ChatSessionManager;
import unnamed.ChatUser;
import unnamed.DateFormatter;
import unnamed.Logger;
import unnamed.MessageReceiptDao;
import unnamed.UserInfoCache;

/**
 * The lvzhou brand's message tab: the user's conversations from the local conversation list
 * (head photo, name, last message, time, unread count). Tapping one marks it read and opens the
 * chat. The list reloads whenever the tab is shown.
 */
public class MessageFragment extends MichatBaseFragment {
    private static final String TITLE_KEY = "SYS_PARAM";
    private static final String STATUS_KEY = "STATUS_HIGH";

    private SysParamBean sysParam;
    private int statusHeight = 0;
    private ImageView ivStatusbg;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private SessionAdapter adapter;
    private final List<ChatUser> sessions = new ArrayList<>();

    public static MessageFragment newInstance(SysParamBean sysParam, int statusHeight) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, sysParam);
        args.putInt(STATUS_KEY, statusHeight);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MessageFragment() {
    }

    @Override
    protected int getContentView() {
        return R.layout.lvzhou_fragment_message;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            sysParam = getArguments().getParcelable(TITLE_KEY);
            statusHeight = getArguments().getInt(STATUS_KEY);
        }
        ivStatusbg = (ImageView) findViewById(R.id.iv_statusbg);
        if (ivStatusbg != null) {
            ivStatusbg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        adapter = new SessionAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {
        loadSessions();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            loadSessions();
        }
    }

    private void loadSessions() {
        List<ChatUser> list = null;
        try {
            list = MessageReceiptDao.getAllSessions();
        } catch (Exception e) {
            Logger.e("MessageFragment", "load sessions: " + e.getMessage());
        }
        sessions.clear();
        if (list != null) {
            sessions.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (tvEmpty != null) {
            tvEmpty.setVisibility(sessions.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void openChat(ChatUser session, String name) {
        String userid = session.getUser_id();
        if (TextUtils.isEmpty(userid) || getActivity() == null) {
            return;
        }
        MessageReceiptDao.markRead(userid);
        ChatSessionManager.getInstance().clearUnread(userid, null);
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userid;
        param.nickname = name;
        ChatNavigator.startChat(getActivity(), param);
    }

    class SessionAdapter extends RecyclerView.Adapter<SessionHolder> {
        private final LayoutInflater inflater;

        SessionAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public SessionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SessionHolder(inflater.inflate(R.layout.lvzhou_item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(SessionHolder holder, int position) {
            holder.bind(sessions.get(position));
        }

        @Override
        public int getItemCount() {
            return sessions.size();
        }
    }

    class SessionHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvNickname;
        TextView tvContent;
        TextView tvTime;
        TextView tvUnread;

        SessionHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvUnread = (TextView) itemView.findViewById(R.id.tv_unread);
        }

        void bind(final ChatUser session) {
            // the session's name, else the cached profile's (as the michat message tab), else the id
            CachedUserInfo info = UserInfoCache.getUserInfo(session.getUser_id());
            final String name = !TextUtils.isEmpty(session.getNickName()) ? session.getNickName()
                    : info != null && !TextUtils.isEmpty(info.nickname) ? info.nickname : session.getUser_id();
            tvNickname.setText(name);
            String content = session.getContent();
            tvContent.setText(content == null ? "" : content);
            long time = session.getTime();
            // Times in seconds are scaled to milliseconds; later than 2001 in ms has 13 digits.
            if (time > 0 && time < 1000000000000L) {
                time = time * 1000;
            }
            tvTime.setText(time > 0 ? DateFormatter.formatTime(time) : "");
            long unread = session.getUnreadCount();
            if (unread > 0) {
                tvUnread.setVisibility(View.VISIBLE);
                tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            } else {
                tvUnread.setVisibility(View.GONE);
            }
            String head = session.getHeadUrl();
            if (!TextUtils.isEmpty(head) && head.startsWith("http")) {
                Glide.with(itemView.getContext()).load(head).error(R.drawable.head_default).into(ivHead);
            } else {
                ivHead.setImageResource(R.drawable.head_default);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(session, name);
                }
            });
        }
    }
}
