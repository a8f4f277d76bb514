package unnamed;

import com.mm.michat.home.entity.SendGiftBean;

/**
 * Posted after a gift was sent (or won on the luck wheel), so the room plays its animation and
 * broadcasts the gift message.
 */
public class GiftAnimationEvent {

    public String gifturl;
    public int count;
    public String giftid;
    public String name;
    /** The receiver of the gift. */
    public String userId;
    public String anim_type;
    /** The server's answer to the send (price, balance). */
    public SendGiftBean price;
    public String mark;
    public String desc;
    public String svg_url;
    /** True when the gift shows the doubled-hint count. */
    public boolean doubleHint;
    /** True for a gift sent from the gift dialog (its mark "100zhongjiang" wins a lucky coupon) or won on the luck wheel. */
    public boolean luckWin;

    public GiftAnimationEvent(String gifturl, int count, String giftid, String name, String userId, String anim_type,
                              SendGiftBean price) {
        this.gifturl = gifturl;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.userId = userId;
        this.anim_type = anim_type;
        this.price = price;
    }

    public GiftAnimationEvent(String gifturl, int count, String giftid, String name, String userId, String anim_type,
                              SendGiftBean price, String mark, boolean luckWin) {
        this(gifturl, count, giftid, name, userId, anim_type, price);
        this.mark = mark;
        this.luckWin = luckWin;
    }

    public GiftAnimationEvent(String gifturl, int count, String giftid, String name, String userId, String anim_type,
                              SendGiftBean price, String mark, String desc, String svg_url, boolean luckWin) {
        this(gifturl, count, giftid, name, userId, anim_type, price);
        this.mark = mark;
        this.desc = desc;
        this.svg_url = svg_url;
        this.luckWin = luckWin;
    }
}
