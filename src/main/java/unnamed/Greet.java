package unnamed;

/**
 * One greeting text of the user, as /greeting_message.php lists it: its id, the text and its
 * review status (2 = approved; other values are shown greyed and can't be picked). selected is
 * the local check mark of the greeting manager and is not sent.
 */
public class Greet {
    private int id;
    private String message;
    private int status;
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
