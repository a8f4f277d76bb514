package unnamed;

/**
 * Posted by DeblockingAccountDialog; unblocked is true when the user unlocked the account.
 */
public class DeblockAccountEvent {

    private boolean unblocked;

    public DeblockAccountEvent(boolean unblocked) {
        this.unblocked = unblocked;
    }

    public boolean isUnblocked() {
        return unblocked;
    }

    public void setUnblocked(boolean unblocked) {
        this.unblocked = unblocked;
    }
}
