/*
 * Holds one string in a public field set by the constructor.
 */
package unnamed;

public class TextPayload {
    public String data;


    public TextPayload(String data) {
        this.data = data;
    }

}
