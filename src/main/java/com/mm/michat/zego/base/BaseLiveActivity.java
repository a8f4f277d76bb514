/*
 * Runs a live-room screen on the Zego SDK. It binds a pool of ViewLive slots into mViewLiveList
 * (the big view, two PK views, then the horizontal list children), gives publish and play streams
 * the first free slot, and shifts later slots down when a played stream leaves. Before
 * broadcasting, a setup layer collects a cover photo, title, sticker text and position, beauty
 * settings, protocol consent and a share target. onStartClicked checks these in a fixed order and
 * then either uploads the cover or restarts the room under a fresh stream id. PK score, state and
 * result views are driven through updatePkProgress and showPkState, and subclasses fill in the
 * abstract hooks at the end.
 */
package com.mm.michat.zego.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.faceunity.nama.FURenderer;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.dialog.LiveStickersDialog;
import com.mm.michat.zego.dialog.StickersGravityDialog;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.model.UploadLiveResultEntity;
import com.mm.michat.zego.widgets.VerticalViewPager;
import com.mm.michat.zego.widgets.ViewLive;
import com.mob.tools.gui.RoundRectLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zego.zegoavkit2.camera.ZegoCamera;
import com.zego.zegoavkit2.camera.ZegoCameraFocusMode;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.PictureResultParser;
import unnamed.DensityUtil;
import unnamed.Logger;
import unnamed.KeyboardUtils;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.ShareEvent;
import unnamed.ShareContent;
import unnamed.QzoneShareHelper;
import unnamed.QqShareHelper;
import unnamed.WechatShareHelper;
import unnamed.ShareListener;
import unnamed.PhotoPicker;
import unnamed.AnalyticsEvent;
import unnamed.LiveRoomApi;
import unnamed.AppConfigManager;
import unnamed.LiveUiUtils;
import unnamed.UserSession;
import unnamed.AppInstallChecker;
import unnamed.LoadingDialog;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import unnamed.FileLogger;
import unnamed.MixStreamManager;
import unnamed.LiveRoomMessageSender;
import unnamed.AnimationUtil;
import unnamed.SoftKeyboardWatcher;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.app.FragmentManager;
import android.app.AlertDialog;

/**
 * Subclasses supply the abstract hooks for room views, slot preparation and state refreshes. Most
 * methods read view fields that only initViews and bindViews fill in, so they assume both have
 * already run.
 */
public abstract class BaseLiveActivity extends AbsBaseLiveActivity implements View.OnClickListener {

    /**
     * Prefix for log lines about the local user's own actions, as in "MySelf: start
     * publishing(id)", which keeps them apart from lines tagged with other users' names in
     * onStreamsAdded and onStreamsDeleted.
     */
    public static final String MY_SELF_TAG = "MySelf";

    // Audio parameters Example.
    static final int AUDIO_CHANNEL_COUNT = 2;
    /**
     * onAuxCallback writes the literals 2 and 44100 into AuxData rather than reading these
     * constants, so a change here does not reach it.
     */
    static final int AUDIO_SAMPLE_RATE = 44100;

