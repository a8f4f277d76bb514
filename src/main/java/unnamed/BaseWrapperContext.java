package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A context handed to SchemeRouter on behalf of a screen (e.g. from a web page or a dialog);
 * the router unwraps it to the screen's own context.
 */
public class BaseWrapperContext extends ContextWrapper {

    public BaseWrapperContext(Context base) {
        super(base);
    }
}
