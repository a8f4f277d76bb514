package com.mm.michat.chat.model;

/**
 * The last call this user accepted or rejected: who called and when (seconds). Read so a call
 * that was answered is not shown again as unread.
 */
public class AcceptCallNoUnread {

    public static boolean isAcceptOrReject = false;
    public static long time = 0;
    public static String userId = "";
}
