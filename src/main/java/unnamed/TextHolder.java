/*
 * Mutable wrapper that carries one string in its public data field.
 */
package unnamed;

public class TextHolder {
    public String data;

    public TextHolder(String data) {
        this.data = data;
    }
}
