// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): kind of a message element.
package com.tencent;

public enum TIMElemType {
    Invalid,
    Text,
    Image,
    Sound,
    Custom,
    File,
    GroupTips,
    Face,
    Location,
    GroupSystem,
    SNSTips,
    ProfileTips,
    Video
}
