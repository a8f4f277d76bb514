package unnamed;

/**
 * Posted when the main page opened after a registration, so the registration screens close.
 */
public class RegisterSuccessEvent {

    public RegisterSuccessEvent() {
    }

    /** Key code of the event, for listeners that treat it like a back key. */
    public int getKeyCode() {
        return 0;
    }

}
