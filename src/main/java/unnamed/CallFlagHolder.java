/*
 * Wraps one boolean fixed at construction; there is no setter.
 */
package unnamed;

public class CallFlagHolder {
    boolean flag;

    public CallFlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }


}
