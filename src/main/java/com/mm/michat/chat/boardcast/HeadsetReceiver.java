/*
 * Relays headset plug broadcasts: when a plug event carries a state of 1 or 0, that state is
 * passed to the callback given at construction. After every broadcast, the shared audio setting
 * manager is told the headset changed.
 */
package com.mm.michat.chat.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

import unnamed.HeadsetCallback;
import unnamed.AudioSettingManager;

public class HeadsetReceiver extends BroadcastReceiver {
	public HeadsetCallback callback= null;
	public HeadsetReceiver(HeadsetCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		switch (intent.getAction()) {
		case Intent.ACTION_HEADSET_PLUG:
			// A missing state extra reads as 0 and is forwarded like an unplug.
			int state = intent.getIntExtra("state", 0);
			if(state==1){
				callback.setMode(state);
			}else if(state==0){
				callback.setMode(state);
			}
			Log.i("HeadsetReceiver", "state = " + state);
			break;

		default:
			break;
		}
		AudioSettingManager.getInstance().onHeadsetChanged(MiChatApplication
				.getInstance());
	}
}
