package com.mm.michat.common.share.interfaces;

/**
 * What a share carries.
 */
public class ContentType {
    /** A web page: title, text, picture and link. */
    public static final int WEBPAG = 1;
    public static final int TEXT = 2;
    public static final int IMAGE = 3;
}
