package unnamed;

/**
 * A change made on a trend's detail page, for the list it was opened from: type
 * ("update_discuss", "update_like", "update_follow"), the trend's position in that list, the new
 * value (follow "Y"/"N", or liked) and the user concerned.
 */
public class EventMessage {

    private final String type;
    private final int position;
    private final String value;
    private final boolean flag;
    private final String userId;

    public EventMessage(String type, int position, String userId) {
        this(type, position, "", false, userId);
    }

    public EventMessage(String type, int position, String value, String userId) {
        this(type, position, value, false, userId);
    }

    public EventMessage(String type, int position, boolean flag, String userId) {
        this(type, position, String.valueOf(flag), flag, userId);
    }

    private EventMessage(String type, int position, String value, boolean flag, String userId) {
        this.type = type;
        this.position = position;
        this.value = value;
        this.flag = flag;
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getValue() {
        return value;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getUserId() {
        return userId;
    }
}
