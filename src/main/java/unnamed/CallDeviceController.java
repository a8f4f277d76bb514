/*
 * Keeps local flags for the camera, mic, speaker and the current camera index, and passes each
 * change to the Tencent live SDK singletons. The getters only read these fields and never query
 * the SDK, so they show the last change made through this object. Those fields can change even
 * when no SDK object is present; only cameraEnabled waits for its SDK call to return without
 * throwing.
 */
package unnamed;

import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

public class CallDeviceController {
	private AVRootView avRootView;

    public CallDeviceController() {
    }

    public CallDeviceController(AVRootView avRootView) {
        this.avRootView = avRootView;
    }

    public boolean isCameraEnable() {
        return cameraEnabled;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public int getCurCameraId() {
        return curCameraId;
    }

    public boolean cameraEnabled = true;
	
	/**
	 * cameraEnabled is set only after the SDK call returns; if the call throws, the stack trace is
	 * printed and the flag keeps its old value.
	 */
	public void setCameraEnable(boolean enabled) {
		try {
			if (enabled) {
                ILiveRoomManager.getInstance().enableCamera(0,true);
			} else {
                ILiveRoomManager.getInstance().enableCamera(curCameraId, false);
			}
			cameraEnabled = enabled;
		}
		catch (Exception e) {
			e.printStackTrace();	
		}
	}


	
	public int curCameraId = 0;
	public void switchCamera() {
		// Flips between ids 0 and 1, and any other value becomes 0; the id changes even when no
		// call manager exists.
		curCameraId = curCameraId == 0 ? 1 : 0;
		if(ILVCallManager.getInstance()!=null){
			ILVCallManager.getInstance().switchCamera(curCameraId);
		}
	}
	
	public boolean micEnabled = false; // 为 true 时下次切换会打开mic
	/**
	 * Example: with micEnabled false, the SDK gets enableMic(false) and the field becomes true;
	 * the next call enables the mic and sets it back to false. The field flips even when no audio
	 * controller is available.
	 */
	public void toggleMic() {
		if (micEnabled) {
			if(ILiveSDK.getInstance().getAvAudioCtrl()!=null){
				ILiveSDK.getInstance().getAvAudioCtrl().enableMic(true);
			}
		} else {
			if(ILiveSDK.getInstance().getAvAudioCtrl()!=null){
				ILiveSDK.getInstance().getAvAudioCtrl().enableMic(false);
			}
		}
		micEnabled = !micEnabled;
	}
	
	public boolean speakerEnabled = false; // speaker开启情况
	
	public void setSpeakerEnabled(boolean speakerEnabled) {

        // The field is stored before the SDK is touched, so it changes even with no audio
        // controller; true maps to output mode 1 and false to mode 0.
        this.speakerEnabled = speakerEnabled;
        if (this.speakerEnabled) {
			if(ILiveSDK.getInstance().getAvAudioCtrl()!=null){
			    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
			}
		} else {
			if(ILiveSDK.getInstance().getAvAudioCtrl()!=null){
				ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
			}
		}
		
	}

}
