package unnamed;

/**
 * A tap on the emoticon keyboard: the emoticon (an EmoticonEntity), what kind of tap
 * (EmoticonConstants) and whether it was the delete key.
 */
public interface OnEmoticonClickListener {
    void onEmoticonClick(Object emoticon, int actionType, boolean isDelBtn);
}
