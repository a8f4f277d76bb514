package unnamed;

/**
 * Posted after a guard was bought: its id and how many days it lasts.
 */
public class PayGuardSuccessEvent {

    private String guard_id;
    private String guard_days;

    public PayGuardSuccessEvent(String guard_id, String guard_days) {
        this.guard_id = guard_id;
        this.guard_days = guard_days;
    }

    public String getGuard_id() {
        return guard_id;
    }

    public String getGuard_days() {
        return guard_days;
    }
}
