// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): log level, picked by its ordinal (OFF..DEBUG).
package com.tencent;

public enum TIMLogLevel {
    OFF,
    ERROR,
    WARN,
    INFO,
    DEBUG
}
