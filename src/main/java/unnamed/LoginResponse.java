package unnamed;

/**
 * Third-party (WeChat/QQ) login reply: the account, the bound phone (AES), the analytics key and whether the account is new (isNewUser 1).
 */
public class LoginResponse {

    public String userid;
    public String usersig;
    public String sex;
    public String usernum;
    public String phone;
    public String umappkey;
    public int isNewUser;
    public String pwd;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUmappkey() {
        return umappkey;
    }

    public void setUmappkey(String umappkey) {
        this.umappkey = umappkey;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

}
