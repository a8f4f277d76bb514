// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): how a conversation's new messages are announced.
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify,
    NotReceive,
    ReceiveNotNotify
}
