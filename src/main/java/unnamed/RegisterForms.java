/*
 * Groups two small value holders. BoolFlag wraps one boolean fixed at construction.
 * RegisterProfile carries a sex, password and invite number, exposed only through getters.
 */
package unnamed;

public class RegisterForms {

    public static class BoolFlag {

        boolean enabled;

        public BoolFlag(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class RegisterProfile {

        String sex;
        String pwd;
        /**
         * Stored as invite_num but read through getInviteNum.
         */
        String invite_num;

        public RegisterProfile(String sex, String pwd, String invite_num) {
            this.sex = sex;
            this.pwd = pwd;
            this.invite_num = invite_num;
        }

        public String getSex() {
            return sex;
        }

        public String getPwd() {
            return pwd;
        }

        public String getInviteNum() {
            return invite_num;
        }
    }
}
