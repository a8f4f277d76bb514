// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): a custom element carrying app data, a description and extension bytes.
package com.tencent;

public class TIMCustomElem extends TIMElem {

    private byte[] data = new byte[0];
    private String desc = "";
    private byte[] ext = new byte[0];
    private byte[] sound = new byte[0];

    public TIMCustomElem() {
        type = TIMElemType.Custom;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc == null ? "" : desc;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext == null ? new byte[0] : ext;
    }

    public byte[] getSound() {
        return sound;
    }

    public void setSound(byte[] sound) {
        this.sound = sound == null ? new byte[0] : sound;
    }
}
