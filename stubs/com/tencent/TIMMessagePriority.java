// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): delivery priority of a message.
package com.tencent;

public enum TIMMessagePriority {
    High,
    Normal,
    Low,
    Lowest
}
