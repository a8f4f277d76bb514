/*
 * First-in, first-out queue of bullet-chat text items: add appends at the tail, getFirst reads the
 * head, and removeFirst drops it, so callers peek first and then remove.
 */
package unnamed;

import com.mm.michat.zego.bean.BullectChatBean;

import java.util.LinkedList;

public class BulletTextQueue {
    private LinkedList<BullectChatBean.TextBean> items = new LinkedList<>();

    public BulletTextQueue() {}

    public boolean isEmpty() {
        if (this.items != null) {
            return this.items.isEmpty();
        }
        return true;
    }

    public void add(BullectChatBean.TextBean textBean) {
        if (this.items != null) {
            this.items.addLast(textBean);
        }
    }

    public void removeFirst() {
        if ((this.items != null) && (!this.items.isEmpty())) {
            this.items.remove(0);
        }
    }

    public int size() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Returns a new empty TextBean instead of null when the queue is empty, so callers can read
     * fields without a null check; use isEmpty to tell this placeholder from a real item.
     */
    public BullectChatBean.TextBean getFirst() {
        if (this.items != null) {
            if (this.items.size() == 0) {
                return new BullectChatBean.TextBean();
            }
            return this.items.getFirst();
        }
        return new BullectChatBean.TextBean();
    }

    public void clear() {
        if (this.items != null) {
            this.items.clear();
        }
    }
}
