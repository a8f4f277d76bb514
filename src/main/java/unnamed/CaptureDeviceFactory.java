/*
 * Supplies the Zego engine with a video capture device chosen by mode; destroy only drops the
 * stored reference. Call setContext and setCaptureCallback before create, as modes 1, 2 and 4 pass
 * the context, and mode 4 also the callback, into the new device.
 */
package unnamed;

import android.content.Context;

import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;

public class CaptureDeviceFactory extends ZegoVideoCaptureFactory {
	// selects which capture device create() builds
	private int mode = 4;
	private ZegoVideoCaptureDevice captureDevice = null;

	private Context mContext = null;

	public MixStreamManager.Callback captureCallback;

	@Override
	public ZegoVideoCaptureDevice create(String device_id) {

		// A mode outside 0 to 4 builds nothing and returns whatever device is still stored, or
		// null.
		if(mode == 0) {
			captureDevice = new CameraCaptureDevice();
		}
		else if(mode == 1) {
			captureDevice = new FileLoopCaptureDevice(mContext);
		}
		else if(mode == 2) {
			captureDevice = new BitmapLoopCaptureDevice(mContext);
		}
		else if(mode == 3) {
			captureDevice = new IpFetcherCaptureDevice();
		}
		else if(mode == 4) {
			captureDevice = new ScreenCaptureDevice(mContext, captureCallback);
		}

		return captureDevice;
	}

	@Override
	public void destroy(ZegoVideoCaptureDevice vc) {
		captureDevice = null;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setCaptureCallback(MixStreamManager.Callback callback) {
		captureCallback = callback;
	}
}
