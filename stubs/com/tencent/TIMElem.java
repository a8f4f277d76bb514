// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): one element (text, image, sound, custom...) of a message.
package com.tencent;

public class TIMElem implements Cloneable {

    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }

    /** A copy for the delivered side of a loopback; elements keep only plain data, so a shallow copy is enough. */
    TIMElem copy() {
        try {
            return (TIMElem) clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
