// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): an emoticon element (index plus optional data).
package com.tencent;

public class TIMFaceElem extends TIMElem {

    private int index;
    private byte[] data = new byte[0];

    public TIMFaceElem() {
        type = TIMElemType.Face;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }
}
