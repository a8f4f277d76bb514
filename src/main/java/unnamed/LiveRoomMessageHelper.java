/*
 * Manages the live room's chat list and online-member list, both held as static fields on
 * RoomFragment, so the list methods here read and write that shared state rather than fields of
 * this class. The add methods build or take a ChatEntity, append it to both
 * RoomFragment.chatEntities and the adapter, then call scrollToBottom. scrollToBottom either
 * follows new items when the list is already at the end or reveals a hint layout. trimOldMessages
 * caps the adapter by dropping its oldest entries. The link and PK methods hand requests to
 * LiveRoomApi and report results through logs, toasts and EventBus events. RoomFragment's list,
 * adapter and recycler view must be assigned before the add methods run; otherwise the resulting
 * exceptions are caught and logged.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveRoomMessageHelper {

    /**
     * Logging tag taken from the runtime class's simple name.
     */
    private String TAG = this.getClass().getSimpleName();

    private static LiveRoomMessageHelper instance = null;

    /**
     * Adapter size above which trimOldMessages acts: at exactly 500 items nothing happens, and at
     * 501 the list is cut to 401.
     */
    int maxMessageCount = 500;
    /**
     * Count of oldest entries that trimOldMessages removes in one pass; whatever the name says,
     * the list is not cut down to this size.
     */
    int trimToCount = 100;

    /**
     * Held weakly, so the singleton does not keep the hint layout and its view hierarchy reachable
     * after the screen is gone.
     */
    private WeakReference<LinearLayout> scrollHintLayoutRef = null;

    public  List<LiveOnlineMemberEntity> onlineMembers = new ArrayList<LiveOnlineMemberEntity>();
    public LiveOnlineMemberEntityReqParam onlineMemberReqParam = new LiveOnlineMemberEntityReqParam();

    private TextView tipView;
    /**
     * Lazily creates one shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static LiveRoomMessageHelper getInstance() {
        if (instance == null) {
            synchronized (LiveRoomMessageHelper.class) {
                if (instance == null) {
                    instance = new LiveRoomMessageHelper();
                }
            }
        }
        return instance;
    }
    /**
     * Empties and then nulls both RoomFragment statics. Until they are assigned again, the add
     * methods hit a NullPointerException, which they catch and log.
     */
    public void clearRoomLists() {
        if (RoomFragment.chatEntities != null) {
            RoomFragment.chatEntities.clear();
            RoomFragment.chatEntities = null;
        }
        if (RoomFragment.chatAdapter != null) {
            RoomFragment.chatAdapter.clear();
            RoomFragment.chatAdapter = null;
        }
    }
    /**
     * Finds the first adapter item with a matching msg_id and replaces only its content, leaving
     * its other fields alone. The list is then redrawn and scrolled to the last item, even when no
     * id matched.
     */
    public void updateChatMessage(ChatEntity chatMessage) {
        if (chatMessage == null) {
            return;
        }
        try {
            for (ChatEntity message : RoomFragment.chatAdapter.getData()) {
                if (message.getMsg_id() == chatMessage.getMsg_id()) {
                    message.setMsgContent(chatMessage.getMsgContent());
                    break;
                }
            }
            RoomFragment.chatAdapter.notifyDataSetChanged();
            RoomFragment.powerfulRecyclerView.smoothScrollToPosition(RoomFragment.chatAdapter.getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends an already built entity to both the static list and the adapter, so the two grow in
     * step. A null list or adapter is caught and logged.
     */
    public void addChatMessage(ChatEntity chatMessage) {
        try {
            Logger.log(TAG, "addChatMsgToListView chatEntity");
            RoomFragment.chatEntities.add(chatMessage);
            RoomFragment.chatAdapter.addMessage(chatMessage);
            scrollToBottom();
            // Debug log of sender, content and new adapter size; it is reached only after both
            // adds succeeded.
            FileLogger.writeDebugLog(TAG,"user_id:"+chatMessage.getUserid()
                        +"\n"+"content:"+chatMessage.getMsgContent()+
                        "size:"+RoomFragment.chatAdapter.getData().size());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "addChatMsgToListView exception = " + e.toString());
        }
    }

    /**
     * Builds a ChatEntity from the separate fields and appends it the same way as addChatMessage;
     * unlike addFullChatMessage, it sets no usernum or mount name.
     */
    public void addLiveMessage(String userid, String nickName, String msgContent, String guardId, String firstPunch, String fansMedalName, String fansMedalLevel, String userLevel, int type) {
        try {
            Logger.log(TAG, "addChatMsgToListView");
            ChatEntity messageData = new ChatEntity();
            messageData.setUserid(userid);
            messageData.setNickname(nickName);
            messageData.setMsgContent(msgContent);
            messageData.setGuard_id(guardId);
            messageData.setFirst_punch(firstPunch);
            messageData.setFans_medal_name(fansMedalName);
            messageData.setFans_medal_level(fansMedalLevel);
            messageData.setType(type);
            messageData.setUser_level(userLevel);

            RoomFragment.chatEntities.add(messageData);
            RoomFragment.chatAdapter.addMessage(messageData);
            scrollToBottom();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "addChatMsgToListView exception = " + e.toString());
        }

    }

    public void addSystemMessage(String userid, String username, String message, int type) {
        try {
            Logger.log(TAG, "addChatMsgToListView");

            ChatEntity messageData = new ChatEntity();
            messageData.setUserid(userid);
            messageData.setNickname(username);
            messageData.setMsgContent(message);
            messageData.setType(type);
            // user_level is filled with the decimal text of LiveAuditManager's randomDelay()
            // result rather than with a value passed in by the caller.
            messageData.setUser_level(LiveAuditManager.getInstance().randomDelay() + "");

            RoomFragment.chatEntities.add(messageData);
            RoomFragment.chatAdapter.addMessage(messageData);
            scrollToBottom();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "addChatMsgToListView exception = " + e.toString());
        }
    }
    /**
     * Null or empty input returns at once. Each history entry becomes a type-4096 entity appended
     * to both lists. After the loop the view scrolls straight to the last item instead of going
     * through scrollToBottom, so the hint layout is never shown here.
     */
    public void addHistoryMessages(List<LiveMemberJoin.HistoryMessageBean> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        try {
            ChatEntity messageData;

            for (LiveMemberJoin.HistoryMessageBean historyMessage : messages) {
                messageData = new ChatEntity();
                messageData.setUserid(historyMessage.getUserid());
                messageData.setNickname(historyMessage.getNickname());
                messageData.setUsernum(historyMessage.getUsername());
                messageData.setMsgContent(historyMessage.getMessage());
                messageData.setType(4096);
                messageData.setUser_level(historyMessage.getLevel());
                messageData.setGuard_id(historyMessage.getIs_guard());

                RoomFragment.chatEntities.add(messageData);
                RoomFragment.chatAdapter.addMessage(messageData);
            }

            // This check guards only the scroll; a null adapter would already have thrown inside
            // the loop, and that exception is caught below.
            if (RoomFragment.powerfulRecyclerView != null && RoomFragment.chatAdapter != null) {
                RoomFragment.powerfulRecyclerView.smoothScrollToPosition(RoomFragment.chatAdapter.getItemCount() - 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFullChatMessage(String mounts_name, String sendUid, String nickname, String username, String user_level, String is_guard, String first_punch, String message, String fans_medal_name, String fans_medal_level, int type) {
        try {
            Logger.log(TAG, "addChatMsgToListView");
            ChatEntity messageData = new ChatEntity();
            // The mount name is set only when it is non-empty, so null or "" leaves whatever
            // default the entity has.
            if (!TextUtils.isEmpty(mounts_name)) {
               messageData.setMounts_name(mounts_name);
            }
            messageData.setUserid(sendUid);
            messageData.setNickname(nickname);
            messageData.setUsernum(username);
            messageData.setMsgContent(message);

            messageData.setType(type);
            messageData.setUser_level(user_level);
            messageData.setGuard_id(is_guard);
            messageData.setFirst_punch(first_punch);
            messageData.setFans_medal_name(fans_medal_name);
            messageData.setFans_medal_level(fans_medal_level);

            RoomFragment.chatEntities.add(messageData);
            RoomFragment.chatAdapter.addMessage(messageData);
            scrollToBottom();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "addChatMsgToListView exception = " + e.toString());
        }
    }

    /**
     * Adds the member only if no entry in RoomFragment.onlineMembers has an equal user id, so
     * repeated joins keep a single entry. A null member or a null id throws, and the exception is
     * caught and printed.
     */
    public void addOnlineMember(LiveOnlineMemberEntity onlineMember) {
        try {

            boolean exist = false;
            for (int i = 0; i < RoomFragment.onlineMembers.size(); i++) {
                if (onlineMember.getUserId().equals(RoomFragment.onlineMembers.get(i).getUserId())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                RoomFragment.onlineMembers.add(onlineMember);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * A content-only entity of type 300, with no user fields set.
     */
    public void addNoticeMessage(String notice) {
        try {
            ChatEntity messageData = new ChatEntity();
            messageData.setMsgContent(notice);
            messageData.setType(300);

            RoomFragment.chatEntities.add(messageData);
            RoomFragment.chatAdapter.addMessage(messageData);
            scrollToBottom();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims oldest entries and rebuilds the adapter with the rest; RoomFragment.chatEntities is
     * not touched here.
     */
    public void trimOldMessages() {

        try {
            // Example: with 520 items and the defaults, 520 is over 500, so 100 items are dropped
            // and 420 remain.
            if (RoomFragment.chatAdapter != null && RoomFragment.chatAdapter.getData().size() > maxMessageCount) {
                // keep everything after the oldest trimToCount messages
                List<ChatEntity> messages = new ArrayList<ChatEntity>();
                int trimDelCount = trimToCount;
                int i = 0;
                // i is incremented before the test, so it counts from 1; items 1 through
                // trimDelCount are skipped and every later item is kept in order.
                for (ChatEntity message : RoomFragment.chatAdapter.getData()) {
                    i++;
                    if (i > trimDelCount) {
                        messages.add(message);
                    }
                }

                // Clear and then re-add replaces the adapter's contents with the kept tail in its
                // original order.
                RoomFragment.chatAdapter.clear();
                RoomFragment.chatAdapter.addMessages(messages);
                scrollToBottom();
                FileLogger.writeLogIfEnabled("BusinessHelp", "start delete oldest chatMessage");
            }
        } catch (Exception ignored) {
        }
    }

    // return -1 no found
    public int indexOfMember(String userId) {
        // Linear scan for the first member whose id equals userId. A member with a null id throws
        // here, since this method catches nothing.
        int ret = -1;
        for (int i = 0; i < RoomFragment.onlineMembers.size(); i++) {
            if (RoomFragment.onlineMembers.get(i).getUserId().equals(userId)) {
                ret = i;
                break;
            }
        }
        return ret;

    }

    /**
     * Returns the listed member's nickname, or userId itself when no member matches.
     */
    public String getNickNameByUserId(String userId) {
        int index = indexOfMember(userId);
        return index >= 0 ? RoomFragment.onlineMembers.get(index).getNickName() : userId;
    }

    /**
     * Removes every entry with that id, so duplicates all go. Removal goes through the iterator so
     * that changing the list mid-scan does not throw ConcurrentModificationException.
     */
    public void removeOnlineMember(String userId) {

        try {
            Iterator<LiveOnlineMemberEntity> iterator = RoomFragment.onlineMembers.iterator();
            while (iterator.hasNext()) {
                LiveOnlineMemberEntity onlineMember = iterator.next();
                if (onlineMember.getUserId().equals(userId)) {
                    iterator.remove();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes all arguments unchanged to LiveRoomApi.removeMember together with the caller's
     * callback; the result is handled there, not here.
     */
    public void sendLinkRequest(String roomid, final String streamid, final String to_room_id, final String to_streamid, String beinvite, ResponseCallback<ApiResponse> callback) {


        LiveRoomApi.getInstance().removeMember(roomid, streamid, to_room_id, to_streamid, beinvite, callback);

    }

    /**
     * Passes the arguments unchanged to LiveRoomApi.setAdminStatus with the caller's callback.
     */
    public void sendLinkStopRequest(String roomid, final String streamid, String beinvite, ResponseCallback<ApiResponse> callback) {

        LiveRoomApi.getInstance().setAdminStatus(roomid, streamid, beinvite, callback);

    }

    //观众主动发起link请求
    public void startAudienceLink() {

        // The room id and anchor come from LiveConstants.currentLiveInfo. If that is null, the
        // exception is caught below and a generic toast is shown. On success the response is only
        // logged; on failure the server message is toasted.
        try {
            LiveRoomApi.getInstance().linkMicAction(LiveConstants.currentLiveInfo.room_id, LiveConstants.streamId, LiveConstants.currentLiveInfo.anchor, new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Logger.log(TAG, "audience_link_start onSuccess data =  " + data);

                        }

                        @Override
                        public void onFail(int error, String msg) {

                            Logger.log(TAG, "audience_link_start onFail error =  " + error + " message = " + msg);
                            ToastUtil.showToast(msg);

                        }
                    }

            );
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("数据异常");
        }
    }



    //主播接收PK
    public void startAnchorPk(final AnchorLinkMsgEntity anchorLinkMsgEntity) {
        // Logs the current user id and the invitee before sending both sides' room and stream ids
        // to acceptLinkMic.
        Logger.e(TAG, "调用开始接口：" + UserSession.getUserid() + "--------" + anchorLinkMsgEntity.getBeInvite());
        LiveRoomApi.getInstance().acceptLinkMic(anchorLinkMsgEntity.getRoom_id(), anchorLinkMsgEntity.getStream_id(), anchorLinkMsgEntity.getTo_room_id(), anchorLinkMsgEntity.getTo_stream_id(), anchorLinkMsgEntity.getBeInvite(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                FileLogger.writeLogIfEnabled("anchor_pk_start", "服务器返回数据onSuccess：" + data);

                // On success the loading event is posted first. The entity is then set to type 10
                // and posted as JSON in a PkInfoEvent; setType changes the caller's own object
                // before it is serialised.
                EventBus.getDefault().post(new PkLoadingEvent(true));
                anchorLinkMsgEntity.setType(10);
                EventBus.getDefault().post(new PkInfoEvent(new Gson().toJson(anchorLinkMsgEntity)));

            }

            @Override
            public void onFail(int error, String msg) {
                FileLogger.writeLogIfEnabled("anchor_pk_start", "服务器返回数据onFail：" + error + "____" + msg);
                // Empty failure text shows no toast, but the failure is still logged.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                }

            }
        });


    }

    /**
     * Must be called before scrollToBottom can reveal a hint; each call replaces the previous
     * reference.
     */
    public void setScrollHintLayout(LinearLayout layout) {
        this.scrollHintLayoutRef = new WeakReference<LinearLayout>(layout);
    }

    private void scrollToBottom() {
        // Returns silently while the recycler view or adapter is not set.
        if (RoomFragment.powerfulRecyclerView == null || RoomFragment.chatAdapter == null) {
            return;
        }
        // 如果不可滚动，则滚动到底部
        if (!RoomFragment.powerfulRecyclerView.canScrollVertically(1)) {
            // canScrollVertically(1) being false means the view is already at the bottom, so it
            // follows the new item. Otherwise the user has scrolled up, and the hint is shown
            // instead of moving the view.
            RoomFragment.powerfulRecyclerView.smoothScrollToPosition(RoomFragment.chatAdapter.getItemCount() - 1);
        } else {
            if (this.scrollHintLayoutRef != null) {
                LinearLayout layout = this.scrollHintLayoutRef.get();
                // Only a GONE layout is made visible; an INVISIBLE one is left as it is.
                if (layout != null && layout.getVisibility() == View.GONE) {
                    layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
