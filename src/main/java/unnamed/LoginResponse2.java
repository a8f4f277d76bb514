package unnamed;

/**
 * Login / device-registration reply: the account (userid, usersig, pwd, sex, usernum), the bound phone (AES), the login mode and whether the profile was set up (is_setinfo "1").
 */
public class LoginResponse2 {

    public String userid;
    public String usersig;
    public String pwd;
    public String sex;
    public String usernum;
    public String phonenumber;
    public String loginmode;
    public String is_setinfo;
    public String nickname;
    public String headpho;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getLoginmode() {
        return loginmode;
    }

    public void setLoginmode(String loginmode) {
        this.loginmode = loginmode;
    }

    public String getIs_setinfo() {
        return is_setinfo;
    }

    public void setIs_setinfo(String is_setinfo) {
        this.is_setinfo = is_setinfo;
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

}
