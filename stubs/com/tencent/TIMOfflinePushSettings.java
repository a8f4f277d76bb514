// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): offline push options handed to TIMManager.configOfflinePushSettings.
package com.tencent;

import android.net.Uri;

public class TIMOfflinePushSettings {

    private boolean enabled = true;
    private Uri c2cMsgRemindSound;
    private Uri groupMsgRemindSound;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Uri getC2cMsgRemindSound() {
        return c2cMsgRemindSound;
    }

    public void setC2cMsgRemindSound(Uri sound) {
        this.c2cMsgRemindSound = sound;
    }

    public Uri getGroupMsgRemindSound() {
        return groupMsgRemindSound;
    }

    public void setGroupMsgRemindSound(Uri sound) {
        this.groupMsgRemindSound = sound;
    }
}
