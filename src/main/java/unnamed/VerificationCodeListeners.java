package unnamed;

/**
 * Listeners of the boxed code input (VerificationCodeEditText).
 */
public class VerificationCodeListeners {

    /** Told of each change of the typed code and once all boxes are filled. */
    public interface OnVerificationCodeChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);

        void onInputCompleted(CharSequence s);
    }
}
