package com.mm.michat.liveroom.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.LiveRoomNavigator;
import unnamed.LiveUiUtils;
import unnamed.PlayerEventListener;
import unnamed.TXPlayerController;

/**
 * Plays the recording of a past live ("LiveListInfo" extra, its video_url) over its cover, with
 * play/pause and the elapsed time. The gift button opens the anchor's room.
 */
public class LivePlaybackActivity extends MichatBaseActivity {

    public TXCloudVideoView mTXCloudVideoView;
    public ImageView mImageViewBg;
    public ImageView mStartPreview;
    public SeekBar mSeekBar;
    public TextView mProgressTime;
    public RelativeLayout rlPlayRoot;
    public ImageView ibTopback;
    public ImageView ibTopmore;
    public ImageView img_live_share;
    public ImageView imgLiveGift;

    private Unbinder unbinder;
    private LiveListInfo liveInfo;
    private TXLivePlayer player;
    private TXPlayerController playerController;
    private boolean paused;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_playback;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        liveInfo = (LiveListInfo) getIntent().getSerializableExtra(LiveRoomNavigator.EXTRA_LIVE_INFO);
        if (liveInfo == null) {
            finish();
            return;
        }
        LiveUiUtils.loadDefaultImage(liveInfo.video_cover_url != null ? liveInfo.video_cover_url : liveInfo.cover_img, mImageViewBg);
        ibTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mStartPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
            }
        });
        player = new TXLivePlayer(this);
        playerController = new TXPlayerController(player, mTXCloudVideoView);
        playerController.startPlay(liveInfo.video_url, playTypeOf(liveInfo.video_url), new PlayerEventListener() {
            @Override
            public void onPlayEvent(int event, Bundle param, int type) {
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME || event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    mImageViewBg.setVisibility(View.GONE);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS && param != null) {
                    int seconds = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                    mProgressTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                    mSeekBar.setProgress(seconds);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    mImageViewBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private static int playTypeOf(String url) {
        if (url == null) {
            return TXLiveConstants.PLAY_TYPE_VOD_MP4;
        }
        if (url.contains(".m3u8")) {
            return TXLiveConstants.PLAY_TYPE_VOD_HLS;
        }
        if (url.contains(".flv")) {
            return TXLiveConstants.PLAY_TYPE_VOD_FLV;
        }
        return TXLiveConstants.PLAY_TYPE_VOD_MP4;
    }

    private void togglePause() {
        if (player == null) {
            return;
        }
        if (paused) {
            player.resume();
        } else {
            player.pause();
        }
        paused = !paused;
    }

    /** The gift button: gifts go to the anchor's live room. */
    public void onViewClicked() {
        if (liveInfo != null) {
            LiveRoomNavigator.openLive(this, liveInfo, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerController != null) {
            playerController.destroy();
            playerController = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
