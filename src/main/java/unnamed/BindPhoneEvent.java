package unnamed;

/**
 * The user bound a phone number (the number bound).
 */
public class BindPhoneEvent {
    private String phone;

    public BindPhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
