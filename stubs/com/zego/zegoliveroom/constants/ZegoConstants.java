// Stand-in for Zego LiveRoom SDK: constants (stream update types, roles, publish flags, user update flags).
package com.zego.zegoliveroom.constants;

public final class ZegoConstants {

    public static final class RoomRole {
        public static final int Anchor = 1;
        public static final int Audience = 2;
    }

    public static final class StreamUpdateType {
        public static final int Added = 2001;
        public static final int Deleted = 2002;
    }

    public static final class UserUpdateFlag {
        public static final int Added = 1;
        public static final int Deleted = 2;
    }

    public static final class UserUpdateType {
        public static final int Total = 1;
        public static final int Increase = 2;
    }

    public static final class PublishFlag {
        public static final int JoinPublish = 0;
        public static final int MixStream = 2;
        public static final int SingleAnchor = 4;
    }

    private ZegoConstants() {
    }
}
