/*
 * Drives a live-room screen fragment hosted by ZegoLiveActivity: tearing down a mic link,
 * announcing arriving users with an optional mount effect, scrolling danmaku comments, the anchor
 * challenge checkpoint widget, room activity settings and red-envelope countdowns. Most paths read
 * room_id and anchor_id from fields and report back through LiveRoomMessageHelper or dialogs on
 * the activity's fragment manager. initDanmaku must run before showDanmaku, because it creates
 * danmakuContext. applyActivityInfo fills the URL fields that later click handlers read.
 * requestRedEnvelope expects redEnvelopesEntity to already hold an instance, and it sets the
 * CountdownTextTimer statics before startEnvelopeCountdown reads them.
 */
package com.mm.michat.zego.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.dialog.SendRedEnvelopesDialog;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.CheckPointView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import unnamed.HolderCreator;
import unnamed.KeyboardUtils;
import unnamed.ResponseCallback;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.UserSession;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.FileLogger;
import unnamed.LiveRoomMessageHelper;
import unnamed.Refreshable;
import unnamed.ZegoRoomEventListener;
import unnamed.KeywordFilter;
import unnamed.TagDanmakuCacheStuffer;
import unnamed.AnimUtils;
import unnamed.GiftAnimationQueue;
import unnamed.CountdownTextTimer;
import unnamed.hx;
import unnamed.Logger;

