package com.mm.michat.animal.giftanimal;

/**
 * How a gift received over IM is animated: a plain picture, a frame animation or an SVGA effect.
 */
public enum TIMGiftType {
    NORMAL, ANIMATION, SVGA
}
