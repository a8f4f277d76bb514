/*
 * Turns bracketed emoticon codes in text into image spans. The static applyEmoticons scans a whole
 * CharSequence and either sets the spans itself or hands each match to an EmoticonSpanHandler. As
 * a text watcher, onTextChanged rescans an edited EditText from the change position to the end.
 * Both paths resolve codes through EmoticonMap and draw through setEmoticonSpan.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonTextWatcher extends TextChangeListener {
    /**
     * Matches a square-bracketed run of ASCII letters, digits or CJK ideographs in the range
     * U+4E00 to U+9FA5, such as "[ab12]"; empty brackets don't match.
     */
    public static final Pattern EMOTICON_PATTERN = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
    public static final int UNSET = -1;
    /**
     * Font height in pixels, used as the emoticon size. It is measured once, on the first text
     * change, and stays -1 until then.
     */
    private int textSize = -1;

    public static Matcher matchEmoticons(CharSequence text) {
        return EMOTICON_PATTERN.matcher(text);
    }

    /**
     * Removes every EmoticonSpan that overlaps start to end; an empty range returns early.
     */
    private void removeEmoticonSpans(Spannable spannable, int start, int end) {
        if (start == end) {
            return;
        }
        EmoticonSpan[] spans = spannable.getSpans(start, end, EmoticonSpan.class);
        if (spans != null) {
            int index = 0;
            while (index < spans.length) {
                spannable.removeSpan(spans[index]);
                index += 1;
            }
        }
    }

    /**
     * When size equals UNSET, the drawable keeps its intrinsic width and height; otherwise it is
     * drawn as a size-by-size square. If the drawable can't be loaded, no span is set. Flag 17 is
     * Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
     */
    public static void setEmoticonSpan(Context context, Spannable spannable, int emoticonResId, int size, int start, int end) {
        Drawable drawable = loadDrawable(context, emoticonResId);
        int right = size;
        int bottom = size;
        if (drawable != null) {
            if (size == -1) {
                right = drawable.getIntrinsicWidth();
                bottom = drawable.getIntrinsicHeight();
            }
        } else {
            return;
        }
        drawable.setBounds(0, 0, right, bottom);
        spannable.setSpan(new EmoticonSpan(drawable), start, end, 17);
    }

    @Override
    public void onTextChanged(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (this.textSize == -1) {
            this.textSize = TextViewUtils.getFontHeight((TextView) editText);
        }
        // Old spans from start onward are cleared before the rescan, so edited or deleted codes
        // don't keep stale images.
        removeEmoticonSpans(editText.getText(), start, text.toString().length());
        // Matching runs on the tail only, so match positions are relative to start and must be
        // shifted back; with start 5 and the tail "[ab]", the match 0 to 4 becomes the span 5 to
        // 9.
        Matcher matcher = matchEmoticons(text.toString().substring(start, text.toString().length()));
        if (matcher != null) {
            while (matcher.find()) {
                // An exception while resolving or applying one match is logged, and the loop goes
                // on with the next match.
                try {
                    String key = matcher.group();
                    int resId = EmoticonMap.EMOTICONS.get(key).intValue();
                    if (resId > 0) {
                        setEmoticonSpan(editText.getContext(), editText.getText(), resId, this.textSize,
                                matcher.start() + start, matcher.end() + start);
                    }
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        }
    }

    public EmoticonTextWatcher() {}

    /** The drawable of an emoticon resource, or null when it can't be loaded. */
    private static Drawable loadDrawable(Context context, int resId) {
        try {
            return context.getResources().getDrawable(resId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Codes that aren't in EmoticonMap are skipped. Without a handler, spans are placed at the
     * match positions plus offset, and only for positive resource ids. With a handler, the id is
     * passed as a decimal string together with the unshifted positions. The spannable passed in is
     * returned.
     */
    public static Spannable applyEmoticons(Context context, Spannable spannable, CharSequence text, int size, EmoticonSpanHandler handler, int offset) {
        Matcher matcher = matchEmoticons(text);
        if (matcher != null) {
            while (matcher.find()) {
                String key = matcher.group();
                Integer resId = EmoticonMap.EMOTICONS.get(key);
                if (resId != null) {
                    if (handler == null) {
                        if (resId.intValue() > 0) {
                            setEmoticonSpan(context, spannable, resId.intValue(), size, matcher.start() + offset, matcher.end() + offset);
                        }
                    } else {
                        handler.applySpan(context, spannable, "" + resId, size, matcher.start(), matcher.end());
                    }
                }
            }
        }
        return spannable;
    }
}
