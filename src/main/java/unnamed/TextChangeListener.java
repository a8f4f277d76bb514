package unnamed;

import android.widget.EditText;

/**
 * Told about each text change of a chat input, e.g. to turn emoticon codes into pictures.
 */
public abstract class TextChangeListener {

    public abstract void onTextChanged(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
