package com.mm.michat.liveroom.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Reply of creating the anchor's room: link and PK switches, the notice, the guard info and the share content.
 */
public class AnchorCreateRoomInfo implements Serializable {

    private String anchorLinkSwitch;
    private String anchorPkSwitch;
    private String introduce_id;
    private String official_say;
    private AnchorGuardEntity guard_info;
    private LiveMemberJoin.ShareBean share;

    public String getAnchorLinkSwitch() {
        return anchorLinkSwitch;
    }

    public void setAnchorLinkSwitch(String anchorLinkSwitch) {
        this.anchorLinkSwitch = anchorLinkSwitch;
    }

    public String getAnchorPkSwitch() {
        return anchorPkSwitch;
    }

    public void setAnchorPkSwitch(String anchorPkSwitch) {
        this.anchorPkSwitch = anchorPkSwitch;
    }

    public String getIntroduce_id() {
        return introduce_id;
    }

    public void setIntroduce_id(String introduce_id) {
        this.introduce_id = introduce_id;
    }

    public String getOfficial_say() {
        return official_say;
    }

    public void setOfficial_say(String official_say) {
        this.official_say = official_say;
    }

    public AnchorGuardEntity getGuard_info() {
        return guard_info;
    }

    public void setGuard_info(AnchorGuardEntity guard_info) {
        this.guard_info = guard_info;
    }

    public LiveMemberJoin.ShareBean getShare() {
        return share;
    }

    public void setShare(LiveMemberJoin.ShareBean share) {
        this.share = share;
    }
}
