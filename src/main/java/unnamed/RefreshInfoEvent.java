package unnamed;

import com.mm.michat.home.entity.SendGiftBean;

/**
 * Posted after a gift was sent: carries the server answer with the user's new balance so call screens refresh the money shown in the gift panel.
 */
public class RefreshInfoEvent {

    private final SendGiftBean giftBean;

    public RefreshInfoEvent(SendGiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public SendGiftBean getGiftBean() {
        return giftBean;
    }
}