    /**
     * Taken from the runtime class, so log lines carry the subclass name rather than
     * BaseLiveActivity.
     */
    String TAG = getClass().getSimpleName();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_room;
    }


    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
    }

    /**
     * Runs before bindViews and prepares what it needs: the shared ZegoLiveRoom from
     * MixStreamManager, the inflated room container and the fragment container inside it. Every
     * later findViewById in this class searches mRoomContainerView rather than the activity
     * window.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 获取全局变量zegoLiveRoom
        mZegoLiveRoom = MixStreamManager.getInstance().getZegoLiveRoom();

        mViewPager = (VerticalViewPager) findViewById(R.id.view_pager);
        // Inflated with a null parent, so nothing attaches the container to the window here; the
        // view lookups that follow work on the detached tree.
        mRoomContainerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_room_container, null);
        mFragmentContainer = (FrameLayout) mRoomContainerView.findViewById(R.id.fragment_container);
        // Subclass hook, called only once the container and fragment container exist so that it
        // can look up views in them.
        initRoomViews();

        // Registers for call-state changes; clearAll is where the listener is removed again.
        initPhoneStateListener();

        // The layout params are changed in place and setLayoutParams is not called, so the
        // full-screen pixel size takes effect when the view is next measured.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRoomContainerView.findViewById(R.id.textureView).getLayoutParams();
        int height = getWindowManager().getDefaultDisplay().getHeight();//屏幕高
        int width = getWindowManager().getDefaultDisplay().getWidth();//屏幕宽
        params.height = height;
        params.width = width;

        // Registration is what lets the two @Subscribe onEventBus methods receive AnalyticsEvent
        // and ShareEvent posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void bindViews(Bundle savedInstanceState) {

        mOtherAnchorLayout = (LinearLayout) mRoomContainerView.findViewById(R.id.ll_other_anchor);
        mOtherAnchorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LiveConstants.otherAnchorId is read at click time, so whatever value is current
                // when the user taps decides the page switched to.
                switchToAnchor(LiveConstants.otherAnchorId);
            }
        });

        mStickersEdit = (EditText) mRoomContainerView.findViewById(R.id.et_stickers);

        mStickersLayout = (LinearLayout) mRoomContainerView.findViewById(R.id.ll_stickers);
        mStickersContentLayout = (LinearLayout) mRoomContainerView.findViewById(R.id.ll_stickers_content);
        mLiveStickersLayout = (RelativeLayout) mRoomContainerView.findViewById(R.id.rl_live_stickers);
        mStickersBgLayout = (RelativeLayout) mRoomContainerView.findViewById(R.id.rl_stickers_bg);
        mStickersText = (TextView) mRoomContainerView.findViewById(R.id.tv_stickers);
        mCloseStickersIcon = (ImageView) mRoomContainerView.findViewById(R.id.iv_close_stickers);

        mPcBgView = mRoomContainerView.findViewById(R.id.view_pc_bg);
        mBigViewLive = (ViewLive) mRoomContainerView.findViewById(R.id.vl_big_view);
        mPkAnchorLive1 = (ViewLive) mRoomContainerView.findViewById(R.id.viewlist_pk_auchor1);
        mPkAnchorLive2 = (ViewLive) mRoomContainerView.findViewById(R.id.viewlist_pk_auchor2);
        mLiveDisplayLayout = (RelativeLayout) mRoomContainerView.findViewById(R.id.layout_live_display_view);
        mVideoTextureView = (TextureView) mRoomContainerView.findViewById(R.id.video_view);
        mCloudVideoView = (TXCloudVideoView) mRoomContainerView.findViewById(R.id.txCloundViewView);

        mViewListPkLayout = (LinearLayout) mRoomContainerView.findViewById(R.id.ll_viewlist_pk);

        mWechatShareIcon = (ImageView) mRoomContainerView.findViewById(R.id.iv_share_wechat);
        mFriendsShareIcon = (ImageView) mRoomContainerView.findViewById(R.id.iv_share_friends);
        mQqShareIcon = (ImageView) mRoomContainerView.findViewById(R.id.iv_share_qq);
        mQzoneShareIcon = (ImageView) mRoomContainerView.findViewById(R.id.iv_share_qize);
        // 1v1
        if (mBigViewLive != null) {
            mBigViewLive.setActivityHost(this);
            mBigViewLive.setZegoLiveRoom(mZegoLiveRoom);
            // The callback returns mSelfStreamId each time it is asked, so it reports the id that
            // restartRoom assigns later, not the one present at bind time.
            mBigViewLive.setShareToQQCallback(new ViewLive.ShareToQQCallback() {
                @Override
                public String getShareId() {
                    return mSelfStreamId;
                }
            });
            mViewLiveList.add(mBigViewLive);
        }
        // pk模式
        if (mPkAnchorLive1 != null) {
            mPkAnchorLive1.setActivityHost(this);
            mPkAnchorLive1.setZegoLiveRoom(mZegoLiveRoom);
            mViewLiveList.add(mPkAnchorLive1);
        }

        if (mPkAnchorLive2 != null) {
            mPkAnchorLive2.setActivityHost(this);
            mPkAnchorLive2.setZegoLiveRoom(mZegoLiveRoom);
            mViewLiveList.add(mPkAnchorLive2);
        }
        // The big view is passed as the swap target, so tapping any horizontal list slot exchanges
        // that slot with the big view.
        bindViewLiveClicks(mBigViewLive);

        // 是否点击聚焦预览中心点
        mBigViewLive.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean ret = false;

                // When touch focus is off the listener returns false and the view handles touches
                // normally. When it is on, every event is consumed, but only ACTION_DOWN moves the
                // camera focus.
                if (mFocusOnTouch) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // getFocusPoint turns pixels into fractions of the first slot's size,
                            // e.g. a tap at (540, 960) on a 1080x1920 view gives (0.5, 0.5).
                            List<Float> focusPoint = getFocusPoint(event.getX(), event.getY());
                            ZegoCamera.setCamFocusPoint(focusPoint.get(0), focusPoint.get(1), 0);
                            ZegoCamera.setCamFocusMode(ZegoCameraFocusMode.AUTO, 0);
                            break;

                        default:
                            break;
                    }
                    ret = true;
                }

                return ret;
            }
        });

        findPkViews();
        findPkFollowViews();

        mBeautyLayout = (RelativeLayout) mRoomContainerView.findViewById(R.id.rl_beauty);
        mBeautyControlView = (MyBeautyControlView) mRoomContainerView.findViewById(R.id.mybeautyview);

        // With mSkipSetup set, the setup layer is skipped and the room fragment is shown at once.
        // Otherwise initBeautyAndShareViews wires the cover, protocol, beauty and share controls.
        if (!mSkipSetup) {
            initBeautyAndShareViews();
        } else {
            mBeautyControlView.setShowToast(false);
            mBeautyLayout.setVisibility(View.GONE);
            mFragmentContainer.setVisibility(View.VISIBLE);
        }

        initEditListeners();
    }

    /**
     * Sets up the sticker text flow. Enter in the editor commits the text and hides the keyboard,
     * the keyboard-hide callback then shows the live sticker and opens the position dialog, and
     * the chosen position reaches setStickersGravity.
     */
    private void initEditListeners() {
        mStickersEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                String stickersText = mStickersEdit.getText().toString();
                // Empty text only shows a toast and returns false, so the editor and keyboard stay
                // open.
                if (TextUtils.isEmpty(stickersText)){
                    ToastUtil.showToast("请输入贴纸内容");
                } else if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    mStickersText.setText(stickersText);
                    mBeautyLayout.setVisibility(View.VISIBLE);
                    mStickersContentLayout.setVisibility(View.GONE);
                    // The commit is carried to keyboardHide through this flag, so the position
                    // dialog opens only after the keyboard has gone.
                    mStickersPending = true;

                    KeyboardUtils.hideSoftInput(mStickersEdit);
                    ret = true;

                }
                return ret;
            }
        });

        SoftKeyboardWatcher.setListener(this, new SoftKeyboardWatcher.OnSoftKeyboardChangeListener() {
            @Override
            public void keyboardShow(int height) {
            }

            @Override
            public void keyboardHide(int height) {
                // Returns early if either layout field is still null when the keyboard hides.
                if (mStickersContentLayout==null || mBeautyLayout==null){
                    return;
                }
                // Any keyboard dismissal while the editor is showing brings the setup layer back,
                // whether or not text was committed.
                if (mStickersContentLayout.getVisibility() == View.VISIBLE) {
                    mBeautyLayout.setVisibility(View.VISIBLE);
                    mStickersContentLayout.setVisibility(View.GONE);
                }
                if (mStickersPending) {
                    // Cleared before the dialog is shown, so one commit opens the position dialog
                    // only once even if the keyboard hides again.
                    mStickersPending = false;
                    mLiveStickersLayout.setVisibility(View.VISIBLE);
                    LiveUiUtils.showStickersGravityDialog(getSupportFragmentManager(), mStickersGravity,
                            new StickersGravityDialog.OnGravitySelectedListener() {
                                @Override
                                public void onGravitySelected(int position) {
                                    setStickersGravity(position);
                                }
                            });

                }

            }
        });

        mStickersLayout.setOnClickListener(this);
        mCloseStickersIcon.setOnClickListener(this);
        mLiveStickersLayout.setOnClickListener(this);
    }

    /**
     * Swaps the setup layer for the sticker editor. Focus and the soft keyboard are requested 100
     * ms later through mHandler, after the visibility change has been posted.
     */
    private void showStickersEditor() {
        mBeautyLayout.setVisibility(View.GONE);
        mStickersContentLayout.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStickersEdit.setFocusable(true);
                mStickersEdit.setFocusableInTouchMode(true);
                mStickersEdit.requestFocus();
                KeyboardUtils.showSoftInput(mStickersEdit);
            }
        },100);
    }

    /**
     * Stores the position, which uploadCoverAndStart sends with the cover, and places the live
     * sticker. Position 0 centres it horizontally 60dp from the top, 1 puts it 200dp down and 15dp
     * from the left, and 2 aligns it right 200dp down with a 15dp right margin. Any other value
     * leaves wrap-content params at the parent's top-left, because fresh params replace all
     * earlier rules.
     */
    public void setStickersGravity(int gravity) {
        mStickersGravity = gravity;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (gravity) {
            case 0: // 上
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.topMargin = DensityUtil.dip2px(this, 60);
                break;
            case 1: // 左
                layoutParams.topMargin = DensityUtil.dip2px(this, 200);
                layoutParams.leftMargin = DensityUtil.dip2px(this, 15);
                break;
            case 2: // 右
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.topMargin = DensityUtil.dip2px(this, 200);
                layoutParams.rightMargin = DensityUtil.dip2px(this, 15);
                break;
            default:
                break;
        }
        mLiveStickersLayout.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing until bindViews has set mLiveStickersLayout.
     */
    public void setStickersVisible(boolean visible) {
        if (mLiveStickersLayout != null) mLiveStickersLayout.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up the PK progress bar, score labels and the three result images that updatePkProgress
     * and hideAllPkView change.
     */
    void findPkViews() {
        mPkProgressLayout = (RelativeLayout) mRoomContainerView.findViewById(R.id.layout_pk_progress);
        mPkProgressBar = (ProgressBar) mRoomContainerView.findViewById(R.id.pk_progressBar);
        mMyAnchorText = (TextView) mRoomContainerView.findViewById(R.id.txt_mine_auchor);
        mOtherAnchorText = (TextView) mRoomContainerView.findViewById(R.id.txt_other_auchor);
        mPkWinImage = (ImageView) mRoomContainerView.findViewById(R.id.img_myhost_pk_result);
        mPkLoseImage = (ImageView) mRoomContainerView.findViewById(R.id.img_other_pk_result);
        mPkPeaceImage = (ImageView) mRoomContainerView.findViewById(R.id.img_pk_peace);

    }

    /**
     * Looks up the PK follow views; updatePkProgress reveals mPkFollowMainLayout the first time a
     * score arrives.
     */
    void findPkFollowViews() {
        mPkFollowHead = (CircleImageView) mRoomContainerView.findViewById(R.id.img_pk_follow_head);
        mPkFollowNickname = (TextView) mRoomContainerView.findViewById(R.id.img_pk_follow_nickname);
        mPkFollowText = (TextView) mRoomContainerView.findViewById(R.id.txt_pk_follow);
        mPkFollowLayout = (LinearLayout) mRoomContainerView.findViewById(R.id.layout_pk_follow);
        mPkFollowMainLayout = (RelativeLayout) mRoomContainerView.findViewById(R.id.layout_pk_follow_main);
    }

    /**
     * Shows both scores and a progress bar for our side's share, clamped to 2..98 so neither
     * side's part ever vanishes completely, then sets the result images by state. Values of state
     * that match none of the four PK constants only update the labels and the bar.
     */
    public void updatePkProgress(int my, int other, int state) {
        // 刷新pk进度条
        // pk连线 更新进度条和pk得分
        mMyAnchorText.setText("我方 " + my);
        mOtherAnchorText.setText(other + " 对方");
        if (mPkFollowMainLayout.getVisibility() == View.GONE) {
            mPkFollowMainLayout.setVisibility(View.VISIBLE);
        }

        // The starting value of 2.0 doubles as the floor: it stays when the computed share is
        // below 2.
        double process = 2.0;
        // With no points on either side the bar sits at an even 50.
        if (my == 0 && other == 0) {
            process = 50;
        } else {
            // The calcRatio result is scaled by 100 and capped at 98; e.g. 0.995 gives 99.5, which
            // is shown as 98, while 0.01 gives 1, which is below 2, so the bar shows 2.
            double value = LiveUiUtils.calcRatio(my, my + other) * 100;
            if (value > 98) {
                value = 98;
            }
            if (!(value < 2)) {
                process = value;
            }
        }

        // 显示pk进度条
        if (mPkProgressLayout.getVisibility() != View.VISIBLE) {
            mPkProgressLayout.setVisibility(View.VISIBLE);
        }

        // The cast truncates, so 73.9 is shown as 73.
        mPkProgressBar.setProgress((int) process);
        // At the end of a PK a tie shows only the peace image. Otherwise both result images are
        // shown: when our score is higher, mPkWinImage gets live_win_pic and mPkLoseImage gets
        // live_lose_pic, and the two drawables are swapped when it is lower. A drawable is
        // assigned only at the moment its image turns from GONE to VISIBLE.
        if (state == mPkStateEnd) {
            if (my == other) {
                if (mPkPeaceImage.getVisibility() == View.GONE) {
                    mPkPeaceImage.setVisibility(View.VISIBLE);
                }
                if (mPkWinImage.getVisibility() == View.VISIBLE) {
                    mPkWinImage.setVisibility(View.GONE);
                }
                if (mPkLoseImage.getVisibility() == View.VISIBLE) {
                    mPkLoseImage.setVisibility(View.GONE);
                }
            } else if (my > other) {
                if (mPkPeaceImage.getVisibility() == View.VISIBLE) {
                    mPkPeaceImage.setVisibility(View.GONE);
                }
                if (mPkWinImage.getVisibility() == View.GONE) {
                    mPkWinImage.setVisibility(View.VISIBLE);
                    mPkWinImage.setImageResource(R.drawable.live_win_pic);
                }

                if (mPkLoseImage.getVisibility() == View.GONE) {
                    mPkLoseImage.setVisibility(View.VISIBLE);
                    mPkLoseImage.setImageResource(R.drawable.live_lose_pic);
                }
            } else {
                if (mPkPeaceImage.getVisibility() == View.VISIBLE) {
                    mPkPeaceImage.setVisibility(View.GONE);
                }

                if (mPkPeaceImage.getVisibility() == View.VISIBLE) {
                    mPkPeaceImage.setVisibility(View.GONE);
                }

                if (mPkWinImage.getVisibility() == View.GONE) {
                    mPkWinImage.setVisibility(View.VISIBLE);
                    mPkWinImage.setImageResource(R.drawable.live_lose_pic);
                }

                if (mPkLoseImage.getVisibility() == View.GONE) {
                    mPkLoseImage.setVisibility(View.VISIBLE);
                    mPkLoseImage.setImageResource(R.drawable.live_win_pic);
                }
            }

        } else if (state == mPkStateProgress) {

        } else if (state == mPkStateStart) {
            // 隐藏其他图标
            if (mPkPeaceImage.getVisibility() == View.VISIBLE) {
                mPkPeaceImage.setVisibility(View.GONE);
            }
            if (mPkWinImage.getVisibility() == View.VISIBLE) {
                mPkWinImage.setVisibility(View.GONE);
            }
            if (mPkLoseImage.getVisibility() == View.VISIBLE) {
                mPkLoseImage.setVisibility(View.GONE);
            }
        } else if (state == mPkStateHide) {
            hideAllPkView();
        }
    }

    /**
     * Posts the hiding to the UI thread, so it may be called from any thread. The "end" line is
     * logged once the runnable has been queued, before it runs. The try covers the posting and the
     * logging, not the hiding itself, which runs later outside it.
     */
    public void hideAllPkView() {
        try {
            FileLogger.writeLogIfEnabled("BaseLiveActivity", "hideAllPKView start");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPkProgressLayout.setVisibility(View.GONE);
                    mRoomFragment.pkLayout.setVisibility(View.GONE);
                    mPkWinImage.setVisibility(View.GONE);
                    mPkLoseImage.setVisibility(View.GONE);
                    mPkPeaceImage.setVisibility(View.GONE);
                    mPkFollowMainLayout.setVisibility(View.GONE);
                }
            });

            FileLogger.writeLogIfEnabled("BaseLiveActivity", "hideAllPKView end");
        } catch (Exception e) {
            FileLogger.writeLogIfEnabled("BaseLiveActivity", "hideAllPKView error = "+e.toString());
        }
    }

    /**
     * Runs on the calling thread, unlike hideAllPkView, and only hides the progress bar and the
     * fragment's PK layout. Any exception is caught and ignored.
     */
    public void hidePkViews() {
        try {
            if (mPkProgressLayout.getVisibility() == View.VISIBLE) {
                mPkProgressLayout.setVisibility(View.GONE);
            }
            if (mRoomFragment.pkLayout.getVisibility() == View.VISIBLE) {
                mRoomFragment.pkLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the PK timer text msg in every state. The start state shows the left avatar and hides
     * the right avatar and the punish text. The end state does the reverse, and shows the punish
     * text only when LiveConstants.isAnchor is set. Any other state hides both avatars and the
     * punish text.
     */
    public void showPkState(String msg, int pkState) {
        mPkProgressLayout.setVisibility(View.VISIBLE);
        if (pkState == mPkStateStart) {
            if (mRoomFragment.pkLayout.getVisibility() == View.GONE) {
                mRoomFragment.pkLayout.setVisibility(View.VISIBLE);
            }
            if (mRoomFragment.ivAvatarLeft.getVisibility() == View.GONE) {
                mRoomFragment.ivAvatarLeft.setVisibility(View.VISIBLE);
            }
            if (mRoomFragment.ivAvatarRight.getVisibility() == View.VISIBLE) {
                mRoomFragment.ivAvatarRight.setVisibility(View.GONE);
            }
            if (mRoomFragment.punishStopText.getVisibility() == View.VISIBLE) {
                mRoomFragment.punishStopText.setVisibility(View.GONE);
            }
        } else if (pkState == mPkStateEnd) { // PK结束
            if (mRoomFragment.pkLayout.getVisibility() == View.GONE) {
                mRoomFragment.pkLayout.setVisibility(View.VISIBLE);
            }
            if (mRoomFragment.ivAvatarLeft.getVisibility() == View.VISIBLE) {
                mRoomFragment.ivAvatarLeft.setVisibility(View.GONE);
            }
            if (mRoomFragment.ivAvatarRight.getVisibility() == View.GONE) {
                mRoomFragment.ivAvatarRight.setVisibility(View.VISIBLE);
            }

            if (mRoomFragment.punishStopText.getVisibility() == View.GONE && LiveConstants.isAnchor) {
                mRoomFragment.punishStopText.setVisibility(View.VISIBLE);
            }
        } else {
            mRoomFragment.ivAvatarLeft.setVisibility(View.GONE);
            mRoomFragment.ivAvatarRight.setVisibility(View.GONE);
            mRoomFragment.punishStopText.setVisibility(View.GONE);
        }

        mRoomFragment.pkTimeText.setText(msg);
    }

    /**
     * Any exception while loading or setting the drawable is printed and the background is left as
     * it was.
     */
    public void setRoomChangeBackground(boolean show) {
        try {
            if (show) {
                mLiveDisplayLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_room_change));
            } else {
                mLiveDisplayLayout.setBackgroundDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Mixed stream id of the anchor's PK/link output ("mix-" + publish stream). */
    protected String mMixStreamId;
    /** The mixed stream a viewer plays in place of the anchor's own stream, if any. */
    protected String mSecondaryStreamId;
    /** Streams that were in the room when this user logged in. */
    protected List<ZegoStreamInfo> mStreamInfoList = new ArrayList<>();
    /** The anchor publishes from the front camera. */
    protected boolean useFrontCam = true;

    /** Keeps a line of the room's stream log (shown in debug) and writes it to the log. */
    protected void logMessage(String message) {
        messageList.add(message);
        if (messageList.size() > 100) {
            messageList.removeFirst();
        }
        Logger.log(TAG, message);
    }

    /** The room login failed: logged and shown to the user. */
    protected void handleLoginError(int errorCode) {
        logMessage(MY_SELF_TAG + ": login room failed(" + errorCode + ")");
        ToastUtil.show("进入直播间失败(" + errorCode + ")");
    }

    /**
     * Background music to mix into the published audio. This room mixes none, so the SDK gets no
     * aux data.
     */
    protected AuxData createAuxData(int dataLen) {
        return null;
    }

    /** Tells the SDK how the screen is turned, so the published picture stays upright. */
    protected void updateViewRotation(Configuration newConfig) {
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setAppOrientation(getWindowManager().getDefaultDisplay().getRotation());
        }
    }

    /** The play urls the SDK reported for a stream: index 0 the HLS url, index 1 the RTMP url. */
    protected List<String> getPlayUrls(HashMap<String, Object> streamInfo) {
        List<String> urls = new ArrayList<>();
        if (streamInfo == null) {
            return urls;
        }
        Object hls = streamInfo.get("hlsList");
        Object rtmp = streamInfo.get("rtmpList");
        if (hls instanceof String[] && ((String[]) hls).length > 0) {
            urls.add(((String[]) hls)[0]);
        }
        if (rtmp instanceof String[] && ((String[]) rtmp).length > 0) {
            urls.add(((String[]) rtmp)[0]);
        }
        return urls;
    }

    /** Shows the background behind the split PK/link views (true) or hides it. */
    protected void setLiveBackground(boolean show) {
        if (mPcBgView != null) {
            mPcBgView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the PK list keeps its place in the layout and
     * nothing around it moves.
     */
    public void setViewListVisible(boolean visible) {
        if (visible) {
            mViewListPkLayout.setVisibility(View.VISIBLE);
        } else {
            mViewListPkLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Walks exactly two levels under ll_viewlist_pk: each LinearLayout child, and each ViewLive
     * inside it. Every slot found gets the activity and the room, and a click listener that calls
     * exchangeView with the viewLive passed in. The slots are then appended to mViewLiveList in
     * reverse of the order found.
     */
    private void bindViewLiveClicks(final ViewLive viewLive) {
        List<ViewLive> viewLiveList = new ArrayList<>();
        LinearLayout linearLayout = (LinearLayout) mRoomContainerView.findViewById(R.id.ll_viewlist_pk);
        for (int i = 0, len = linearLayout.getChildCount(); i < len; i++) {
            if (linearLayout.getChildAt(i) instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) linearLayout.getChildAt(i);
                for (int j = 0, length = ll.getChildCount(); j < length; j++) {
                    if (ll.getChildAt(j) instanceof ViewLive) {
                        // 水平列表条目
                        final ViewLive viewLive2 = (ViewLive) ll.getChildAt(j);

                        viewLive2.setActivityHost(this);
                        viewLive2.setZegoLiveRoom(mZegoLiveRoom);
                        viewLive2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewLive2.exchangeView(viewLive);
                            }
                        });

                        viewLiveList.add((ViewLive) ll.getChildAt(j));
                    }
                }
            }
        }

        // 逆序
        for (int k = viewLiveList.size() - 1; k >= 0; k--) {
            mViewLiveList.add(viewLiveList.get(k));
        }

    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
    }

    /**
     * PhoneStateListener to pause and resume video recording when receiving PHONE calls
     */
    protected PhoneStateListener mPhoneStateListener = null;

    /**
     * 通话监听
     */
    protected void initPhoneStateListener() {
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String ignored) {
                super.onCallStateChanged(state, ignored);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Idle without an earlier ring pause, such as at registration or after an
                        // outgoing call, changes nothing.
                        if (mPausedByCall) {
                            mPausedByCall = false;

                            logMessage(MY_SELF_TAG + ": call state idle");
                            // 等待充分时间以确保通话完全结束后再恢复直播
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mZegoLiveRoom.resumeModule(12);
                                }
                            }, 2000);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        logMessage(MY_SELF_TAG + ": call state ringing");
                        // The flag is set before pausing so that the later idle state knows to
                        // resume. Off-hook falls to default, so a call that never rang here does
                        // not pause the room.
                        mPausedByCall = true;

                        mZegoLiveRoom.pauseModule(12);
                        break;
                    default:
                        break;
                }
            }
        };


        // getSystemService can return null on devices without telephony; listening is then
        // skipped.
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * store multi-streams
     */

    protected LinkedList<ViewLive> mViewLiveList = new LinkedList<>();
    protected String mPublishExtra = null;

    /**
     * store publish-stream-id
     */
    public String mPublishStreamId = null;
    protected boolean mIsPublishing = false;
    protected boolean mEnableCamera = true;
    protected boolean mEnableMic = true;
    protected boolean mUseAuxAudio = false;
    /**
     * Read by the big view's touch listener; while false, touches on the big view do not move the
     * camera focus.
     */
    protected boolean mFocusOnTouch = false;
    protected int sceneMode;
    /**
     * count of played streams
     */
    protected int mStreamRefCount = 0;
    /**
     * Set only by the ringing branch and cleared by the idle branch, so each ring is followed by
     * at most one resume.
     */
    protected boolean mPausedByCall = false;
    /**
     * Opened lazily by onAuxCallback and set back to null at end of stream, so the next callback
     * reopens the asset and playback loops.
     */
    protected InputStream mPcmStream = null;
    protected List<ZegoStreamInfo> mStreamList = new ArrayList<>();
    public String mExtraInfo = null;
    protected boolean mInit = false;

    /**
     * Returns the first slot in mViewLiveList order whose isFree() is true and makes it visible.
     * When every slot is busy it returns null, and the publish and play starters then do nothing.
     */
    protected ViewLive getFreeViewLive() {
        for (int i = 0, size = mViewLiveList.size(); i < size; i++) {
            ViewLive viewLive = mViewLiveList.get(i);
            if (viewLive.isFree()) {
                viewLive.setVisibility(View.VISIBLE);
                return viewLive;
            }
        }
        return null;
    }

    /**
     * Frees the slot of streamId while keeping the occupied slots packed. Each following busy slot
     * is moved down one place: the SDK is pointed at the earlier slot's texture view and the two
     * slots are exchanged. The walk stops at the first free slot or the list end, and the slot
     * reached is set free. E.g. with [A, B, C, free], removing A moves B to 0 and C to 1, then
     * frees 2. An empty id or an id in no slot changes nothing.
     */
    protected void removeStreamAndShift(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
        int size = mViewLiveList.size();
        for (int i = 0; i < size; i++) {
            ViewLive current = mViewLiveList.get(i);
            if (streamId.equals(current.getStreamID())) {
                // 后面的流依次前移
                while (i < size - 1) {
                    ViewLive next = mViewLiveList.get(i + 1);
                    if (next.isFree()) {
                        break;
                    }
                    // The local preview is re-pointed with setPreviewView and played streams with
                    // updatePlayView, keyed by the moving slot's stream id.
                    if (next.isPublishView()) {
                        mZegoLiveRoom.setPreviewView(current.getTextureView());
                    } else {
                        mZegoLiveRoom.updatePlayView(next.getStreamID(), current.getTextureView());
                    }
                    current.exchangeView(next);
                    i++;
                    current = next;
                }
                // After the loop, i indexes the last slot of the busy run, which is now the one
                // left over.
                mViewLiveList.get(i).setFree();
                return;
            }
        }
    }

    /**
     * Frees only the first slot holding the id and leaves the others where they are;
     * onPublishStopped uses it for the publish slot.
     */
    protected void setFreeByStreamId(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
        for (int i = 0; i < mViewLiveList.size(); i++) {
            ViewLive viewLive = mViewLiveList.get(i);
            if (streamId.equals(viewLive.getStreamID())) {
                viewLive.setFree();
                return;
            }
        }
    }

    /**
     * Returns the first slot holding streamId, or null for an empty id or no match.
     */
    protected ViewLive findViewLiveByStreamId(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            return null;
        }
        for (ViewLive viewLive : mViewLiveList) {
            if (streamId.equals(viewLive.getStreamID())) {
                return viewLive;
            }
        }
        return null;
    }

    /**
     * Binds the publish stream to the first free slot and starts it. It returns when
     * mPublishStreamId is empty, when a slot already holds it, or when no slot is free. With the
     * camera off, no preview view is set and video publishing is muted right after publishing
     * starts.
     */
    protected void startPublishStream() {
        if (TextUtils.isEmpty(mPublishStreamId) || isStreamInList(mPublishStreamId)) {
            return;
        }
        ViewLive freeViewLive = getFreeViewLive();
        if (freeViewLive == null) {
            return;
        }
        freeViewLive.setStreamID(mPublishStreamId);
        freeViewLive.setPublishView(true);
        // The subclass hook runs after the slot is marked as the publish view and before any SDK
        // call.
        onPublishReady();
        logMessage(MY_SELF_TAG + ": start publishing(" + mPublishStreamId + ")");
        mZegoLiveRoom.enableTrafficControl(1, true);
        mZegoLiveRoom.setAudioChannelCount(2);
        if (mEnableCamera) {
            // The preview view is set before startPreview, so the preview draws into this slot's
            // texture view.
            mZegoLiveRoom.setPreviewView(freeViewLive.getTextureView());
            mZegoLiveRoom.startPreview();
        }
        mZegoLiveRoom.enableMic(mEnableMic);
        mZegoLiveRoom.enableCamera(mEnableCamera);
        mZegoLiveRoom.startPublishing(mPublishStreamId, mPublishExtra, mPublishFlags);
        if (!mEnableCamera) {
            mZegoLiveRoom.muteVideoPublish(true);
        }
        if (mEnableCamera) {
            mZegoLiveRoom.setPreviewViewMode(1);
        }
    }

    /**
     * Like startPublishStream, but the caller picks the slot. It also sets a watermark from the
     * asset watermark.png, in a 150x150 rectangle from (50, 20) to (200, 170) used for both
     * preview and output. The preview is started whether or not the camera is enabled.
     */
    protected void startPublishWithWatermark(ViewLive viewLive) {
        if (TextUtils.isEmpty(mPublishStreamId)) {
            return;
        }
        if (isStreamInList(mPublishStreamId)) {
            // A duplicate id shows a toast here, while startPublishStream returns silently.
            Toast.makeText(this, "流已存在", Toast.LENGTH_LONG).show();
            return;
        }
        viewLive.setStreamID(mPublishStreamId);
        viewLive.setPublishView(true);
        viewLive.setVisibility(View.VISIBLE);
        onPublishReady();
        logMessage(MY_SELF_TAG + ": start publishing(" + mPublishStreamId + ")");
        // The watermark calls are static, so they apply to the SDK as a whole and not only to this
        // room.
        ZegoLiveRoom.setWaterMarkImagePath("asset:watermark.png");
        Rect rect = new Rect();
        rect.left = 50;
        rect.top = 20;
        rect.right = 200;
        rect.bottom = 170;
        ZegoLiveRoom.setPreviewWaterMarkRect(rect);
        ZegoLiveRoom.setPublishWaterMarkRect(rect);
        mZegoLiveRoom.enableTrafficControl(3, true);
        mZegoLiveRoom.setAudioChannelCount(2);
        mZegoLiveRoom.setPreviewView(viewLive.getTextureView());
        mZegoLiveRoom.startPreview();
        mZegoLiveRoom.enableMic(mEnableMic);
        mZegoLiveRoom.enableCamera(mEnableCamera);
        mZegoLiveRoom.startPublishing(mPublishStreamId, mPublishExtra, mPublishFlags);
        mZegoLiveRoom.setPreviewViewMode(1);
    }

    /**
     * muteOn is not read; the toggle only tries to start publishing.
     */
    protected void onPublishToggle(boolean muteOn) {
        startPublishStream();
    }

    /**
     * Does nothing unless a publish start has been reported through onPublishStarted.
     * onPublishStopped frees the publish slot before the SDK stops publishing and detaches the
     * preview view.
     */
    protected void stopPublishStream() {
        if (mIsPublishing) {
            onPublishStopped(1, mPublishStreamId);
            refreshPublishState();
            logMessage(MY_SELF_TAG + ": stop publishing(" + mPublishStreamId + ")");
            mZegoLiveRoom.stopPublishing();
            mZegoLiveRoom.stopPreview();
            mZegoLiveRoom.setPreviewView(null);
        }
    }

    /**
     * Frees the slot and packs the later slots down through onPlayStopped before the SDK stops the
     * stream.
     */
    protected void stopPlayingStream(String streamID) {
        if (!TextUtils.isEmpty(streamID)) {
            onPlayStopped(1, streamID);
            mZegoLiveRoom.stopPlayingStream(streamID);
        }
    }

    /**
     * Only lowers mStreamRefCount through onPlayReleased and stops the stream. The slot keeps its
     * stream id until the caller frees it, as stopAllStreams does.
     */
    protected void stopPlayingStreamRetain(String streamID) {
        if (!TextUtils.isEmpty(streamID)) {
            onPlayReleased(1, streamID);
            mZegoLiveRoom.stopPlayingStream(streamID);
        }
    }

    /**
     * An empty id counts as present, so every start method that checks this list also refuses
     * empty ids.
     */
    public boolean isStreamInList(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            return true;
        }
        for (ViewLive viewLive : mViewLiveList) {
            if (streamId.equals(viewLive.getStreamID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plays without a view and without slot bookkeeping, so the stream never appears in
     * mViewLiveList; onStreamsAdded uses it for audio-link streams.
     */
    protected void startPlayingStreamSafe(String audioLinkStreamId) {
        if (!StringUtils4.isEmpty(audioLinkStreamId) && mZegoLiveRoom != null) {
            mZegoLiveRoom.startPlayingStream(audioLinkStreamId, null);
        }
    }

    protected void stopPlayingStreamSafe(String streamId) {
        if (!StringUtils4.isEmpty(streamId) && mZegoLiveRoom != null) {
            mZegoLiveRoom.stopPlayingStream(streamId);
        }
    }

    /**
     * Plays streamId in the first free slot. Empty and duplicate ids are logged, and duplicates
     * also shown as a toast. When no slot is free nothing happens and nothing is logged.
     */
    protected void startPlayStream(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            FileLogger.writeLogIfEnabled("BaseLiveActivity", "startPlay streamID is null");
        } else if (isStreamInList(streamId)) {
            FileLogger.writeLogIfEnabled("BaseLiveActivity", "startPlay streamID exists");
            Toast.makeText(this, "流已存在", Toast.LENGTH_SHORT).show();
        } else {
            ViewLive freeViewLive = getFreeViewLive();
            if (freeViewLive != null) {
                // The subclass hook runs before the slot is given the stream id.
                prepareStreamSlot();
                freeViewLive.setStreamID(streamId);
                freeViewLive.setPlayView(true);
                mZegoLiveRoom.startPlayingStream(streamId, freeViewLive.getTextureView());
                Logger.d("ZegoViewMode", "startPlay001");
                mZegoLiveRoom.setViewMode(1, streamId);
            }
        }
    }

    /**
     * Like startPlayStream, but plays into the caller's slot and makes it visible, without
     * checking that the slot is free.
     */
    protected void startPlayStreamInView(String streamId, ViewLive viewLive) {
        if (TextUtils.isEmpty(streamId)) {
            Logger.d("ZegoViewMode", "startPlay00000");
        } else if (isStreamInList(streamId)) {
            Toast.makeText(this, "流已存在", Toast.LENGTH_SHORT).show();
            Logger.d("ZegoViewMode", "startPlay1111111");
        } else {
            prepareStreamSlot();
            viewLive.setStreamID(streamId);
            viewLive.setPlayView(true);
            viewLive.setVisibility(View.VISIBLE);
            mZegoLiveRoom.startPlayingStream(streamId, viewLive.getTextureView());
            Logger.d("ZegoViewMode", "startPlay002");
            mZegoLiveRoom.setViewMode(1, streamId);
        }
    }

    /**
     * Stops whatever each slot holds and frees every slot. Played streams use the retain variant,
     * so slots are not shifted while the loop is walking them. A publish slot stops publishing
     * only if mIsPublishing is set.
     */
    protected void stopAllStreams() {
        for (ViewLive viewLive : mViewLiveList) {
            if (viewLive.isPublishView()) {
                Logger.d("ZegoViewMode", "stopAllStream isPublishView = " + viewLive.getStreamID());
                stopPublishStream();
            } else if (viewLive.isPlayView()) {
                Logger.d("ZegoViewMode", "stopAllStream isPlayView = " + viewLive.getStreamID());
                stopPlayingStreamRetain(viewLive.getStreamID());
            }
            viewLive.setFree();
            Logger.d("ZegoViewMode", "mListViewLive.size()=" + mViewLiveList.size());
        }
    }

    /**
     * mIsPublishing set here is what later allows stopPublishStream to act.
     */
    protected void onPublishStarted(String streamId) {
        mIsPublishing = true;
        refreshPublishState();
    }

    protected void onPublishStopped(int errCode, String streamID) {
        mIsPublishing = false;
        setFreeByStreamId(streamID);
        refreshPublishState();
    }

    /**
     * Counts played streams together with onPlayStopped and onPlayReleased, which each subtract
     * one.
     */
    protected void onStreamRetained(String streamId) {
        mStreamRefCount += 1;
    }

    /**
     * Frees and packs the stream's slot, then lowers the count.
     */
    protected void onPlayStopped(int errCode, String streamId) {
        removeStreamAndShift(streamId);
        mStreamRefCount -= 1;
    }

    protected void onPlayReleased(int errCode, String streamId) {
        mStreamRefCount -= 1;
    }

    protected void updateLiveQuality(String streamID, int level, double cpu, double rate) {
        ViewLive viewLive = findViewLiveByStreamId(streamID);
        if (viewLive != null) {
            viewLive.setLiveQuality(level, cpu, rate);
        }
    }

    /**
     * Supplies aux audio for the SDK to mix in when mUseAuxAudio is on, otherwise returns null.
     * Each call fills a buffer of dataLen bytes from the asset a.pcm. A read that returns 0 or
     * less closes the stream so the next call starts the file again. An IOException is printed and
     * the buffer is returned as it stands.
     */
    protected AuxData onAuxCallback(int dataLen) {
        AuxData auxData = null;
        if (mUseAuxAudio) {
            auxData = new AuxData();
            auxData.dataBuf = new byte[dataLen];
            try {
                AssetManager am = getAssets();
                if (mPcmStream == null) {
                    mPcmStream = am.open("a.pcm");
                }
                int len = mPcmStream.read(auxData.dataBuf);
                if (len <= 0) {
                    mPcmStream.close();
                    mPcmStream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            auxData.channelCount = 2;
            auxData.sampleRate = 44100;
        }

        return auxData;
    }

    /**
     * Same lookup and update as updateLiveQuality.
     */
    protected void refreshLiveQuality(String streamId, int status, double cpu, double rate) {
        ViewLive viewLive = findViewLiveByStreamId(streamId);
        if (viewLive != null) {
            viewLive.setLiveQuality(status, cpu, rate);
        }
    }

    /**
     * Runs refreshPlayState for every size report but changes the view mode only for streams wider
     * than tall. A portrait slot uses mode 1 or 0 depending on mMirrorView, and a landscape slot
     * always uses mode 1. Both the slot and the SDK are told.
     */
    protected void updateViewMode(String streamId, int width, int height) {
        refreshPlayState();

        // 纠正画面比例问题
        if (width > height) {
            ViewLive viewWithStreamId = findViewLiveByStreamId(streamId);
            if (viewWithStreamId != null) {
                if (viewWithStreamId.getWidth() < viewWithStreamId.getHeight()) {
                    // 远端为横屏流，本地竖屏播放
                    int mode = mMirrorView ? 1 : 0;
                    viewWithStreamId.setZegoVideoViewMode(true, mode);
                    mZegoLiveRoom.setViewMode(mode, streamId);
                    Logger.d("ZegoViewMode", "ScaleAspectFit");

                } else {
                    viewWithStreamId.setZegoVideoViewMode(true, 1);
                    Logger.d("ZegoViewMode", "ScaleAspectFill");
                    mZegoLiveRoom.setViewMode(1, streamId);
                }
            }
        }
    }

    /**
     * Stream add callback
     *
     * @param streamInfos stream list
     * @param roomID      room id
     */
    protected void onStreamsAdded(ZegoStreamInfo[] streamInfos, String roomID) {

        // Streams whose id contains mAudioLinkSuffix anywhere are played without a slot and
        // remembered in mAudioLinkStreamId. Every other stream goes through startPlayStream into a
        // free slot.
        if (streamInfos != null && streamInfos.length > 0) {
            for (int i = 0; i < streamInfos.length; i++) {
                logMessage(streamInfos[i].userName + ": added stream(" + streamInfos[i].streamID + ")");
                if (streamInfos[i].streamID.contains(this.mAudioLinkSuffix)) {
                    startPlayingStreamSafe(streamInfos[i].streamID);
                    mAudioLinkStreamId = streamInfos[i].streamID;
                    refreshPlayState();
                } else {
                    startPlayStream(streamInfos[i].streamID);
                }
            }
        }
    }

    /**
     * Stream delete callback
     *
     * @param streamInfos streaming list
     * @param roomID      room id
     */
    protected void onStreamsDeleted(ZegoStreamInfo[] streamInfos, String roomID) {

        if (streamInfos != null && streamInfos.length > 0) {
            for (int i = 0; i < streamInfos.length; i++) {
                logMessage(streamInfos[i].userName + ": deleted stream(" + streamInfos[i].streamID + ")");
                // Audio-link streams are stopped without slot work and onAudioLinkRemoved is
                // called; other streams free and pack their slot through stopPlayingStream.
                if (streamInfos[i].streamID.contains(this.mAudioLinkSuffix)) {
                    stopPlayingStreamSafe(streamInfos[i].streamID);
                    refreshPlayState();
                    onAudioLinkRemoved();
                } else {
                    stopPlayingStream(streamInfos[i].streamID);
                }
            }
        }
    }

    protected void onRoomStreamExtra(int errorCode, String streamID) {
    }

    /**
     * store user states
     */
    protected List<ZegoUserState> mUserStateList = new ArrayList<>();

    /**
     * With updateType 1 the list is cleared first, so the incoming array replaces it. Entries with
     * updateFlag 1 are appended and entries with updateFlag 2 are removed. A removed entry whose
     * roomRole is 1 opens a dialog that finishes the activity. A null array changes nothing.
     */
    protected void onUserStatesUpdated(ZegoUserState[] userList, int updateType) {

        if (userList != null) {
            if (updateType == 1) {
                mUserStateList.clear();
            }

            for (ZegoUserState userState : userList) {
                if (userState.updateFlag == 1) {
                    mUserStateList.add(userState);
                } else if (userState.updateFlag == 2) {
                    mUserStateList.remove(userState);

                    if (userState.roomRole == 1) {
                        showTipDialog("提示", "当前主播停止直播");
                    }
                }
            }
        }
    }

    /**
     * The single button finishes the activity.
     */
    protected void showTipDialog(String title, String msg) {

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    /**
     * @param roomID              room id
     * @param fromUserId          send user id
     * @param conversationMessage message object
     */
    protected void onConversationMessage(String roomID, String fromUserId, ZegoConversationMessage conversationMessage) {
    }

    /**
     * Passes the display rotation to the SDK and makes the encode size match it. Rotations 0 and 2
     * want portrait and 1 and 3 want landscape; on a mismatch width and height are swapped for
     * both encode and capture. E.g. rotation 0 with 640x360 becomes 360x640. The config is written
     * back to MixStreamManager in every case.
     */
    protected void updateAppOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        mZegoLiveRoom.setAppOrientation(rotation);
        ZegoAvConfig config = MixStreamManager.getInstance().getZegoAvConfig();
        int encodeWidth = config.getVideoEncodeResolutionWidth();
        int encodeHeight = config.getVideoEncodeResolutionHeight();
        // 编码分辨率方向与屏幕方向不一致时交换宽高
        if ((rotation == 0 || rotation == 2) && encodeWidth > encodeHeight
                || (rotation == 1 || rotation == 3) && encodeHeight > encodeWidth) {
            config.setVideoEncodeResolution(encodeHeight, encodeWidth);
            config.setVideoCaptureResolution(encodeHeight, encodeWidth);
        }
        MixStreamManager.getInstance().setZegoAvConfig(config);
    }

    /**
     * For each played slot, a full-screen slot in view mode 1 gets rotation 0 and every other
     * played slot gets the current display rotation. Publish and free slots are skipped.
     */
    protected void handleConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        for (ViewLive viewLive : mViewLiveList) {
            if (viewLive.isPlayView()) {
                if (viewLive.isFullScreen() && viewLive.getZegoVideoViewMode() == 1) {
                    if (rotation != 1 && rotation != 3) {
                        mZegoLiveRoom.setViewRotation(0, viewLive.getStreamID());
                        continue;
                    }
                    mZegoLiveRoom.setViewRotation(0, viewLive.getStreamID());
                    continue;
                }
                mZegoLiveRoom.setViewRotation(rotation, viewLive.getStreamID());
            }
        }
    }

    /**
     * Same selection as getPlayUrls, including RTMP moving to index 0 when HLS is missing, but it
     * casts the map values to String[] instead of testing their type.
     */
    protected List<String> getStreamUrls(HashMap<String, Object> streamInfo) {
        List<String> urls = new ArrayList<>();
        if (streamInfo != null) {
            String[] hlsList = (String[]) streamInfo.get("hlsList");
            if (hlsList != null && hlsList.length > 0) {
                urls.add(hlsList[0]);
            }
            String[] rtmpList = (String[]) streamInfo.get("rtmpList");
            if (rtmpList != null && rtmpList.length > 0) {
                urls.add(rtmpList[0]);
            }
        }
        return urls;
    }

    /**
     * Divides the touch point by the size of the first slot in mViewLiveList. With an empty list
     * it returns an empty list.
     */
    protected List<Float> getFocusPoint(float x, float y) {
        List<Float> focusPoint = new ArrayList<>();
        if (mViewLiveList.size() > 0) {
            ViewLive viewLive = mViewLiveList.get(0);
            float width = viewLive.getWidth();
            float height = viewLive.getHeight();
            focusPoint.add(x / width);
            focusPoint.add(y / height);
        }
        return focusPoint;
    }

    public void setPagerScrollable(boolean scrollable) {
        if (mViewPager != null) {
            mViewPager.setScrollable(scrollable);
        }
    }

    /**
     * Only viewers switch: with isAnchor set, nothing happens. The pager moves to the first entry
     * in LiveConstants.liveRoomList whose anchor equals anchorId; no match leaves the page as it
     * is. Exceptions are printed and logged.
     */
    public void switchToAnchor(String anchorId) {
        try {
            if (mViewPager != null && !LiveConstants.isAnchor) {
                ArrayList<LiveListInfo> liveList = LiveConstants.liveRoomList;
                if (liveList != null && liveList.size() != 0) {
                    for (int i = 0; i < liveList.size(); i++) {
                        if (liveList.get(i).anchor.equals(anchorId)) {
                            mViewPager.setCurrentItem(i);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeLogIfEnabled("BaseListActivity", "toOtherSideAnchor exception = " + e.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AnalyticsEvent event) {
        try {
            // Only events of type "jump_other_anchor" are acted on; their value is taken as the
            // anchor id.
            if (event != null && "jump_other_anchor".equals(event.getType())) {
                switchToAnchor(event.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the setup layer: protocol link and checkbox, start button, cover pickers, share icons,
     * beauty panel and its animations. The local cover is loaded first and the server cover
     * fetched after, so the server reply can replace what the local file showed.
     */
    private void initBeautyAndShareViews() {
        initBeautyAnimations();
        RelativeLayout roomContainer = (RelativeLayout) mRoomContainerView.findViewById(R.id.room_container);
        tv_bottom_text = (TextView) mRoomContainerView.findViewById(R.id.tv_bottom_text);
        mProtocolText = (TextView) mRoomContainerView.findViewById(R.id.txt_live_protocol);
        iv_back = (ImageView) mRoomContainerView.findViewById(R.id.iv_back);
        mProtocolText.setText("<<用户平台协议>>");
        mStartButton = (RoundButton) mRoomContainerView.findViewById(R.id.btn_start);
        mWechatPopLayout = (LinearLayout) mRoomContainerView.findViewById(R.id.ll_pop_wechat);
        mWechatTitleText = (TextView) mRoomContainerView.findViewById(R.id.tv_title_wechat);
        iv_back.setOnClickListener(this);
        mProtocolText.setOnClickListener(this);
        mStartButton.setOnClickListener(this);
        mWechatShareIcon.setOnClickListener(this);
        mFriendsShareIcon.setOnClickListener(this);
        mQqShareIcon.setOnClickListener(this);
        mQzoneShareIcon.setOnClickListener(this);
        mAddCoverImage = (ImageView) mRoomContainerView.findViewById(R.id.img_add_cover);
        mAddCoverImage.setOnClickListener(this);
        mProtocolCheckBox = (CheckBox) mRoomContainerView.findViewById(R.id.cb_live_protocol);
        // Checked at start to match mProtocolAgreed, which also starts true.
        mProtocolCheckBox.setChecked(true);
        mProtocolCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProtocolCheckBox.isChecked()) {
                    mProtocolAgreed = true;
                } else {
                    mProtocolAgreed = false;
                }
            }
        });
        // Auto-cover permission comes from the session flag "1". It lets releaseShareAndShow leave
        // setup without a local file and lets uploadCoverAndStart send an unchanged cover.
        if (UserSession.getAutoCoverFlag().equals("1")) {
            mAutoCoverAllowed = true;
        }
        mCoverTitleEdit = (EditText) mRoomContainerView.findViewById(R.id.edit_cover_title);
        img_cover = (ImageView) mRoomContainerView.findViewById(R.id.img_cover);
        img_cover.setOnClickListener(this);
        mModifyCoverLayout = (RoundRectLayout) mRoomContainerView.findViewById(R.id.layout_modify_cover);
        mModifyCoverLayout.setOnClickListener(this);
        int radius = DensityUtil.dip2px(this, 6.0f);
        mModifyCoverLayout.setRound(0.0f, 0.0f, radius, radius);
        mAddCoverLayout = (RelativeLayout) mRoomContainerView.findViewById(R.id.layout_add_cover);
        loadLocalCover();
        fetchLiveCover();
        mProtocolUrl = LiveUiUtils.getLiveProtocolUrl();
        ErrorReporter.getInstance().onSetupShown();
        mBeautyControlView.setShowToast(false);
        // The beauty panel receives the FURenderer only once MixStreamManager reports it created.
        MixStreamManager.getInstance().setOnFURendererListener(new MixStreamManager.OnFURendererListener() {
            @Override
            public void onFURendererCreated(FURenderer renderer) {
                mBeautyControlView.setOnFaceUnityControlListener(renderer);
            }
        });
        mBeautyButton = (ImageView) mRoomContainerView.findViewById(R.id.iv_beauty);
        mStartButton = (RoundButton) mRoomContainerView.findViewById(R.id.btn_start);
        mBeautyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBeautyPanel();
            }
        });
        // A tap on the room background hides a visible beauty panel; unlike toggleBeautyPanel it
        // does not wait for a running animation.
        roomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBeautyControlView.getVisibility() == View.VISIBLE) {
                    mBeautyControlView.startAnimation(mHideBeautyAnim);
                }
            }
        });
        // These flags decide whether tapping a share icon selects a target or only shows the
        // not-installed text.
        mHasWechat = AppInstallChecker.isAppInstalled(MiChatApplication.getContext(), "com.tencent.mm");
        mHasQq = AppInstallChecker.isAppInstalled(MiChatApplication.getContext(), "com.tencent.mobileqq");
        // 默认选中分享到朋友圈
        if (mHasWechat) {
            mFriendsShareIcon.setAlpha(1.0f);
            mShareTarget = 2;
            mWechatTitleText.setText("开启分享微信朋友圈");
            // The offset argument is in dp and lines the popup up with the tapped icon;
            // showSharePopup adjusts it for the screen width.
            showSharePopup(93);
        }
    }

    /**
     * init show and hide beauty animations
     */

    // ----------------------------------------美颜视图动画------------------------------------//
    private AnimationSet mShowBeautyAnim;
    private AnimationSet mHideBeautyAnim;
    private boolean mAnimating = false;

    /**
     * Builds a show set (700 ms fade-in with a 400 ms slide) and a hide set (300 ms fade-out with
     * a 200 ms slide). The panel turns visible when showing starts and gone when hiding ends, and
     * mAnimating is true throughout either one.
     */
    private void initBeautyAnimations() {
        mShowBeautyAnim = new AnimationSet(true);
        mShowBeautyAnim.addAnimation(AnimationUtil.createAlphaAnimation(700, 0.0f, 1.0f));
        mShowBeautyAnim.addAnimation(AnimationUtil.createTranslateAnimation(400, 1.0f, 0.0f));

        mShowBeautyAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAnimating = true;
                if (mBeautyControlView != null) {
                    mBeautyControlView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mHideBeautyAnim = new AnimationSet(true);
        mHideBeautyAnim.addAnimation(AnimationUtil.createAlphaAnimation(300, 1.0f, 0.0f));
        mHideBeautyAnim.addAnimation(AnimationUtil.createTranslateAnimation(200, 0.0f, 1.0f));

        mHideBeautyAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mBeautyControlView != null) {
                    mBeautyControlView.setVisibility(View.GONE);
                }
                mAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * start beauty params show or hide animations
     */

    public void toggleBeautyPanel() {
        if (!mAnimating) {
            if (mBeautyControlView.getVisibility() == View.VISIBLE) {
                mBeautyControlView.startAnimation(mHideBeautyAnim);
            } else {
                mBeautyControlView.startAnimation(mShowBeautyAnim);
            }
        }
    }

    /**
     * Hides only a panel that is visible and not animating.
     */
    public void hideBeautyPanel() {
        if (mBeautyControlView.getVisibility() == View.VISIBLE && !mAnimating) {
            mBeautyControlView.startAnimation(mHideBeautyAnim);
        }
    }

    /**
     * 21 evenly spaced steps from -1.0 to 1.0 in 0.1 increments; index 10 is 0.0.
     */
    protected float[] mBeautyValues = {-1.0f, -0.9f, -0.8f, -0.7f, -0.6f, -0.5f, -0.4f, -0.3f, -0.2f, -0.1f, 0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};

    protected int mRoomId = -1;


    /**
     * Handles the setup layer and sticker clicks. Every share icon first dims all four icons, then
     * either selects its target or clears it when it was already selected. The popup text and
     * position follow the choice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                mRoomFragment.releaseRes(true);
                break;
            case R.id.root_layout:
                KeyboardUtils.hideSoftInput(mCoverTitleEdit);
                break;
            // The start button is disabled before the checks run; onStartClicked and the upload
            // failure path turn it back on.
            case R.id.btn_start:
                if (!LiveConstants.isAnchor) {
                    LiveConstants.isAnchor = true;
                }
                mStartButton.setEnabled(false);
                onStartClicked();
                break;
            case R.id.img_cover:
            case R.id.img_add_cover:
            case R.id.layout_modify_cover:
                // Request code 103 is the one onActivityResult handles to take the picked cover.
                PhotoPicker.openAlbumAndCamera(this, 103);
                break;
            case R.id.txt_live_protocol:
                if(!StringUtils4.isEmpty(mProtocolUrl)) {
                    SchemeRouter.handleScheme(mProtocolUrl, this);
                }
                break;
            case R.id.iv_share_wechat:
                resetShareIcons();

                if (mHasWechat) {
                    // Tapping the already selected target clears it to 0 and hides the popup at
                    // once through message 1, returning before showSharePopup would show it again.
                    if (mShareTarget == 1) {
                        mShareTarget = 0;
                        mHandler.sendEmptyMessage(1);
                        return;
                    } else {
                        mShareTarget = 1;
                        mWechatShareIcon.setAlpha(1.0f);
                        mWechatTitleText.setText("开启分享微信好友");
                    }
                } else {
                    // With the app missing the target is cleared, but the popup still opens to
                    // show the not-installed text.
                    mShareTarget = 0;
                    mWechatTitleText.setText("未检测安装微信，暂时无法分享");
                }

                showSharePopup(25);
                break;
            case R.id.iv_share_friends:

                resetShareIcons();
                if (mHasWechat) {
                    if (mShareTarget == 2) {
                        mShareTarget = 0;
                        mHandler.sendEmptyMessage(1);
                        return;
                    } else {
                        mShareTarget = 2;
                        mFriendsShareIcon.setAlpha(1.0f);
                        mWechatTitleText.setText("开启分享微信朋友圈");
                    }
                } else {
                    mShareTarget = 0;
                    mWechatTitleText.setText("未检测安装微信，暂时无法分享");
                }

                showSharePopup(93);
                break;
            case R.id.iv_share_qq:
                resetShareIcons();
                if (mHasQq) {
                    if (mShareTarget == 3) {
                        mShareTarget = 0;
                        mHandler.sendEmptyMessage(1);
                        return;
                    } else {
                        mShareTarget = 3;
                        mQqShareIcon.setAlpha(1.0f);
                        mWechatTitleText.setText("开启分享QQ好友");
                    }
                } else {
                    mShareTarget = 0;
                    mWechatTitleText.setText("未检测安装QQ，暂时无法分享");
                }

                showSharePopup(161);
                break;
            case R.id.iv_share_qize:
                resetShareIcons();
                if (mHasQq) {
                    if (mShareTarget == 4) {
                        mShareTarget = 0;
                        mHandler.sendEmptyMessage(1);
                        return;
                    } else {
                        mShareTarget = 4;
                        mQzoneShareIcon.setAlpha(1.0f);
                        mWechatTitleText.setText("开启分享QQ空间");
                    }
                } else {
                    mShareTarget = 0;
                    mWechatTitleText.setText("未检测安装QQ，暂时无法分享");
                }

                showSharePopup(229);
                break;
            case R.id.ll_stickers:
                // Picking a sticker opens the text editor and loads the sticker image as the
                // background behind the text.
                LiveUiUtils.showLiveStickersDialog(getSupportFragmentManager(), new LiveStickersDialog.OnStickerSelectedListener() {
                    @Override
                    public void onStickerSelected(String url, int id) {
                        showStickersEditor();
                        loadStickerImage(url);
                    }
                });
                break;
            case R.id.rl_live_stickers:
                // Tapping the placed sticker takes it off screen and reopens the editor so the
                // text can be changed.
                mLiveStickersLayout.setVisibility(View.GONE);
                showStickersEditor();
                break;
            case R.id.iv_close_stickers:
                mLiveStickersLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The drawable goes into mStickersBgLayout when Glide delivers it; nothing is set if the field
     * is null by then.
     */
    private void loadStickerImage(String url) {
        Glide.with(this).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                if (mStickersBgLayout != null) {
                    mStickersBgLayout.setBackground(resource);
                }
            }
        });
    }

    /**
     * Views whose params are not MarginLayoutParams are left unchanged.
     */
    public void setViewMargins(View v, int left, int top, int right, int bottom) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)v.getLayoutParams()).setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    /**
     * Dims all four share icons to half alpha; the caller then raises the selected one to full
     * alpha.
     */
    void resetShareIcons() {
        ImageView[] icons = {
                mWechatShareIcon,
                mFriendsShareIcon,
                mQqShareIcon,
                mQzoneShareIcon
        };

        for (int i = 0; i < icons.length; i++) {
            icons[i].setAlpha(0.5f);
        }
    }

    /**
     * Shows the popup at xOffset dp, shifted by half of how far the screen width in dp differs
     * from 360, and hides it 2 seconds later. E.g. a 392dp screen adds 16 and a 320dp screen
     * subtracts 20. Removing the pending runnable first means each tap restarts the 2-second
     * timer.
     */
    void showSharePopup(int xOffset) {
        mWechatPopLayout.setVisibility(View.VISIBLE);

        int screenWidth = DensityUtil.px2dip(this,
                DensityUtil.getScreenWidth(this));
        screenWidth -= 360;
        if (screenWidth > 0) {
            xOffset += (screenWidth / 2);
        }

        if (screenWidth < 0) {
            xOffset -= (Math.abs(screenWidth) / 2);
        }

        setViewMargins(mWechatPopLayout,
                DensityUtil.dip2px(this, xOffset),
                0, 0, -DensityUtil.dip2px(this, 20));

        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 2000);
    }


    /**
     * Checks in order: live ban, protocol consent, a cover (local file or server cover_img), and a
     * cover ban, which passes only when a new cover has been picked and uploads it. Without a
     * cover change and without a placed sticker the room restarts with no upload; otherwise the
     * cover and sticker are uploaded first.
     */
    void onStartClicked() {
        if (mBannedFromLive) {
            ToastUtil.showLongToast(mBanMessage);
            LoadingDialog.dismissLoading();
            mStartButton.setEnabled(true);
        } else if (!mProtocolAgreed) {
            ToastUtil.showToast("您未同意《用户平台协议》，无法开始直播");
            LoadingDialog.dismissLoading();
            mStartButton.setEnabled(true);
        } else if (file == null && TextUtils.isEmpty(LiveConstants.coverInfo.cover_img)) {
            ToastUtil.showToast("请上传你的封面照片");
            LoadingDialog.dismissLoading();
            mStartButton.setEnabled(true);
        } else if (mCoverBanned) {
            if (mCoverChanged) {
                uploadCoverAndStart();
            } else {
                ToastUtil.showToast(mBanMessage);
            }
            mStartButton.setEnabled(true);
        } else if (!mCoverChanged && mLiveStickersLayout.getVisibility()!=View.VISIBLE){
            restartRoom();
        } else {
            uploadCoverAndStart();
        }
    }

    /**
     * Stops all streams and logs out, then 1 second later builds a new stream id for the current
     * user, uses it as the publish id and reports the new room. The sticker close button is hidden
     * and the sticker layout disabled, so the placed sticker can no longer be edited.
     */
    private void restartRoom() {
        // 重新开始直播
        stopAllStreams();
        mZegoLiveRoom.logoutRoom();
        mCloseStickersIcon.setVisibility(View.GONE);
        mLiveStickersLayout.setEnabled(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSelfStreamId = "" + AppConfigManager.getInstance().buildStreamId(UserSession.getUserid());
                mPublishStreamId = mSelfStreamId;
                onRoomLoggedIn(mSelfStreamId);
                onLiveStateChanged(true);
                mRoomFragment.reportCreateRoom(mSelfStreamId, UserSession.getUserid());
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e(TAG, " onResume ");
        // 微信分享返回后进入直播房间
        if (mNeedReleaseShare) {

            releaseShareAndShow();
            mNeedReleaseShare = false;

            if (mWechatShareHelper != null) {
                mWechatShareHelper.releaseResource();
                mWechatShareHelper = null;
            }
        }

    }


    /**
     * Runs the share chosen in setup, and only when justSetup is true. Target 0 leaves setup at
     * once. Targets 1 and 2 share to WeChat and set mNeedReleaseShare so onResume releases
     * afterwards. Targets 3 and 4 release from their QQ listener callbacks.
     */
    public void resumeShareFlow(boolean justSetup) {
        if (justSetup) {
            switch (mShareTarget) {
                case 0:
                    releaseShareAndShow();
                    break;
                case 1:
                    mNeedReleaseShare = true;
                    shareToWechat();
                    break;
                case 2:
                    mNeedReleaseShare = true;
                    shareToFriends();
                    break;
                case 3:
                    shareToQq();
                    break;
                case 4:
                    shareToQzone();
                    break;
                default:
                    break;
            }
        }
    }

    private boolean mNeedReleaseShare = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ShareEvent message) {
        if (message != null) {
            // Success and failure both release the setup layer and free the WeChat helper; other
            // event types are ignored.
            if (message.getType().equals("success") || message.getType().equals("fail")) {
                Logger.e(TAG, " shareFriends " + message.getType());

                releaseShareAndShow();

                if (mWechatShareHelper != null) {
                    mWechatShareHelper.releaseResource();
                    mWechatShareHelper = null;
                }

            }
        }
    }

    // 微信
    void shareToWechat() {
        mWechatShareHelper = new WechatShareHelper(this, mRoomFragment.shareInfo.wx_shareappid);
        ShareContent wechatShareBean = new ShareContent();
        wechatShareBean.content = mRoomFragment.shareInfo.body;
        wechatShareBean.title = mRoomFragment.shareInfo.title;
        wechatShareBean.url = mRoomFragment.shareInfo.url;
        wechatShareBean.imageUrl = mRoomFragment.shareInfo.imgurl;
        wechatShareBean.contentType = ContentType.WEBPAG;
        wechatShareBean.shareType = ShareType.WECHAT;

        mWechatShareHelper.share(wechatShareBean, new ShareListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 朋友圈
    void shareToFriends() {
        // Same content as shareToWechat, sent to the moments timeline through
        // ShareType.WECHAT_FRIENDS.
        mWechatShareHelper = new WechatShareHelper(this, mRoomFragment.shareInfo.wx_shareappid);
        ShareContent wechatShareBean = new ShareContent();
        wechatShareBean.content = mRoomFragment.shareInfo.body;
        wechatShareBean.title = mRoomFragment.shareInfo.title;
        wechatShareBean.url = mRoomFragment.shareInfo.url;
        wechatShareBean.imageUrl = mRoomFragment.shareInfo.imgurl;
        wechatShareBean.contentType = ContentType.WEBPAG;
        wechatShareBean.shareType = ShareType.WECHAT_FRIENDS;

        mWechatShareHelper.share(wechatShareBean, new ShareListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * Completion and cancel both release setup and free the helper. An error only logs, so the
     * helper and the setup layer stay as they are.
     */
    void shareToQq() {
        mQqShareHelper = new QqShareHelper(new WeakReference<>(this), mRoomFragment.shareInfo.qq_shareappid);

        ShareContent qqShareBean = new ShareContent();
        qqShareBean.content = mRoomFragment.shareInfo.body;
        qqShareBean.title = mRoomFragment.shareInfo.title;
        qqShareBean.url = mRoomFragment.shareInfo.url;
        qqShareBean.imageUrl = mRoomFragment.shareInfo.imgurl;

        mQqShareHelper.share(qqShareBean, new ShareListener() {
            @Override
            public void onComplete(Object value) {
                Logger.e(TAG, " shareQQ onComplete");
                releaseShareAndShow();

                if (mQqShareHelper != null) {
                    mQqShareHelper.releaseResource();
                    mQqShareHelper = null;
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e(TAG, " shareQQ onError");
            }

            @Override
            public void onCancel() {
                Logger.e(TAG, " shareQQ onCancel");
                releaseShareAndShow();

                if (mQqShareHelper != null) {
                    mQqShareHelper.releaseResource();
                    mQqShareHelper = null;
                }
            }
        });
    }

    void shareToQzone() {
        mQizeShareHelper = new QzoneShareHelper(new WeakReference<>(this), mRoomFragment.shareInfo.qq_shareappid);
        // The global Qzone share count is raised each time this share starts, whatever its result.
        LiveConstants.qzoneShareCount++;
        ShareContent qqShareBean = new ShareContent();
        qqShareBean.content = mRoomFragment.shareInfo.body;
        qqShareBean.title = mRoomFragment.shareInfo.title;
        qqShareBean.url = mRoomFragment.shareInfo.url;
        qqShareBean.imageUrl = mRoomFragment.shareInfo.imgurl;

        mQizeShareHelper.share(qqShareBean, new ShareListener() {
            @Override
            public void onComplete(Object value) {
                Logger.e(TAG, " shareQize onComplete");

                releaseShareAndShow();

                if (mQizeShareHelper != null) {
                    mQizeShareHelper.releaseResource();
                    mQizeShareHelper = null;
                }

            }

            @Override
            public void onError(Exception e) {
                Logger.e(TAG, " shareQize onError");
            }

            @Override
            public void onCancel() {
                Logger.e(TAG, " shareQize onCancel");

                releaseShareAndShow();
                if (mQizeShareHelper != null) {
                    mQizeShareHelper.releaseResource();
                    mQizeShareHelper = null;
                }
            }
        });
    }

    /**
     * Leaves setup once: only while mSkipSetup is false and either auto cover is allowed or a
     * local cover file exists. It hides the setup layer and shows the room fragment.
     */
    void releaseShareAndShow() {
        // 分享去直播房间
        if (!mSkipSetup && (mAutoCoverAllowed || file !=null)) {
            ErrorReporter.getInstance().onSetupClosed();
            mSkipSetup = true;
            mBeautyLayout.setVisibility(View.GONE);
            mFragmentContainer.setVisibility(View.VISIBLE);
        }
    }


    public void onLiveStateChanged(boolean start) {

    }

    public void onRoomLoggedIn(String streamId) {
    }

    /**
     * Sends the cover file only when it was changed or auto cover is allowed, otherwise null,
     * together with the sticker text and position. A successful reply restarts the room; a failure
     * shows the message and turns the start button back on.
     */
    void uploadCoverAndStart() {
        try {
            File uploadFile = file;
            if (!mCoverChanged && !mAutoCoverAllowed) {
                uploadFile = null;
            }
            String content = mStickersEdit.getText().toString();
            
            LiveRoomApi.getInstance().uploadLiveCover(uploadFile, "", content, mStickersGravity, new ResponseCallback() {
                @Override
                public void onSuccess(Object t) {
                    handleUploadResult((UploadLiveResultEntity)t);
                }



                public void handleUploadResult(UploadLiveResultEntity entity) {
                    // mCoverBanned is read when the reply arrives, not when the request was sent.
                    // A ban stays only while the reply carries a ban_reason, which is shown and
                    // does not restart the room; a reply without one clears the ban.
                    if (!mCoverBanned || (entity != null && (entity.getData() == null
                            || TextUtils.isEmpty(entity.getData().getBan_reason())))) {
                        mCoverBanned = false;
                        // Sticker fields from the reply are stored only when their content is
                        // non-empty, so an empty reply keeps the earlier values.
                        UploadLiveResultEntity.DataBean data = entity.getData();
                        if (data != null) {
                            String content = data.getStickers_content();
                            if (!TextUtils.isEmpty(content)) {
                                String gravity = data.getStickers_gravity();
                                String url = data.getStickers_bg();
                                mStickersContent = content;
                                mStickersGravityText = gravity;
                                mStickersBgUrl = url;
                            }
                        }
                        ToastUtil.showToast(entity.getContent());
                        // The reply's content is shown before the room restarts under a new stream
                        // id.
                        restartRoom();
                    } else if (entity != null && entity.getData() != null && !TextUtils.isEmpty(entity.getData().getBan_reason())) {
                        ToastUtil.showToast(entity.getData().getBan_reason());
                    }

                    Logger.d(TAG, " uploadLiveCoverPhoto onSuccess" + entity);
                }

                @Override
                public void onFail(int errorCode, String errMsg) {
                    Logger.d(TAG, "uploadLiveCoverPhoto onFail error = " + errorCode + " message = " + errMsg);
                    ToastUtil.showToast(errMsg);
                    mStartButton.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cover file left at LIVE_COVER_PATH becomes file, which counts as having a cover in
     * onStartClicked and releaseShareAndShow, and the last saved title is put back in the title
     * field.
     */
    void loadLocalCover() {
        if (FileUtil.isFileExists(FileUtil.LIVE_COVER_PATH)) {
            file = new File(FileUtil.LIVE_COVER_PATH);
            Logger.d(TAG, "showLocalCoverPhotoAndTitle file " + file);
            LiveUiUtils.loadRoundedFileImage(file, img_cover);
            mModifyCoverLayout.setVisibility(View.VISIBLE);
            mAddCoverLayout.setBackgroundResource(0);
            mAddCoverImage.setVisibility(View.GONE);
        }

        // 载入上次的封面标题
        String coverTitle = LiveUiUtils.getUserString(this, LiveUiUtils.LIVE_TITLE_KEY);
        if (!StringUtils4.isEmpty(coverTitle)){
            mCoverTitleEdit.setText(coverTitle);
        }
    }

    /**
     * 获取封面和标题
     */
    void fetchLiveCover() {
        // The reply body goes to parseCoverInfo as a raw string.
        LiveRoomApi.getInstance().getLiveCategories(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String t) {
                Logger.d(TAG, "getLiveCoverPhoto onSuccess" + t);
                parseCoverInfo(t);
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                Logger.d(TAG, "getLiveCoverPhoto onFail error = " + errorCode + " message = " + errMsg);
                ToastUtil.showToast(errMsg);

                // Error -2 blocks starting the broadcast and -10 marks the cover as banned; both
                // keep errMsg for onStartClicked to show.
                if (errorCode == -2) {
                    mBannedFromLive = true;
                    mBanMessage = errMsg;
                } else if (errorCode == -10) {
                    mCoverBanned = true;
                    mBanMessage = errMsg;
                }
            }
        });
    }

    /**
     * True when no stored version exists or it cannot be parsed, otherwise true only when the
     * stored version is lower. E.g. stored 3 and new 4 give true, stored 4 and new 4 false.
     */
    boolean isCoverVersionOutdated(int newVersion) {
        boolean outdated = true;
        try {
            String coverVersion = LiveUiUtils.getUserString(BaseLiveActivity.this, LiveUiUtils.LIVE_VERSION_KEY);
            if (!StringUtils4.isEmpty(coverVersion)) {
                int oldVersion = Integer.parseInt(coverVersion);
                outdated = oldVersion < newVersion;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outdated;
    }

    /**
     * 解析 获取封面和标题
     */
    private void parseCoverInfo(String t) {
        try {
            // The data field holds JSON text, so it is read as a string and parsed a second time.
            JSONObject jsonObject = new JSONObject(t);
            if (jsonObject.has("data")) {
                String str = jsonObject.getString("data");
                if (str != null) {
                    JSONObject obj = new JSONObject(str);
                    if (obj.has("cover_ver") && !StringUtils4.isEmpty(obj.getString("cover_ver"))) {
                        LiveConstants.coverInfo.version = obj.getInt("cover_ver");
                    }

                    if (obj.has("update_img") && !StringUtils4.isEmpty(obj.getString("update_img"))) {
                        LiveConstants.coverInfo.update_img = obj.getInt("update_img");
                    }

                    if (obj.has("cover_img") && !StringUtils4.isEmpty(obj.getString("cover_img"))) {
                        LiveConstants.coverInfo.cover_img = obj.getString("cover_img");
                        LiveConstants.coverInfo.timestamp = System.currentTimeMillis();

                        // The cover is downloaded and the version saved only when the server
                        // version is newer than the stored one.
                        if (isCoverVersionOutdated(LiveConstants.coverInfo.version)) {
                            LiveUiUtils.downloadCoverAndSaveVersion(this, LiveConstants.coverInfo.cover_img, "" + LiveConstants.coverInfo.version);
                        }
                    }

                    if (obj.has("check_cover_img") && !StringUtils4.isEmpty(obj.getString("check_cover_img"))) {
                        // A cover under review replaces cover_img in coverInfo, so the image shown
                        // is the one under review. update_img 0 labels it as under review and 1 as
                        // not passed.
                        LiveConstants.coverInfo.cover_img = obj.getString("check_cover_img");
                        LiveConstants.coverInfo.timestamp = System.currentTimeMillis();
                        if (LiveConstants.coverInfo.update_img == 0) {
                            tv_bottom_text.setText("审核中");
                        } else if (LiveConstants.coverInfo.update_img == 1) {
                            tv_bottom_text.setText("未通过");
                        }
                    } else if (LiveConstants.coverInfo.update_img == 1) {
                        tv_bottom_text.setText("未通过");
                    }

                    if (obj.has("ban_cover") && !StringUtils4.isEmpty(obj.getString("ban_cover"))) {
                        // ban_cover 1 sets the cover ban; the reason shown comes from ban_reason,
                        // or a default text when that is missing.
                        mCoverBanned = obj.getInt("ban_cover") == 1;
                        if (mCoverBanned) {
                            if (obj.has("ban_reason") && !StringUtils4.isEmpty(obj.getString("ban_reason"))) {
                                mBanMessage = obj.getString("ban_reason");
                            } else {
                                mBanMessage = "封面照未审核通过，请重新上传!";
                            }
                        }
                    }

                    // The title takes priority over check_title; whichever is used is saved for
                    // loadLocalCover, and with neither the title is cleared without being saved.
                    if (obj.has("title") && !StringUtils4.isEmpty(obj.getString("title"))) {
                        LiveConstants.coverInfo.title = obj.getString("title");
                        LiveUiUtils.putUserString(BaseLiveActivity.this,
                                LiveConstants.coverInfo.title,
                                LiveUiUtils.LIVE_TITLE_KEY);
                    } else if (obj.has("check_title") && !StringUtils4.isEmpty(obj.getString("check_title"))) {
                        LiveConstants.coverInfo.title = obj.getString("check_title");
                        LiveUiUtils.putUserString(BaseLiveActivity.this,
                                LiveConstants.coverInfo.title,
                                LiveUiUtils.LIVE_TITLE_KEY);
                    } else {
                        LiveConstants.coverInfo.title = "";
                    }
                }

                // Runs only when the reply has a data field.
                refreshCoverViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty title replaces the text field; an empty one leaves the user's text. A cover url
     * shows the rounded image and the modify control, and no url brings back the add-cover state.
     */
    void refreshCoverViews() {
        if (!StringUtils4.isEmpty(LiveConstants.coverInfo.title)) {
            mCoverTitleEdit.setText(LiveConstants.coverInfo.title);
        }

        if (!StringUtils4.isEmpty(LiveConstants.coverInfo.cover_img)) {
            LiveUiUtils.loadRoundedImage(LiveConstants.coverInfo.cover_img, img_cover);
            mModifyCoverLayout.setVisibility(View.VISIBLE);
            mAddCoverImage.setVisibility(View.GONE);
            mAddCoverLayout.setBackgroundResource(0);
        } else {
            mModifyCoverLayout.setVisibility(View.GONE);
            mAddCoverImage.setVisibility(View.VISIBLE);
            mAddCoverLayout.setBackgroundResource(R.drawable.live_add_cover_circle_bg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ share results come back through onActivityResult, so they are handed to the Tencent
        // SDK before the request code is checked.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //相册选择
                case 103:
                    List<LocalMedia> selectList = PictureResultParser.parseResult(data);
                    if (selectList.size() != 0) {
                        // The compressed path is preferred; an uncompressed pick uses the cropped
                        // path.
                        if (selectList.get(0).isCompressed()) {
                            file = FileUtil.getFileByPath(selectList.get(0).getCompressPath());
                        } else {
                            file = FileUtil.getFileByPath(selectList.get(0).getCutPath());
                        }

                        if (file != null) {
                            mModifyCoverLayout.setVisibility(View.VISIBLE);
                            mAddCoverImage.setVisibility(View.GONE);
                            LiveUiUtils.loadRoundedFileImage(file, img_cover);
                            // Marking the cover as changed lets onStartClicked upload it even when
                            // the cover is banned.
                            mCoverChanged = true;
                            tv_bottom_text.setText("修改封面");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setOtherAnchorVisible(boolean shown) {
        if (mOtherAnchorLayout != null) {
            mOtherAnchorLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unregisters the phone listener, clears every SDK callback before logging out of the room,
     * destroys every slot and detaches the room message listener.
     */
    public void clearAll() {
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        mPhoneStateListener = null;

        // 取消接口
        mZegoLiveRoom.setZegoLivePublisherCallback(null);
        // 取消接口
        mZegoLiveRoom.setZegoLivePlayerCallback(null);
        // 取消接口
        mZegoLiveRoom.setZegoRoomCallback(null);
        // 取消接口
        mZegoLiveRoom.setZegoIMCallback(null);
        // 取消接口
        mZegoLiveRoom.setZegoAudioPrepCallback(null);

        // 登出直播房间
        mZegoLiveRoom.logoutRoom();

        // 释放播放view 和 推流 视图
        for (ViewLive viewLive : mViewLiveList) {
            viewLive.destroy();
        }

        // Detaching the room listener ends room messages to this screen.
        LiveRoomMessageSender.getInstance().setRoomListener(null);
    }

    protected abstract void refreshPublishState();

    protected abstract void refreshStreamState();

    /**
     * Called when an audio-link stream is added or deleted and when a stream's video size is
     * reported.
     */
    protected abstract void refreshPlayState();

    /**
     * Called by both play starters before a slot is given its stream id.
     */
    protected abstract void prepareStreamSlot();

    /**
     * Called by both publish starters after the slot is marked as the publish view.
     */
    protected abstract void onPublishReady();

    protected abstract void initRoomViews();

    protected abstract void onAudioLinkRemoved();

    protected abstract void setViewLiveStream(ViewLive viewLive, String streamId);

    protected abstract void switchRoom(int dir);

    /**
     * Passed unchanged to startPublishing.
     */
    protected int mPublishFlags = 0;
    protected int mPlayFlags = 0;

    public ZegoLiveRoom mZegoLiveRoom = null;
    protected VerticalViewPager mViewPager;

    protected final int mLayoutModeNormal = 3;
    protected final int mLayoutModePk = 4;
    protected final int mLayoutModeAudio = 5;
    /**
     * Matched anywhere in a stream id, not only at its end, to pick out audio-link streams.
     */
    public  String mAudioLinkSuffix = "audio_link";
    public boolean mMirrorView = false;
    /**
     * The states updatePkProgress and showPkState compare against; -1 for hide makes
     * updatePkProgress call hideAllPkView.
     */
    public  int mPkStateStart = 1;
    public  int mPkStateEnd = 2;
    public  int mPkStateProgress = 3;
    public  int mPkStateHide = -1;
    public RelativeLayout mLiveDisplayLayout;
    public TextView mMyAnchorText;
    public TextView mOtherAnchorText;
    public LinearLayout mPkFollowLayout;
    /**
     * Created with the activity, so the PK and share code can reach its fields directly.
     */
    public RoomFragment mRoomFragment = RoomFragment.newInstance();
    public RelativeLayout mPkFollowMainLayout;
    public String mAudioLinkStreamId = "";
    public CircleImageView mPkFollowHead;
    public ProgressBar mPkProgressBar;
    public TextureView mVideoTextureView;
    public TXCloudVideoView mCloudVideoView;
    public TextView mPkFollowNickname;
    /**
     * True once setup has been left through releaseShareAndShow, or when setup is skipped from the
     * start.
     */
    public boolean mSkipSetup = false;
    private WechatShareHelper mWechatShareHelper;
    private QqShareHelper mQqShareHelper;
    private QzoneShareHelper mQizeShareHelper;
    boolean mHasWechat = false;
    boolean mHasQq = false;
    /**
     * 0 means no share; 1 to 4 are WeChat friend, WeChat moments, QQ and Qzone, matching the icon
     * handlers and resumeShareFlow.
     */
    private int mShareTarget = 0;
    boolean mPendingFlag = false;
    private boolean mStickersPending = false;
    /**
     * The position index from setStickersGravity, also sent with the cover upload.
     */
    private int mStickersGravity = 0;
    /**
     * Sticker content, position and background url from the last upload reply.
     */
    public String mStickersContent = "";
    public String mStickersGravityText = "";
    public String mStickersBgUrl = "";
    private RelativeLayout mBeautyLayout;
    public View mPcBgView;
    protected FrameLayout mFragmentContainer;
    protected RelativeLayout mRoomContainerView;

    private LinearLayout mWechatPopLayout;
    private TextView mWechatTitleText;
    public ViewLive mBigViewLive;
    public ViewLive mPkAnchorLive1;
    public ViewLive mPkAnchorLive2;
    public RelativeLayout mPkProgressLayout;
    public TextView mPkFollowText;
    LinearLayout mViewListPkLayout;
    ImageView mPkPeaceImage;
    ImageView mPkLoseImage;
    ImageView mPkWinImage;

    private RoundButton mStartButton;
    RelativeLayout mAddCoverLayout;
    RoundRectLayout mModifyCoverLayout;
    ImageView mAddCoverImage;
    ImageView img_cover;
    TextView tv_bottom_text;
    EditText mCoverTitleEdit;
    RelativeLayout mProtocolLayout;
    CheckBox mProtocolCheckBox;
    TextView mProtocolText;
    ImageView iv_back;

    private ImageView mWechatShareIcon;
    private ImageView mFriendsShareIcon;
    private ImageView mQqShareIcon;
    private ImageView mQzoneShareIcon;
    private ImageView mCloseStickersIcon;
    private LinearLayout mStickersLayout;
    private LinearLayout mStickersContentLayout;
    private EditText mStickersEdit;
    private RelativeLayout mLiveStickersLayout;
    private RelativeLayout mStickersBgLayout;
    private TextView mStickersText;

    private LinearLayout mOtherAnchorLayout;

    /**
     * Message 1 hides the share popup; runnable sends it 2 seconds after showSharePopup, and a
     * repeat tap on the selected icon sends it at once.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mWechatPopLayout.getVisibility()==View.VISIBLE) {
                        mWechatPopLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    };


    /**
     * The picked or stored local cover file; null means no local cover.
     */
    File file = null;


    private ImageView mBeautyButton;
    private MyBeautyControlView mBeautyControlView;
    protected FragmentManager mFragmentManager;


    /**
     * Set once a new cover is picked; it opens the upload path in onStartClicked and lets
     * uploadCoverAndStart send the file.
     */
    boolean mCoverChanged = false;
    boolean mPendingRestart = false;
    String mProtocolUrl = "";
    boolean mAutoCoverAllowed = false;
    /**
     * Follows the protocol checkbox; false stops onStartClicked with a toast.
     */
    boolean mProtocolAgreed= true;
    boolean mLiveStarted = false;
    /**
     * Set by fetchLiveCover error -2; checked first in onStartClicked, before any other check.
     */
    private boolean mBannedFromLive = false;
    private String mBanMessage = "禁止开播，请联系小秘书";
    private boolean mCoverBanned = false;
    /**
     * The stream id restartRoom builds; the big view's share callback also reads it.
     */
    public String mSelfStreamId = null;
    String mRoomName = "";

}
