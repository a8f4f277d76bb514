// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): the profile the service attaches to a message's sender.
package com.tencent;

public class TIMUserProfile {

    private final String identifier;
    private String nickName = "";
    private String faceUrl = "";

    public TIMUserProfile(String identifier) {
        this.identifier = identifier == null ? "" : identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName == null ? "" : nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl == null ? "" : faceUrl;
    }
}
