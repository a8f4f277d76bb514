package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * Receives this side's processed video frames from TRTC (custom local rendering) and keeps the
 * TextureView they are drawn into. Frames are counted and the last size kept; they are dropped
 * while no view is set or after stop().
 */
public class LocalVideoRenderer implements TRTCCloudListener.TRTCVideoRenderListener {

    private TextureView view;
    private volatile boolean stopped = false;
    private long frameCount = 0;
    private int lastWidth;
    private int lastHeight;

    public void setView(TextureView view) {
        this.view = view;
        this.stopped = false;
    }

    public TextureView getView() {
        return view;
    }

    @Override
    public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
        if (stopped || view == null || frame == null) {
            return;
        }
        frameCount++;
        lastWidth = frame.width;
        lastHeight = frame.height;
        SurfaceTexture texture = view.getSurfaceTexture();
        if (texture != null) {
            texture.setDefaultBufferSize(frame.width, frame.height);
        }
    }

    public long getFrameCount() {
        return frameCount;
    }

    public int getLastWidth() {
        return lastWidth;
    }

    public int getLastHeight() {
        return lastHeight;
    }

    public void stop() {
        stopped = true;
        view = null;
    }
}
