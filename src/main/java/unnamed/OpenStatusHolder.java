/*
 * Mutable boolean wrapper; the constructor argument always replaces the field's false initial
 * value.
 */
package unnamed;

public class OpenStatusHolder {

    boolean  open = false;

    public OpenStatusHolder(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
