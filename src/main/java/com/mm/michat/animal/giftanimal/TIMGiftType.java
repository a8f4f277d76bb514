package com.mm.michat.animal.giftanimal;

/**
 * How a gift received over IM is animated, from its anim type: a plain picture ("0"), the car
 * driving through ("2", CarGiftAnimal), the clothes tray ("3", ClotersGiftAnimal), else an SVGA effect.
 */
public enum TIMGiftType {
    NORMAL, SVGA, CAR, CLOTERS;

    public static TIMGiftType of(String animType) {
        if (animType == null || "0".equals(animType)) {
            return NORMAL;
        }
        if ("2".equals(animType)) {
            return CAR;
        }
        return "3".equals(animType) ? CLOTERS : SVGA;
    }
}
