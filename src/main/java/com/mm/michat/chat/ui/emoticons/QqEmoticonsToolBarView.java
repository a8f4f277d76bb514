package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;

/**
 * The emoticon tab bar as the chat and live inputs lay it out (QQ style).
 */
public class QqEmoticonsToolBarView extends EmoticonsToolBarView {

    public QqEmoticonsToolBarView(Context context) {
        super(context);
    }

    public QqEmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
