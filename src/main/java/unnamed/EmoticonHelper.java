package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon keyboard's content and its effects on inputs and texts: the emoji set, the pager
 * adapter over it, deleting the character (or emoji) before the cursor, and showing texts that
 * contain emoticons.
 */
public class EmoticonHelper {

    private static final int ROWS = 3;
    private static final int COLUMNS = 7;
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F61D, 0x1F621, 0x1F622, 0x1F623, 0x1F624, 0x1F625,
            0x1F628, 0x1F62A, 0x1F62D, 0x1F630, 0x1F631, 0x1F632, 0x1F633, 0x1F637, 0x1F44D, 0x1F44E,
            0x1F44F, 0x1F64F, 0x1F4AA, 0x1F339, 0x1F381, 0x1F389, 0x1F496, 0x1F494, 0x2764, 0x1F525,
            0x1F4AF, 0x1F31F};

    /** The emoji set as emoticons. */
    public static List<EmoticonEntity> getEmojiList() {
        List<EmoticonEntity> list = new ArrayList<>();
        for (int codePoint : EMOJI) {
            list.add(new EmoticonEntity(new String(Character.toChars(codePoint))));
        }
        return list;
    }

    /** The keyboard's pages (one set, the emoji) with taps going to the listener. */
    public static EmoticonPageSetAdapter createPageSetAdapter(Context context, OnEmoticonClickListener listener) {
        EmoticonPageSetAdapter adapter = new EmoticonPageSetAdapter(listener);
        adapter.add(new PageSetEntity<>(new String(Character.toChars(EMOJI[0])), getEmojiList(), ROWS, COLUMNS, true));
        return adapter;
    }

    /** Deletes what is before the cursor, as the keyboard's delete key. */
    public static void deleteEmoticon(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /** Inserts an emoticon at the cursor. */
    public static void insertEmoticon(EditText editText, String content) {
        if (editText == null || content == null) {
            return;
        }
        Editable editable = editText.getText();
        int index = Math.max(0, editText.getSelectionStart());
        editable.insert(index, content);
    }

    /** Prepares an input for the emoticon keyboard. */
    public static void initEditText(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        }
    }

    /** Puts the focus (and the soft keyboard) into the input. */
    public static void focusEditText(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            KeyboardUtils.openSoftKeyboard(editText);
        }
    }

    /** Clears the input. */
    public static void resetInput(EditText editText) {
        if (editText != null) {
            editText.setText("");
        }
    }

    /** Shows a text that may contain emoticons. */
    public static void setEmoticonText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }
}
