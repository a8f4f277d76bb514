package com.mm.michat.liveroom.model;

import java.io.Serializable;

/**
 * One member of the contribution ranking (public fields, filled by gson).
 */
public class DevoteTopMemberInfo implements Serializable {

    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String age;
    public String usernum;
    public String ranking;
    public String num;
    public String promote_num;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPromote_num() {
        return promote_num;
    }

    public void setPromote_num(String promote_num) {
        this.promote_num = promote_num;
    }
}
