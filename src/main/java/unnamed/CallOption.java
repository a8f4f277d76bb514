/*
 * Builds an ILVCallOption preset for auto render, high audio quality, IM support, auto mic and the
 * AVChatRoom group type, with a room id. If setting the options throws, the catch applies the same
 * options again without a room id.
 */
package unnamed;

import com.tencent.callsdk.ILVCallOption;

import java.util.Random;

public class CallOption extends ILVCallOption {
	public CallOption(final String account) {
		super(account);
		try {
			super.autoRender(true)
		            .highAudioQuality(true)
	              .imsupport(true)//支持IM
	              .autoMic(true)//自动打开mic
	              .setRoomId(generateRoomId())
	              .groupType("AVChatRoom");
		}catch (Exception e){
			super.autoRender(true)
					.highAudioQuality(true)
					.imsupport(true)//支持IM
					.autoMic(true)//自动打开mic
					.groupType("AVChatRoom");
		}


	}

	public CallOption(String account, int roomId) {
		super(account);
		try {
			if(roomId<=0){
				// A positive roomId is used as given and leaves CallVoiceRecorder.currentCallId
				// unchanged; zero or below gets a fresh random id.
				roomId = generateRoomId();
			}
			super.autoRender(true)
                .highAudioQuality(true)
                .imsupport(true)//支持IM
                .autoMic(true)//自动打开mic
                .setRoomId(roomId)
                .groupType("AVChatRoom");
		}catch (Exception e){
			super.autoRender(true)
					.highAudioQuality(true)
					.imsupport(true)//支持IM
					.autoMic(true)//自动打开mic
					.groupType("AVChatRoom");

		}
	}
	/**
	 * 产生一个随机 roomId，并记录到 CallVoiceRecorder.currentCallId
	 */
	 int generateRoomId(){
		// nextInt gives 0 to 99999999, the modulo maps that to 0 to 99999000, and +1000 gives 1000
		// to 100000000; e.g. 99999500 % 99999001 = 499, giving 1499.
		CallVoiceRecorder.currentCallId =new Random().nextInt(100000000)%99999001+1000;
		return CallVoiceRecorder.currentCallId;
	}
}
