package com.mm.framework.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Reads a custom view's own attributes from a layout by attribute name, as the framework has no
 * resources of its own to declare them with. Colours may be literals or @color references,
 * dimensions literals ("4dp", "2px", "14sp") or @dimen references.
 */
public final class AttrReader {
    private AttrReader() {
    }

    public static int indexOf(AttributeSet attrs, String name) {
        if (attrs == null) {
            return -1;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    public static int getColor(Context context, AttributeSet attrs, String name, int defValue) {
        int i = indexOf(attrs, name);
        if (i < 0) {
            return defValue;
        }
        int res = attrs.getAttributeResourceValue(i, 0);
        if (res != 0) {
            try {
                return ContextCompat.getColor(context, res);
            } catch (RuntimeException e) {
                return defValue;
            }
        }
        String value = attrs.getAttributeValue(i);
        if (value != null && value.startsWith("#")) {
            try {
                return android.graphics.Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                return defValue;
            }
        }
        return attrs.getAttributeIntValue(i, defValue);
    }

    public static float getDimension(Context context, AttributeSet attrs, String name, float defValue) {
        int i = indexOf(attrs, name);
        if (i < 0) {
            return defValue;
        }
        int res = attrs.getAttributeResourceValue(i, 0);
        if (res != 0) {
            try {
                return context.getResources().getDimension(res);
            } catch (RuntimeException e) {
                return defValue;
            }
        }
        String value = attrs.getAttributeValue(i);
        if (value == null) {
            return defValue;
        }
        value = value.trim();
        int unit = TypedValue.COMPLEX_UNIT_PX;
        String number = value;
        if (value.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = value.substring(0, value.length() - 3);
        } else if (value.endsWith("dp")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = value.substring(0, value.length() - 2);
        } else if (value.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
            number = value.substring(0, value.length() - 2);
        } else if (value.endsWith("px")) {
            number = value.substring(0, value.length() - 2);
        }
        try {
            return TypedValue.applyDimension(unit, Float.parseFloat(number), context.getResources().getDisplayMetrics());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String getString(Context context, AttributeSet attrs, String name) {
        int i = indexOf(attrs, name);
        if (i < 0) {
            return null;
        }
        int res = attrs.getAttributeResourceValue(i, 0);
        if (res != 0) {
            try {
                return context.getString(res);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return attrs.getAttributeValue(i);
    }

    public static boolean getBoolean(AttributeSet attrs, String name, boolean defValue) {
        int i = indexOf(attrs, name);
        return i < 0 ? defValue : attrs.getAttributeBooleanValue(i, defValue);
    }

    public static int getResource(AttributeSet attrs, String name) {
        int i = indexOf(attrs, name);
        return i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
    }
}
