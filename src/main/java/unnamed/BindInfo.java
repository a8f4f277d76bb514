package unnamed;

/**
 * Reply of a phone binding: the bound phone, the login mode and whether the profile is set up (is_setinfo "1").
 */
public class BindInfo {

    public String phone;
    public String loginmode;
    public String is_setinfo;

    public BindInfo() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

}
