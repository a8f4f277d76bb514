// Stand-in for JiaoZiVideoPlayer's JCVideoPlayerStandard: JCVideoPlayer with start button, loading spinner, cover and bottom progress bar, whose visibility setAllControlsVisible sets.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView startButton;
    public ProgressBar loadingProgressBar;
    public ImageView coverImageView;
    public ProgressBar bottomProgressBar;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        coverImageView = new ImageView(context);
        addView(coverImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverImageView.setVisibility(View.GONE);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == CURRENT_STATE_PLAYING) {
                    KJ();
                } else if (currentState == CURRENT_STATE_PAUSE) {
                    Eq();
                } else {
                    startVideo();
                }
            }
        });
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingProgressBar = new ProgressBar(context);
        loadingProgressBar.setVisibility(View.GONE);
        addView(loadingProgressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (2 * context.getResources().getDisplayMetrics().density), Gravity.BOTTOM));
    }

    /** Visibility (View.VISIBLE/INVISIBLE/GONE) of each control. */
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int coverImg, int bottomPro) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        cE.setVisibility(thumbImg);
        coverImageView.setVisibility(coverImg);
        bottomProgressBar.setVisibility(bottomPro);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        if (loadingProgressBar == null) {
            return;
        }
        loadingProgressBar.setVisibility(state == CURRENT_STATE_PREPARING || state == CURRENT_STATE_PLAYING_BUFFERING_START ? View.VISIBLE : View.GONE);
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    protected void onProgress(int position, int duration) {
        if (duration > 0) {
            bottomProgressBar.setProgress((int) (position * 100L / duration));
        }
    }
}
