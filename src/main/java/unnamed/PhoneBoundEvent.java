package unnamed;

/**
 * Posted after a mobile number was bound to the account; carries the area code and number, e.g.
 * "+8613812345678".
 */
public class PhoneBoundEvent {
    private String phone;

    public PhoneBoundEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
