// Stand-in for Zego LiveRoom SDK: quality figures of the published stream.
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
    public double vcapFps;
    public double vencFps;
    public double vnetFps;
    public double vkbps;
    public double akbps;
    public int rtt;
    public int pktLostRate;
    public int quality;
    public int width;
    public int height;
}
