package unnamed;

/**
 * Carries the room's introduce id (the hint shown by the room), and whether it was changed by hand.
 */
public class IntroduceIdEvent {

    private String introduceId;
    private boolean changed;

    public IntroduceIdEvent(String introduceId, boolean changed) {
        this.introduceId = introduceId;
        this.changed = changed;
    }

    public String getIntroduceId() {
        return introduceId;
    }

    public boolean isChanged() {
        return changed;
    }
}
