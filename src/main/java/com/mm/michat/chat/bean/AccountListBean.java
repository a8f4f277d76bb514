package com.mm.michat.chat.bean;

/**
 * One account that has been used on this device, as the account switcher lists it: ids, name and
 * head photo for the row, the saved login (password, sig, sex, login mode) for switching to it,
 * and its index in the stored list ("0" = the first one saved).
 */
public class AccountListBean {
    private String userid;
    private String usernum;
    private String nickname;
    private String headphp;
    private String password;
    private String usersig;
    private String sex;
    private String loginMode;
    private String index;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadphp() {
        return headphp;
    }

    public void setHeadphp(String headphp) {
        this.headphp = headphp;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
