package unnamed;

/**
 * Posted after the user stopped following userId.
 */
public class UnfollowEvent {

    private String userId;

    public UnfollowEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

}
