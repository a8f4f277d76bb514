package unnamed;

/**
 * A row of the follow/fans lists.
 */
public class FriendInfo {

    public String userid;
    public String nickname;
    public String smallheadpho;
    public String age;
    public String sex;
    public String memotext;
    public String status;
    public String verify;

    public FriendInfo() {
    }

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

    public String getSmallheadpho() {
        return smallheadpho;
    }

    public void setSmallheadpho(String smallheadpho) {
        this.smallheadpho = smallheadpho;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMemotext() {
        return memotext;
    }

    public void setMemotext(String memotext) {
        this.memotext = memotext;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

}
