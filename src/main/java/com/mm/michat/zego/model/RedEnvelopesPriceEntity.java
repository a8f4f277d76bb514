package com.mm.michat.zego.model;

import java.io.Serializable;

/**
 * One amount choice of the send-envelope dialog.
 */
public class RedEnvelopesPriceEntity implements Serializable {

    private int price;
    private boolean select;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
