/*
 * Centers a hint TextView with a 100-pixel top margin. It does this for every message when no
 * current message is stored or count is zero, and otherwise only for the message whose id and
 * sequence match the stored one.
 */
package unnamed;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MsgViewLayouter {
	public static MsgViewLayouter instance = null;
	private static int count;
	static boolean loaded = false;

	/**
	 * The message for userId is fetched only while none is stored, so later calls for another user
	 * keep the first one.
	 */
	public static void init(int count, String userId) {
		MsgViewLayouter.count = count;
		loaded = false;
		if(currentMessage == null){
			currentMessage  =ChatMessageStore.getMessage(userId);
		}
	}

	public static MsgViewLayouter getInstance() {
		if (instance == null) {
			instance = new MsgViewLayouter();
		}
		return instance;
	}

	public void clearLayout(TextView tv) {
	}
	public static ChatMessage2 currentMessage = null;

	// 居中显示输入提示
	public void layoutCenter(TextView tv, ChatMessage2 message) {
		// Any exception, such as a null message id, is printed and swallowed.
		try {
			if (currentMessage == null || count == 0) {
					LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParam.setMargins(0,100,0,0);
					layoutParam.gravity = Gravity.CENTER;
					tv.setLayoutParams(layoutParam);
					tv.setGravity(Gravity.CENTER);
			} else {
					if (currentMessage.getMsg_id().equals(message.getMsg_id()) && currentMessage.getMsg_seq() == message.getMsg_seq()) {
							LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							layoutParam.setMargins(0,100,0,0);
							layoutParam.gravity = Gravity.CENTER;
							tv.setLayoutParams(layoutParam);
							tv.setGravity(Gravity.CENTER);
					}
			}
		}catch (Exception e){e.printStackTrace();}
	}
}
