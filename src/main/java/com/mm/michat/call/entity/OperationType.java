package com.mm.michat.call.entity;

/**
 * A control tapped on a call screen's panels, reported through CallOperationListener.
 */
public enum OperationType {
    Accept,
    Reject,
    Hangup,
    LoudSpeaker,
    Muted,
    Beauty,
    SendGift,
    CloseCamear,
    ChangeCamera,
    Packup,
    FinishInvite,
    Follow,
    QuickReply
}
