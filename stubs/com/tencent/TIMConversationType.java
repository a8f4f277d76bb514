// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): kind of a conversation.
package com.tencent;

public enum TIMConversationType {
    Invalid,
    C2C,
    Group,
    System
}
