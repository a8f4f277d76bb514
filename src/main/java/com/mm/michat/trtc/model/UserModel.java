/*
 * Plain serializable holder for one user's phone, id, signature, display name and avatar; all
 * fields start null and are set directly by callers.
 */
package com.mm.michat.trtc.model;

import java.io.Serializable;

// 记录用户的属性
public class UserModel implements Serializable {


    public String phone;
    public String userId;
    public String userSig;
    public String userName;
    public String userAvatar;

    @Override
    public String toString() {
        // Null fields appear as the text null.
        return "UserModel{" +
                "phone='" + phone + '\'' +
                ", userId='" + userId + '\'' +
                ", userSig='" + userSig + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
