package unnamed;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.zego.bean.LiveMessgeListBean;
import com.mm.michat.zego.bean.SimulaterLiveSeekBean;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播间审核视频管理类
 *
 * tickCount :  每秒tick一次,显示一条聊天消息
 * */

public class LiveAuditManager {
    public static volatile LiveAuditManager instance = null;

    private TextureVideoPlayer auditPlayer; //使用 TextureView 播放
    TXLivePlayer livePlayer;
    private static List<SimulaterLiveSeekBean> seekBeans = new ArrayList<>();


    Timer timer ;
    String [] randomChatTexts = new String[]{
                "主播可以点歌么？",
                "大家好，我是星河平台新晋玩家",
                "主播每天几点开播啊？",
                "你笑起来老好看了",
                "你说的声音就是这个样子的么？",
                "主播发红包啊",
                "开守护可以加你微信么？",
                "怎么发弹幕啊",
                "美女，你好漂亮啊",
                "主播去PK啊",
                "主播连麦么？",
                "笑看弹幕",
                "主播声音真好听啊",
                "你太早熟了",
                "这是一个还未开发的主播，有待开发",
                "这个主播是新来的",
                "开车么？",
                "点歌，山楂树之恋",
                "哈哈哈哈哈",
                "这个守护是干什么的，开通有福利么？",
                "对A要不起！",
                "喜欢主播的点点关注，送送礼物，办办卡，感谢支持，谢谢大家！",
                "给主播刷波66666",
                "主播天真善良 活泼可爱",
                "热巴 是你吗",
                "baby 是你吗",
                "？？？？？",
                "我太难了",
                "66666666",
                "笑死我了",
                "这谁顶得住啊",
                "主播不要逗好么",
                "人美 歌声甜~",
                "歌唱的这么好听",
                "兄弟关注不吃苦",
                "太美了，关注一下",
                "霍，老板来了",
                "QAQ臭妹妹",
                "主播播到几点啊？",
                "主播可以换件衣服么？",
                "声音好酥，你是吃了可爱长大的么?",
                "我送个礼物你能感谢半天",
                "喜欢看你扎马尾",
                "今天穿得有点多啊",
                "这么好看的主播我要关注一波",
                "妹子，我来了",
                "主播能跳舞么？",
                "多少礼物加微信啊？",
                "来了666",
                "我去空调下都不想打弹幕",
                "拜拜",
                "请开始你的表演",
                "为你打call",
                "美女是哪里的？",
                "老婆，你来了啊！",
                "小姐姐，你好",
                "主播还记得我么？昨天来看过你",
                "送你一朵玫瑰花",
                "喜欢主播性格",
                "求大哥，求占榜",
                "主播哪里人啊",
                "好漂亮的衣服",
                "想听小姐姐唱歌",
                "主播连麦玩游戏么？",
                "刚来这个新平台，怎么玩的啊？",
                "我可以当你大哥么？",
                "给个房管啊，主播",
                "我先走了，等会在来看你",
                "主播怎么关注你啊？",
                "卧槽，主播头点漂亮啊",
                "主播搞个红包啊，让大家乐乐",
                "主播，我给你开个守护，能加V么",
                "想看你跳舞，宝贝",
                "哈喽！",
                "你好，美女",
                "主播想要什么礼物",
                "美女，今年多大了啊？",
                "我在深圳，主播你在哪里啊？",
                "听你说话，感觉我两是老乡啊",
                "主播，我私聊你了",
                "感谢大家的关注，希望大家常来哦！",
                "今天很性感哦",
                "主播一周播几天啊？",
                "我又来啦！！",
                "多少礼物主播可以跳舞啊！",
                "第一次玩，请多指教",
                "PK啊，我给你送礼物",
                "连麦么，输了玩惩罚游戏",
                "大家有免费礼物的，走一走",
                "溜了，去看下别的主播，不要想我",
                "主播看得到我说话么？",
                "哇哦","主播本人比封面漂亮",
                "看到美女我害羞的字都不会打了",
                "想听课",
                "想看跳舞",
                "主播吃饭了么？",
                 "爱了，爱了","来了老妹","大家好啊！",
    };




    Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    Log.i(TAG,"mHandler 0 ");
                break;
                case 1:
                    try {
                        loadOnlineMembers();
                        //生成聊天消息
                        LiveOnlineMemberEntity member = onlineMembers.get(randomMemberIndex()); //获取一个随机的member
                        if(member != null){
                            sendChatMessage(member.getUsernum(),member.getNickName(),randomChatText());
                        }
                        //直播间消息 :  进入直播间
                        if(tickCount %2 == 0){
                            LiveOnlineMemberEntity member1 = onlineMembers.get(randomMemberIndex());
                            LiveRoomMessageHelper.getInstance().addSystemMessage(member1.getUsernum(),member1.getNickName(),"进入直播间",100);
                        }
                        //直播间消息 :  离开直播间
                        if(tickCount %3 == 0){
                            LiveOnlineMemberEntity member1 = onlineMembers.get(randomMemberIndex());
                            LiveRoomMessageHelper.getInstance().addSystemMessage(member1.getUsernum(),member1.getNickName(),"离开直播间",100);
                        }
                    }catch (Exception e){

                    }
                break;
                case 2:
                    displayMessage(seekPosition+tickCount);
                break;
            }
        }
    };



    int tickCount = 0;


    public static LiveAuditManager getInstance() {
        if (null == instance) {
            synchronized (LiveAuditManager.class) {
                if (null == instance) {
                    instance = new LiveAuditManager();
                }
            }
        }
        return instance;
    }

    String TAG = getClass().getSimpleName();

    TXPlayerController playerController = null;


    /**
     * 是否是审核模式
     * */
    public boolean isAuditMode(){
         boolean isAuditMode = false;
        try {
             isAuditMode = LiveConstants.currentLiveInfo.type.equals("2")  && !LiveConstants.auditPassed;
         }catch (Exception e){
            Log.i(TAG,"isAuditMode exception = " + e.toString());
         }
        return isAuditMode;
    }





    ZegoLiveActivity activity;

    public void startAuditPlayback(RoomFragment roomFragment,ZegoLiveActivity activity, RelativeLayout contentView, TextureView videoView, String url){
        Log.i(TAG,"setAuditMode");
        contentView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        this.activity = activity;
        auditPlayer = new TextureVideoPlayer(videoView,new MediaPlayer(),url);
        roomFragment.reportJoinRoom(LiveConstants.currentLiveInfo.anchor,LiveConstants.currentLiveInfo.room_id,LiveConstants.currentLiveInfo.room_id,false);

        mHandler.sendEmptyMessageDelayed(0,1500);
        loadOnlineMembers();
        initOnlineMembers();
        startTimer();
    }

    public void startLivePlayback(RoomFragment roomFragment,ZegoLiveActivity activity, RelativeLayout contentView, TXCloudVideoView videoView, String url){
        Log.i(TAG,"setAuditMode-TXCloudVideoView");
        contentView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        this.activity = activity ;

        livePlayer = new TXLivePlayer(activity);
        if(playerController == null){
            playerController = new TXPlayerController(livePlayer,videoView);
        }

        showOverlay();
        playStream(url);
        roomFragment.reportJoinRoom(LiveConstants.currentLiveInfo.anchor,LiveConstants.currentLiveInfo.room_id,LiveConstants.currentLiveInfo.room_id,false);

        mHandler.sendEmptyMessageDelayed(0,1500);

        loadOnlineMembers(); //加载直播间在线人员
        initOnlineMembers();
        startTimer();

        int rid = findPositionByRoomId(LiveConstants.currentLiveInfo.room_id);
        seekPosition = seekToPosition(LiveConstants.currentLiveInfo.hold_time,rid);
        //加载历史消息
        loadRoomMessages(LiveConstants.currentLiveInfo.room_id,LiveConstants.currentLiveInfo.start_time+"");
    }

    /**
     * 腾讯SDK提供的视频播放
     * */

    void playStream(String path){
        playerController.startPlay(path, 0, new PlayerEventListener() {
            @Override
            public void onPlayEvent(int errCode, Bundle bundle, int arg) {
                if(errCode == 2003){
                    hideOverlay();
                }
            }
        });
        playerController.setMute(false); //播放声音
    }

    public void hideOverlay(){
        if(activity.loadingIndicator != null){
            activity.loadingIndicator.setVisibility(View.GONE);
            activity.loadingIndicator.hide();
        }
    }

    public void showOverlay(){
        if(activity.loadingIndicator != null){
            activity.loadingIndicator.setVisibility(View.VISIBLE);
            activity.loadingIndicator.show();
        }
    }



    public void releaseAudit(){
        Log.i(TAG,"releaseAudit");
        try {
            //记录离开时候的播放点
            if(LiveConstants.currentLiveInfo != null && !TextUtils.isEmpty(LiveConstants.currentLiveInfo.room_id)){
                saveRoomPosition(LiveConstants.currentLiveInfo.room_id,tickCount + 20 + seekPosition);
            }

            if(auditPlayer != null){
                auditPlayer.release();
                auditPlayer = null ;
            }

            tickCount = 0;
            stopTimer();
            mHandler.removeCallbacksAndMessages(null);

            if(playerController != null){
                playerController.destroy();
                playerController = null ;
                Log.i(TAG,"releaseAudit001");
            }
            activity = null ;

            if(messageList != null){
                messageList.getData().clear();
                messageList = null ;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * 生成假聊天消息
     *
     * */

    public void sendChatMessage(String nimid ,String nickName , String context){
        LiveRoomMessageHelper.getInstance().addSystemMessage(nimid,nickName,context,400);
    }




    /**
     *
     * 清除过期的消息
     *
     * */
    void removeExpiredMessages(int seekPositionSecond){
        try {
            HashMap<String, LiveMessgeListBean.DataBean> chatCache = messageList.getData();
            Iterator it = chatCache.entrySet().iterator();
            int count = 0 ;
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // 获取key
                String key = (String) entry.getKey();
                if(!TextUtils.isEmpty(key) && Long.parseLong(key) < seekPositionSecond){
                    it.remove();
                }
                count ++ ;
                Log.e(TAG,"删除：" +key + "total：" + count);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }





    public void displayMessage(int position){
        try {
            if(messageList != null){
                if(!messageListLoaded){
                    messageListLoaded = true ;
                }

                if(messageList.getData().size() > 0){
                    LiveMessgeListBean.DataBean bean1 =  messageList.getData().get(position+ "");
                    if(bean1 != null){
                        LiveRoomMessageHelper.getInstance().addLiveMessage(bean1.getUsername(),bean1.getNickname(),bean1.getMsgcontent(),
                                bean1.getIs_guard(),bean1.getFirst_pay_medal(),bean1.getFans_medal_name(),bean1.getFans_medal_level(),bean1.getLevel(),400);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * -------------------------------------------------------------------------------------------
     * 加载直播间在线人员
     *
     */
    private List<LiveOnlineMemberEntity> onlineMembers = new ArrayList<>();

    LiveOnlineMemberEntityReqParam memberRequestParam = new LiveOnlineMemberEntityReqParam();

    void loadOnlineMembers(){
        try {
            LiveRoomApi.getInstance().getLiveOnlineMembers(memberRequestParam, "1", LiveConstants.currentLiveInfo.anchor, LiveConstants.currentLiveInfo.room_id, new ResponseCallback<LiveOnlineMemberEntityReqParam>() {
                @Override
                public void onSuccess(LiveOnlineMemberEntityReqParam data) {
                    if (data != null) {
                        if (onlineMembers != null && data.alldataList != null && data.alldataList.size() != 0) {
                            onlineMembers.clear();
                        }
                        if (data != null && data.alldataList != null && data.alldataList.size() != 0) {
                            onlineMembers = data.alldataList;
                        }
                    }
                }
                @Override
                public void onFail(int err, String msg) {
                    //在线成员加载失败
                    Log.i(TAG, "getLiveListData onFail error = " + err + "|mesage|" + msg);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    LiveMessgeListBean messageList = null ;

    int seekPosition = 0 ;

    boolean messageListLoaded = false ;

    void loadRoomMessages(String roomId , String start_time){
        try {
            Log.i(TAG,"start_time = " + start_time);
            LiveRoomApi.getInstance().getRoomStartTime(roomId, start_time, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if(data != null){
                        try {
                            Log.i(TAG, "getLiveRoomAllMessage data = " + data);
                            messageList = JsonParser2.fromJson(data,LiveMessgeListBean.class);
                        }catch (Exception e){

                        }
                    }
                }
                @Override
                public void onFail(int err, String msg) {
                    //加载失败
                    Log.i(TAG, "getLiveRoomAllMessage onFail error = " + err + "|mesage|" + msg);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
         }
    }



    /**
     * 随机聊天
     */

    private String randomChatText() {
        int size = randomChatTexts.length;
        Random r = new Random();
        int index = r.nextInt(size);
        return randomChatTexts[index];
    }


     //随机取一个在线成员的下标
    private int randomMemberIndex() {
        int size = onlineMembers.size();
        Random r = new Random();
        return r.nextInt(size);
    }

    private void initOnlineMembers(){
        LiveOnlineMemberEntity member1 = new LiveOnlineMemberEntity();
        member1.setUsernum("1000001");
        member1.setHeadUrl("http://img.example/avatar/1.jpg");
        member1.setNickName("小雨");
        member1.setUserId("2000001");
        onlineMembers.add(member1);

        LiveOnlineMemberEntity member2 = new LiveOnlineMemberEntity();
        member2.setUsernum("1000002");
        member2.setHeadUrl("http://img.example/avatar/2.jpg");
        member2.setNickName("小月");
        member2.setUserId("2000002");
        onlineMembers.add(member2);

        LiveOnlineMemberEntity member3 = new LiveOnlineMemberEntity();
        member3.setUsernum("1000003");
        member3.setHeadUrl("http://img.example/avatar/3.jpg");
        member3.setNickName("小云");
        member3.setUserId("2000003 ");
        onlineMembers.add(member3);
    }




    /**
     * 返回 0 到 49 之间的随机数
     *
     * */
    public int randomDelay(){
        Random random = new Random();
        return random.nextInt(50);
    }



    public void startTimer(){
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                tickCount ++ ;
                mHandler.sendEmptyMessage(2);
                if(tickCount % 50 ==0){
                    mHandler.sendEmptyMessage(1);
                }
            }
        },20*1000,1000); //20秒后开始，每秒一次
    }

    public void stopTimer(){
        try {
            if(timer != null){
                timer.cancel();
                timer = null ;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 查找出缓存的item
     * @param roomId
     * @return positon
     * */
    int findPositionByRoomId(String roomId){
        int index = 0 ;
        for(int i=0; i<seekBeans.size(); i++){
            if(seekBeans.get(i).getRoomid().equals(roomId)){
                index = seekBeans.get(i).getPosition();
                break;
            }
        }
        Log.i(TAG,"roomIdFindPosition = " + index);
        return index;
    }

    void saveRoomPosition(String roomId , int position){

        if(seekBeans == null){
            seekBeans = new ArrayList<>();
        }else if(seekBeans.size() != 0){
            for(int i=0; i< seekBeans.size(); i++){
                if(seekBeans.get(i).getRoomid().equals(roomId)){
                    seekBeans.get(i).setPosition(position);
                    return;
                }
            }
        }

        SimulaterLiveSeekBean bean = new SimulaterLiveSeekBean();
        bean.setPosition(position);
        bean.setRoomid(roomId);
        seekBeans.add(bean);

    }



    void onPlaybackReady(){
    }

    void onPlaybackError(){
    }




    public int seekToPosition(int videoDuation , int recordPlaybackPosition){
        int rndint = 0 ;
        try {
            Log.i(TAG,"videoDuation = " + videoDuation);
            if(recordPlaybackPosition == 0){
                rndint = new Random().nextInt(videoDuation);
                rndint = rndint / 3;
            }else {
                rndint = recordPlaybackPosition + 180;
                if(rndint >= videoDuation){
                    rndint = videoDuation -1000 ;
                }
            }
            Log.i(TAG,"rndint = " + rndint);
            if(livePlayer != null){
                   livePlayer.seek(rndint);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return rndint;
    }


}
