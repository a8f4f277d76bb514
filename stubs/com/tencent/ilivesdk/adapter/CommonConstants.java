// Stand-in for Tencent iLive SDK: shared constants (the signalling channel mode).
package com.tencent.ilivesdk.adapter;

public class CommonConstants {

    public enum E_ChannelMode {
        E_ChannelIMSDK,
        E_ChannelIMRestAPI
    }
}
