// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): size class of an image held by an image element.
package com.tencent;

public enum TIMImageType {
    Original,
    Thumb,
    Large
}