public class RoomFragment extends MichatBaseFragment implements View.OnClickListener, EmoticonsFuncView.EmoticonsFuncListener,
        EmoticonsToolBarView.EmoticonsToolBarListener, Refreshable, ZegoRoomEventListener {
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    String TAG = this.getClass().getSimpleName();
    private Timer timer;
    /**
     * Edition value passed unchanged to getLiveActivity when activity settings are fetched.
     */
    private String edition ="0";

    /**
     * Static, so the reference is shared by every instance of this fragment and outlives any one
     * of them.
     */
    public static PowerfulRecyclerView powerfulRecyclerView;

    private LiveActivityEntity.EnvelopesInfo envelopesInfo;

    /**
     * Static PK parameters shared across instances; it starts as null until something assigns it.
     */
    public static PkParamEntiry pkParam = null;

    RoundButton btnPrimary;
    private AlphaAnimation alphaAnimation;
    public CheckPointView checkPointView;
    private TagDanmakuCacheStuffer danmakuCacheStuffer;
    private GiftAnimationQueue interactionManager;
    /**
     * Current envelope countdown; requestRedEnvelope resets it before startEnvelopeCountdown
     * replaces it with a fresh instance.
     */
    private unnamed.CountdownTextTimer chatMessageHelper;

    private ImageView danImage;
    //弹幕
    private IDanmakuView danmakuView;
    private DanmakuContext danmakuContext;

    private BaseDanmakuParser danmakuParser;
    private LinearLayout chooseDanLayout;

    /**
     * Treasure-chest marks copied from the activity settings in applyActivityInfo.
     */
    private List<String> treasure_chest_mark;

    private LinearLayout bottomLayout;

    View bottomMenuView;

    private String room_id;

    private String anchor_id;
    RelativeLayout envelopeLayout;
    RelativeLayout anchorLinkLayout;
    private DrawerLayout drawerLayout;
    private EditText inputEdit;
    ImageView ivIcon5;
    ChatGiftAnimation chatGiftAnimation;
    TextView titleText;
    TextView anchorTimeText;
    TextView followText;
    private LinearLayoutManager layoutManager;
    View guardView;
    private ImageView iv_emoticon;
    FrameLayout bottomPanel;
    /**
     * Link state of the viewer; cancelLink sets it to 0 on the audience side.
     */
    public int linkStatus;
    /**
     * Whether colourful danmaku mode is on; only the danImage click handler flips it.
     */
    private boolean danmakuEnabled;
    Runnable delayRunnable;

    /**
     * Set only when a manager-change message targets the current user.
     */
    private boolean isManager;

    ImageView animationIcon;

    /**
     * Creates one ImageView per floating-window banner entry; bindView loads its image into the
     * view made by the latest createView call.
     */
    public class FloatWindowHolder implements HolderCreator<LiveActivityEntity.DataBean.FloatWindowBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            // An empty image URL skips loading, leaving whatever the view already shows.
            if (!StringUtils4.isEmpty(data.getImg_url())) {
                LiveUiUtils.loadDefaultImage(data.getImg_url(), imageView);
            }
        }
    }


    /**
     * Ends an active mic link, resetting local UI before telling the server, so the screen is
     * cleared even if the request fails. Any exception, including the cast of getActivity to
     * ZegoLiveActivity, is caught and only printed.
     */
    public void cancelLink() {
        try {
            bottomPanel.setVisibility(View.GONE);
            anchorTimeText.setVisibility(View.GONE);
            followText.setVisibility(View.GONE);
            animationIcon.setVisibility(View.GONE);
            AnimationDrawable animationDrawable;
            // The icon's background is stopped only when it is a frame animation; other drawables
            // are just hidden.
            if (animationIcon.getBackground() instanceof AnimationDrawable) {
                animationDrawable = (AnimationDrawable) animationIcon.getBackground();
                animationDrawable.stop();
            }
            stopPunishCountdown();
            String room_id;
            String liveId;
            String userA;
            String userB;
            // The two user ids are ordered by role: on the anchor side userA is the linked guest
            // and userB is the current user, while on the audience side userA is the current user
            // and userB is the anchor.
            if (LiveConstants.isAnchor) {
                room_id = ((ZegoLiveActivity) getActivity()).roomId;
                liveId = ((ZegoLiveActivity) getActivity()).liveId;
                userA = ((ZegoLiveActivity) getActivity()).linkUserId;
                userB = UserSession.getUserid();
                ((ZegoLiveActivity) getActivity()).anchorEndLink();
            } else {
                // A viewer reads room and anchor from the static LiveConstants rather than from
                // the activity.
                room_id = LiveConstants.liveInfo.room_id;
                liveId = LiveConstants.liveId;
                userA = UserSession.getUserid();
                userB = LiveConstants.liveInfo.anchor;
                anchorLinkLayout.setVisibility(View.VISIBLE);
                ((ZegoLiveActivity) getActivity()).audienceEndLink();

                // A viewer is returned to the not-linked state and the sidebar is closed; the
                // anchor branch leaves both alone.
                linkStatus = 0;
                setSidebarState(false);
            }
            // The request uses type code 2. Success is only logged, while failure is logged and
            // its message shown as a toast; no local state is rolled back.
            LiveRoomApi.getInstance().kickLinkMic(room_id, liveId, userA, userB, 2, new ResponseCallback<String>() {
                @Override
                public void onSuccess( String data) {
                    Logger.log(TAG, "cancelLinkReq onSuccess data =  "+data);
                }

                @Override
                public void onFail(int code, String msg) {
                    Logger.log(TAG, "cancelLinkReq onFail error =  "+code+" message = "+msg);
                    ToastUtil.show(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放用户进入直播间svga
     */
    private void playEnterSvga(final String svga_url, final String userHead, final String user_id, final String user_card_number, final String gab_image, final String nickname, final String wealthLevel, final String charmLevel, final String medal, final String nameColor) {

        // Local effect path: a value starting with http keeps only the part after the last slash,
        // so a URL ending in /mount.svga becomes SVGA_DIR + "mount.svga". A bare name such as
        // horse becomes SVGA_DIR + "horse.svga". The http prefix already covers https.
        String svgaPath;
        if (svga_url.startsWith("http") || svga_url.startsWith("https")) {
            String subSvgStr = svga_url.substring(svga_url.lastIndexOf("/") + 1);
            svgaPath = FileUtil.SVGA_DIR + subSvgStr;
        } else {
            svgaPath = FileUtil.SVGA_DIR + svga_url + ".svga";
        }
        boolean fileIsExists = FileUtil.isFileExists(svgaPath);

        // With no effect or no local file, the entry message goes out at once with an empty
        // avatar. Only a missing file for a non-empty URL is written to the file log.
        if (TextUtils.isEmpty(svga_url) || !fileIsExists) {
            //若坐骑链接为空 或者本地文件不存在  发进场消息
            LiveRoomMessageHelper.getInstance().addFullChatMessage("", user_id, user_card_number, gab_image, nickname, wealthLevel, charmLevel, "进入直播间", medal, nameColor, 100);
            if (!TextUtils.isEmpty(svga_url) && !fileIsExists) {
                FileLogger.write(TAG, "坐骑加载失败___本地无特效文件___user_id: " + user_id + "______svga_url: " + svga_url);
            }
        } else {
            // The listener is replaced on the shared queue before enqueueing. Both ready and error
            // post the entry message with the avatar, so the entry message follows the effect's
            // outcome instead of racing it.
            interactionManager.setListener(new GiftAnimationQueue.AnimationListener() {
                @Override
                public void onReady() {
                    FileLogger.write(TAG, "坐骑加载完成______user_id: " + user_id + "______svga_url: " + svga_url);
                    //只有坐骑加载完成 再发进场消息
                    LiveRoomMessageHelper.getInstance().addFullChatMessage(userHead, user_id, user_card_number, gab_image, nickname, wealthLevel, charmLevel, "进入直播间", medal, nameColor, 100);
                }

                @Override
                public void onError() {
                    FileLogger.write(TAG, "坐骑加载失败______user_id: " + user_id + "______svga_url: " + svga_url);
                    //坐骑解析失败，也发进场消息
                    LiveRoomMessageHelper.getInstance().addFullChatMessage(userHead, user_id, user_card_number, gab_image, nickname, wealthLevel, charmLevel, "进入直播间", medal, nameColor, 100);
                }
            });
            interactionManager.enqueueSvga(user_id, svgaPath);
        }

    }

    // 处理管理员任免消息
    private void handleManagerChange(ChatEntity chatEntity, boolean isManager, boolean type) {
        // The online member list is refreshed first, even if the fragment is already detached and
        // the rest is skipped.
        requestOnlineTopMemberList();
        if (getActivity() == null) {
            return;
        }
        // type false is a room broadcast about some user; type true is a confirmation to the user
        // who performed the change.
        if (!type) {
            // When the change targets the current user, the local isManager flag is updated and a
            // dialog is shown; otherwise the change is announced on the public chat with the given
            // entity.
            if (chatEntity.getPointid().equals(UserSession.getUserid())) {
                String text;
                if (isManager) {
                    text = "恭喜，你已经被主播任命为管理员，可点击观众资料进行秩序管理";
                    this.isManager = true;
                } else {
                    text = "你已被主播撤销管理权限";
                    this.isManager = false;
                }
                showTipDialog(text);
            } else {
                chatEntity.setMsgContent(isManager ? " 被任命为管理员" : " 被撤销管理员");
                LiveRoomMessageHelper.getInstance().addChatMessage(chatEntity);//在公屏提示
            }
        } else {
            showTipDialog(isManager ? "你已成功任命管理员！管理员可以处罚直播间用户禁言、移出直播间" : "你已撤销该用户的管理权限");
        }
    }

    /**
     * Configures the danmaku view once; if danmakuView is null nothing is set up, and
     * danmakuContext stays null.
     */
    private void initDanmaku() {
        if (danmakuView!=null){
            // 设置最大显示行数
            Map<Integer, Integer> maxLinesPair = new HashMap<>();
            // Right-to-left scrolling comments are capped at 3 lines. Overlap is disabled for
            // scrolling and top-fixed types, with a 40 margin between items.
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行
            // 设置是否禁止重叠
            Map<Integer, Boolean> overlappingEnablePair = new HashMap<>();
            overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
            overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, false);

            danmakuCacheStuffer = new TagDanmakuCacheStuffer(getActivity());
            danmakuContext = DanmakuContext.create();
            // Comments are drawn with a stroke style of width 3 and a 1.2 speed and text scale.
            // Duplicate merging is off, so identical comments each appear.
            danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                    .setCacheStuffer(danmakuCacheStuffer, null).setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair).setDanmakuMargin(40);
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                // Playback starts only once the view reports it is prepared, since prepare below
                // runs before the view can draw.
                @Override
                public void prepared() {
                    danmakuView.start();
                }
            });
            danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    boolean result = false;
                    // Only the most recent comment under the touch is used. Its tag was stored as
                    // a map whose user_id value is a String, so the unchecked cast reads it
                    // correctly.
                    BaseDanmaku latest = danmakus.last();
                    if (latest != null) {
                        Map<String, String> dataMap = (Map<String, String>) latest.tag;
                        if (dataMap != null) {

                            String userId = dataMap.get("user_id");
                            // Tapping your own comment opens the anchor info dialog; tapping
                            // anyone else's looks that user up.
                            if (UserSession.getUserid().equals(userId)) {
                                showAnchorInfoDialog();
                            } else {
                                queryOnlineUser(userId, false);
                            }
                        }
                        // The click counts as handled whenever a comment was hit, even one without
                        // a tag map.
                        result = true;
                    }
                    return result;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
            danmakuParser = createDanmakuParser();
            danmakuView.prepare(danmakuParser, danmakuContext);
            danmakuView.enableDanmakuDrawingCache(true);

            // 定义一个包含淡入和垂直滑动动画的动画集合
            AnimationSet shopCarAnimation1s = new AnimationSet(true);
            // 透明度从0到1，从全透明到完全不透明
            Animation alphaAnimation1 = AnimUtils.createFadeAnimation(700L, 0.0f, 1.0f);
            shopCarAnimation1s.addAnimation(alphaAnimation1);
            //再添加一个滑动效果的动画
            Animation translateAnimation1 = AnimUtils.createVerticalSlide(300L, 1.0f, 0.0f);
            shopCarAnimation1s.addAnimation(translateAnimation1);
            //设置动画执行的监听
            shopCarAnimation1s.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The picker becomes visible as the show animation starts, so it is seen while
                    // fading in.
                    chooseDanLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // 定义一个包含淡出和垂直滑动动画的动画集合
            AnimationSet shopCarAnimation1e = new AnimationSet(true);
            // 透明度从1到0，从完全不透明到全透明
            Animation alphaAnimation2 = AnimUtils.createFadeAnimation(700L, 1.0f, 0.0f);
            shopCarAnimation1e.addAnimation(alphaAnimation2);
            //再添加一个滑动效果的动画
            Animation translateAnimation2 = AnimUtils.createVerticalSlide(300L, 0.0f, 1.0f);
            shopCarAnimation1e.addAnimation(translateAnimation2);
            //设置动画执行的监听
            shopCarAnimation1e.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE rather than GONE, so the picker keeps its layout space after
                    // hiding.
                    chooseDanLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // The level is parsed once here, so later level changes are not seen by the click
            // handler; a non-numeric level throws before the listener is attached.
            int level = Integer.parseInt(UserSession.getLevel());
            danImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (danmakuEnabled) {
                        danImage.setImageResource(R.drawable.dan_false);
                        chooseDanLayout.startAnimation(shopCarAnimation1e);
                        danmakuEnabled = false;
                    } else {
                        // Below level 17 with no guard, the mode stays off; the user sees the
                        // requirement, the guard panel is swapped for the bottom menu and the
                        // keyboard is raised instead.
                        if (level < 17 && !hasGuard() ) {
                            showTipDialog("用户等级达到17级或开通白银/黄金守护即可开启炫彩弹幕功能");
                            guardView.setVisibility(View.GONE);
                            bottomMenuView.setVisibility(View.VISIBLE);
                            KeyboardUtils.showSoftInput(inputEdit);
                        } else {
                            danImage.setImageResource(R.drawable.dan_true);
                            chooseDanLayout.startAnimation(shopCarAnimation1s);
                            danmakuEnabled = true;
                        }
                    }
                }
            });
        }

    }

    /**
     * Supplies an empty comment set, so the view starts with nothing preloaded and only gets items
     * through addDanmaku.
     */
    public BaseDanmakuParser createDanmakuParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }


    /**
     * Adds one scrolling comment at the view's current time so it appears immediately. Content
     * containing blocked text is dropped entirely, while other content goes through maskBadWords.
     */
    private void showDanmaku(int contentType, String userId, String userName, String content) {
        // danmakuContext must already exist from initDanmaku, since it is used before any null
        // check.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        boolean hasSensitiveWords = KeywordFilter.getInstance().containsBlockedText(content);
        if (hasSensitiveWords) {
            return;
        }
        String newContent = KeywordFilter.getInstance().maskBadWords(content, content);

        Drawable drawable;
        // contentType 1 picks the colourful background; every other value gets the normal one.
        if (contentType == 1) {
            drawable = hx.a(mContext, R.drawable.corners_danmu_dazzle);
        } else {
            drawable = hx.a(mContext, R.drawable.corners_danmu_normal);
        }
        // The shown text and background travel in the tag map, with empty text and zero text size
        // on the item itself. The same map supplies user_id to the click handler.
        Map<String, Object> dataMap = new HashMap<>(16);
        dataMap.put("user_id", userId);
        dataMap.put("content", userName + "：" + newContent);
        dataMap.put("danmabg", drawable);
        danmaku.tag = dataMap;
        danmaku.textSize = 0;
        danmaku.padding = 10;
        danmaku.text = "";
        danmaku.priority = 0;
        danmaku.isLive = false;
        danmaku.setTime(danmakuView.getCurrentTime());
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = 0;
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Brings the checkpoint widget above its siblings so it receives taps. anotherFullUrl is read
     * at tap time, so it reflects the latest applyActivityInfo.
     */
    private void initCheckPointClick() {
        if ((ZegoLiveActivity) mContext != null && checkPointView != null) {
            checkPointView.bringToFront();
            checkPointView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        LiveUiUtils.showAnchorChallengeDialog(getActivity().getSupportFragmentManager(), anotherFullUrl);
                    }
                }
            });
        }
    }




    /**
     * Updates the challenge widget. The success dialog needs a non-empty new-point list and a new
     * checkpoint that is non-empty, not "0" and different from a non-"0" old one; for example, old
     * "3" and new "4" show it, while old "0" and new "1" do not.
     */
    private void updateCheckPoint(String checkpoint, int point, List<String> receiveNewPoint) {
        if (checkPointView == null || getActivity() == null) {
            return;
        }

        if (!checkPointView.isSwitchHost()) {
            String old_checkpoint = checkPointView.getCurrentCheckPoint();
            if (receiveNewPoint != null && receiveNewPoint.size() != 0 && !TextUtils.isEmpty(checkpoint) && !"0".equals(checkpoint) && !"0".equals(old_checkpoint) && !checkpoint.equals(old_checkpoint)) {
                LiveUiUtils.showChallengeSuccessDialog(((FragmentActivity) mContext).getSupportFragmentManager(),checkpoint);
            }
        } else {
            // Right after a host switch, the first update is absorbed without a dialog, and the
            // flag is cleared so the next update is compared normally.
            checkPointView.setSwitchHost(false);
        }

        // A checkpoint of "-1" hides the challenge display, but the count and progress are still
        // written.
        if ("-1".equals(checkpoint)) {
            checkPointView.setChallengeVisible(false);
        } else {
            checkPointView.setChallengeVisible(true);
        }

        checkPointView.setCheckPointCount(checkpoint);
        checkPointView.setCheckPointProgress(point);

    }

    // 显示提示dialog
    private void showTipDialog(String content) {
        // Needs an attached activity. The message text is also the dialog's tag, so identical
        // messages share a tag.
        Bundle bundle = new Bundle();
        bundle.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
        bundle.putString(CenterTipsDialog.KEY_DESCRIBE, content);
        CenterTipsDialog tipDialog = new CenterTipsDialog();
        tipDialog.setArguments(bundle);
        tipDialog.showDialog(getActivity().getSupportFragmentManager(), content);
    }

    private List<LiveActivityEntity.FirstPunchListBean> first_punch_list;
    private String baseUrl;
    private String anotherBaseUrl;

    private String fullUrl;
    private String anotherFullUrl;

    /**
     * 获取活动信息
     */
    private void loadActivityInfo() {
        // When mustRefreshTimeout returns true, cached JSON is parsed instead of calling the
        // server. Gson returns null for a null string, and applyActivityInfo ignores null.
        if (LiveUiUtils.mustRefreshTimeout("query_activity_time")) {
            Gson gs = new Gson();
            String jsonData = LiveUiUtils.getCachedString(LiveUiUtils.ACTIVITY_JSON_KEY);
            LiveActivityEntity data = gs.fromJson(jsonData, LiveActivityEntity.class);
            applyActivityInfo(data);
        } else {
            // A failed request is ignored, leaving the previous settings and URLs in place.
            LiveRoomApi.getInstance().getLiveActivity(room_id, anchor_id, edition, new ResponseCallback<LiveActivityEntity>() {
                @Override
                public void onSuccess( LiveActivityEntity data) {
                    applyActivityInfo(data);

                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    private void applyActivityInfo(LiveActivityEntity data) {
        // Responses with a non-zero errno, or arriving after the fragment detached, change
        // nothing.
        if (data == null || getActivity() == null || data.getErrno() != 0) return;

        LiveActivityEntity.DataBean dataBean = data.getData();

        int isShowEmotion = dataBean.getIs_emoticon();
        if (iv_emoticon != null) {
            // The emoticon button appears only when is_emoticon is exactly 1.
            if (1 == isShowEmotion) {
                iv_emoticon.setVisibility(View.VISIBLE);
            } else {
                iv_emoticon.setVisibility(View.GONE);
            }
        }

        int is_luck_menu = dataBean.getIs_luck_menu();
        if (ivIcon5 != null) {
            // The luck menu icon is shown only to viewers, never to the anchor.
            if (is_luck_menu == 1 && !LiveConstants.isAnchor) {
                ivIcon5.setVisibility(View.VISIBLE);
            } else {
                ivIcon5.setVisibility(View.GONE);
            }
        }

        // 运气转盘活动数据
        baseUrl = dataBean.getLunck_whell();
        anotherBaseUrl = dataBean.getTreasure_chest_url();
        treasure_chest_mark = dataBean.getTreasure_chest_mark();
        first_punch_list = data.getFirst_punch_list();

        // Runs only after the base URLs, chest marks and punch list above are stored.
        buildUrls();

        List<LiveActivityEntity.DataBean.FloatWindowBean> banners = dataBean.getFloat_window();
        setupBannerWindows(banners);

        PrefStore ps = new PrefStore(PrefStore.SETTING_FILE);
        // The luck prompt defaults to shown when the setting has never been saved.
        boolean isShowLuck = ps.getBoolean("is_show_luck", true);

        // goLuck dialog
        int waitTimes = dataBean.getLuck_nums();
        // The prompt appears only for viewers with a positive wait count. Its confirm action reads
        // fullUrl when tapped, not when the prompt was built.
        if (!LiveConstants.isAnchor && isShowLuck && waitTimes > 0) {
            LiveUiUtils.showGoLuckDialog(getActivity().getSupportFragmentManager(), waitTimes + "", new GoLuckDialog.LuckListener() {
                @Override
                public void onConfirm() {
                    LiveUiUtils.showLuckWheelDialog(getActivity().getSupportFragmentManager(), fullUrl, anchor_id, room_id);
                }
            });
        }

        envelopesInfo = data.getEnvelopesInfo();
    }



    private RedEnvelopesEntity redEnvelopesEntity;

    /**
     * 请求红包信息
     */
    private void requestRedEnvelope(String envelopesId) {
        // Mutates the entity kept from the previous response and reuses it as the request. A null
        // id keeps the envelope id from the last response.
        redEnvelopesEntity.setUser_id(UserSession.getUserid());
        redEnvelopesEntity.setRoom_id(room_id);
        if (envelopesId != null) {
            redEnvelopesEntity.setEnvelopes_id(envelopesId);
        }
        LiveRoomApi.getInstance().getRedEnvelopes(redEnvelopesEntity, new ResponseCallback<RedEnvelopesEntity>() {
            @Override
            public void onSuccess( RedEnvelopesEntity data) {
                if (data == null) {
                    FileLogger.write("envelopes","data == null");
                    return;
                }
                if (getActivity() == null) return;
                redEnvelopesEntity = data;
                // A missing or empty envelope list hides the envelope area.
                if (data.getData() == null || data.getData().getHongbao() == null || data.getData().getHongbao().size() == 0) {
                    envelopeLayout.setVisibility(View.GONE);
                } else {
                    List<RedEnvelopesEntity.DataBean.HongbaoBean> hongbao = data.getData().getHongbao();
                    // Only the first envelope is examined; a value of 1 hides the area, otherwise
                    // the countdown starts.
                    if (hongbao.get(0).getGethongbao() == 1) {
                        envelopeLayout.setVisibility(View.GONE);
                    } else {
                        // Both times arrive in seconds and are scaled to milliseconds, so
                        // keep_time 30 gives 30000.
                        long keepTime = hongbao.get(0).getKeep_time() * 1000;
                        long inherent_time = hongbao.get(0).getInherent_time() * 1000;

                        showEnvelopesLayout();
                        btnPrimary.setVisibility(View.VISIBLE);
                        if (chatMessageHelper != null) {
                            chatMessageHelper.resetCountdown();
                        }
                        // These statics must be set before startEnvelopeCountdown, because
                        // getInstance reads finishTimeMillis.
                        unnamed.CountdownTextTimer.finishTimeMillis = keepTime;
                        unnamed.CountdownTextTimer.offsetMillis = inherent_time;
                        startEnvelopeCountdown();

                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    private void startEnvelopeCountdown(){
        // Replaces the held timer with one for the current finish time and binds it to the
        // envelope layout and button before starting.
        chatMessageHelper = unnamed.CountdownTextTimer.getInstance(unnamed.CountdownTextTimer.finishTimeMillis);
        chatMessageHelper.setLayoutAndButton(envelopeLayout, btnPrimary);
        chatMessageHelper.startCountdown(true);
    }

    private void showSendEnvelopesDialog(){
        try {
            // Throttled by the click interval check, so rapid taps open only one dialog; any
            // exception while showing it is only printed.
            if (LiveUiUtils.isClickIntervalPassed()) {
                SendRedEnvelopesDialog dialog = new SendRedEnvelopesDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("envelopes_info", envelopesInfo);
                bundle.putString("room_id", room_id);
                dialog.setArguments(bundle);
                dialog.showDialog(getActivity().getSupportFragmentManager(), "send_red");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
