package com.mm.michat.chat.entity;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import unnamed.ChatAdapter;

/**
 * A text chat message (element type Text or Face). Its desc is the text.
 */
public class TextChatMessage extends ChatMessage {

    private final int elementIndex;

    public TextChatMessage(TIMMessage message, int elementIndex) {
        this.timMessage = message;
        this.elementIndex = elementIndex;
        this.desc = readText();
    }

    /** A new outgoing text message. */
    public TextChatMessage(String text) {
        this.timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        timMessage.addElement(elem);
        this.elementIndex = 0;
        this.desc = text;
    }

    private String readText() {
        if (timMessage == null || timMessage.getElementCount() <= elementIndex) {
            return "";
        }
        TIMElem elem = timMessage.getElement(elementIndex);
        if (elem != null && elem.getType() == TIMElemType.Text && elem instanceof TIMTextElem) {
            String text = ((TIMTextElem) elem).getText();
            return text == null ? "" : text;
        }
        return "";
    }

    @Override
    public void bindView(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        RelativeLayout bubble = bindBubbleLayout(viewHolder);
        TextView textView = new TextView(context);
        textView.setTextSize(15);
        textView.setTextColor(isSelf() ? Color.WHITE : Color.BLACK);
        textView.setText(desc);
        bubble.addView(textView);
        updateSendStatus(viewHolder);
    }

    @Override
    public String getContentText() {
        return desc;
    }

    @Override
    public String getPreviewText() {
        return desc;
    }

    @Override
    public void save() {
    }

    @Override
    public String getLabel() {
        return desc;
    }
}
