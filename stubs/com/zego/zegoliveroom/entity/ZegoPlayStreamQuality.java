// Stand-in for Zego LiveRoom SDK: quality figures of a played stream.
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public double vnetFps;
    public double vdecFps;
    public double vrndFps;
    public double vkbps;
    public double akbps;
    public int rtt;
    public int pktLostRate;
    public int quality;
    public int width;
    public int height;
}
