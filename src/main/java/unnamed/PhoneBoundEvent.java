package unnamed;

/**
 * Posted after a mobile number was bound to the account; carries the area code and number, e.g.
 * "+8613812345678". It is the BindPhoneEvent that the status screen and the live list listen for.
 */
public class PhoneBoundEvent extends BindPhoneEvent {

    public PhoneBoundEvent(String phone) {
        super(phone);
    }
}
