/*
 * Mutable wrapper around one String, set by the constructor and replaced through setText.
 */
package unnamed;

public class CallTextHolder {

    String text;

    public CallTextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


}
