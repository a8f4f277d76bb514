package unnamed;

/**
 * Posted when the user typed another phone number (area code + number).
 */
public class PhoneChangedEvent {

    private String phone;

    public PhoneChangedEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

}
