package unnamed;

/**
 * Posted when a missed call was recorded (custom message 131 from the caller).
 */
public class MissedCallEvent {

    public MissedCallEvent() {
    }
}
