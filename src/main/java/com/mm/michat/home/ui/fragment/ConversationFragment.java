package com.mm.michat.home.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import com.mm.michat.R;

import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.personal.model.SysParamBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import unnamed.CachedUserInfo;
import unnamed.ChatIntentHelper;
import unnamed.CommonDialog;
import unnamed.UserInfoCache;

/**
 * The "message" tab of the main page: the conversations, newest first, with the peer's name, the
 * last message and the unread count; a row opens the chat and clears its unread count.
 */
public class ConversationFragment extends SimpleListFragment<NewChatMessage.Conversation> {

    private static final String KEY_SYS_PARAM = "sys_param";
    private static final String KEY_STATUS_HEIGHT = "STATUS_HIGH";

    public static ConversationFragment newInstance(SysParamBean sysParam, int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_SYS_PARAM, sysParam);
        args.putInt(KEY_STATUS_HEIGHT, statusBarHeight);
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            topPadding = getArguments().getInt(KEY_STATUS_HEIGHT);
        }
    }

    @Override
    protected void loadRows() {
        showRows(NewChatMessage.getConversations());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent event) {
        if (viewCreated) {
            loadRows();
        }
    }

    @Override
    protected String getEmptyText() {
        return "暂无消息";
    }

    @Override
    protected String getTitle(NewChatMessage.Conversation item) {
        String name = getName(item);
        return item.unread > 0 ? name + " (" + item.unread + ")" : name;
    }

    /** The peer's name: the conversation's, else the cached profile's, else its id. */
    private String getName(NewChatMessage.Conversation item) {
        CachedUserInfo info = UserInfoCache.getUserInfo(item.peer);
        return item.nickname != null && item.nickname.length() > 0 ? item.nickname
                : info != null && info.nickname != null && info.nickname.length() > 0 ? info.nickname : item.peer;
    }

    @Override
    protected String getSubtitle(NewChatMessage.Conversation item) {
        return item.lastText;
    }

    @Override
    protected String getImageUrl(NewChatMessage.Conversation item) {
        if (item.headpho != null && item.headpho.length() > 0) {
            return item.headpho;
        }
        CachedUserInfo info = UserInfoCache.getUserInfo(item.peer);
        return info != null && info.headpho != null ? info.headpho : "";
    }

    @Override
    protected void onRowClick(NewChatMessage.Conversation item) {
        NewChatMessage.markRead(item.peer);
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = item.peer;
        param.nickname = getName(item);
        param.smallheadpho = item.headpho;
        if (getActivity() != null) {
            ChatIntentHelper.navToChat(getActivity(), param);
        }
    }

    /** A long press offers to delete the conversation. */
    @Override
    protected boolean onRowLongClick(final NewChatMessage.Conversation item) {
        if (getActivity() == null) {
            return false;
        }
        new CommonDialog(getActivity(), R.style.CustomDialog, "删除该会话？", new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    NewChatMessage.deleteConversation(item.peer);
                    TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, item.peer);
                }
            }
        }).setConfirmText("删除").setCancelText("取消").show();
        return true;
    }
}
