package com.mm.michat.liveroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * Request and reply of a room rank list (by type and time range).
 */
public class LiveRankReqParam implements Serializable {

    private String datatype;
    private String timetype;
    private String anchor;
    private String room_id;
    private int page_num;
    private String sum_money;
    private int total_num;
    private List<DataBean> data;
    private MyRankingBean my_ranking;

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getTimetype() {
        return timetype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public MyRankingBean getMy_ranking() {
        return my_ranking;
    }

    public void setMy_ranking(MyRankingBean my_ranking) {
        this.my_ranking = my_ranking;
    }

    public static class DataBean implements Serializable {
        private String userid;
        private String nickname;
        private String usernum;
        private String headpho;
        private String sex;
        private String age;
        private String num;
        private String jifen;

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

        public String getUsernum() {
            return usernum;
        }

        public void setUsernum(String usernum) {
            this.usernum = usernum;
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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }
    }

    public static class MyRankingBean implements Serializable {
        private String nickname;
        private String headpho;
        private int ranking;
        private String num;
        private String jifen;
        private String promote_num;
        private String promote_jifen;
        private String sex;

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

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }

        public String getPromote_num() {
            return promote_num;
        }

        public void setPromote_num(String promote_num) {
            this.promote_num = promote_num;
        }

        public String getPromote_jifen() {
            return promote_jifen;
        }

        public void setPromote_jifen(String promote_jifen) {
            this.promote_jifen = promote_jifen;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
