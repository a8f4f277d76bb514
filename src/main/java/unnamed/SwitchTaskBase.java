package unnamed;

import android.content.Context;

/**
 * A start-up check that decides one switch of the one-key login service from the device and the
 * stored configuration.
 */
public abstract class SwitchTaskBase {

    public abstract void execute(Context context);
}
