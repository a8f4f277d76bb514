package unnamed;

/**
 * Posted after a phone number was bound to the account.
 */
public class PhoneBindEvent {

    private String phone;

    public PhoneBindEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

}
