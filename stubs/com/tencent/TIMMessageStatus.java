// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): send state of a message.
package com.tencent;

public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail,
    HasDeleted
}
