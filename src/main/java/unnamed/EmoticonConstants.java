package unnamed;

/**
 * Kinds of taps on the emoticon keyboard.
 */
public class EmoticonConstants {
    /** A text emoticon (emoji) to insert into the input. */
    public static final int TYPE_TEXT = 1;
    /** A big picture emoticon, sent on its own. */
    public static final int TYPE_BIG = 2;
    public static final int CLICK_IMAGE = TYPE_BIG;
    public static final int ACTION_SEND_EMOTICON = TYPE_BIG;
    /** The delete key. */
    public static final int TYPE_DELETE = 3;
}
