// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): a group member's card, attached to group messages.
package com.tencent;

public class TIMGroupMemberInfo {

    private final String user;
    private String nameCard = "";

    public TIMGroupMemberInfo(String user) {
        this.user = user == null ? "" : user;
    }

    public String getUser() {
        return user;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard == null ? "" : nameCard;
    }
}
