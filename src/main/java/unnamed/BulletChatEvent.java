package unnamed;

import com.mm.michat.zego.bean.BullectChatBean;

/**
 * Custom message 8901: a bullet (danmaku) chat line for the live room.
 */
public class BulletChatEvent {

    private final BullectChatBean bulletChat;

    public BulletChatEvent(BullectChatBean bulletChat) {
        this.bulletChat = bulletChat;
    }

    public BullectChatBean getBulletChat() {
        return bulletChat;
    }
}
