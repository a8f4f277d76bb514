/*
 * Plain mutable holder pairing a phone number with its zone and a udid, with a getter and setter
 * for each. The fields are package-private, so code in this package can also set them directly.
 */
package unnamed;

public class PhoneAccount {

    String phone;
    String zone;
    String udid;

    public PhoneAccount(String phone, String zone, String udid) {
        this.phone = phone;
        this.zone = zone;
        this.udid = udid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

}
