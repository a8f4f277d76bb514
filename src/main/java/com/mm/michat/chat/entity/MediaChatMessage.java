package com.mm.michat.chat.entity;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

import unnamed.AudioPlayer;
import unnamed.ChatAdapter;

/**
 * An image, voice, video or file chat message. The bubble shows its label ([图片], [语音] with the
 * length, [视频], [文件]); tapping a voice message plays it.
 */
public class MediaChatMessage extends ChatMessage {

    private final int elementIndex;

    public MediaChatMessage(TIMMessage message, int elementIndex) {
        this.timMessage = message;
        this.elementIndex = elementIndex;
        TIMElem elem = getElem();
        if (elem instanceof TIMImageElem) {
            this.desc = ((TIMImageElem) elem).getPath();
        } else if (elem instanceof TIMSoundElem) {
            this.desc = ((TIMSoundElem) elem).getPath();
        }
        if (this.desc == null) {
            this.desc = "";
        }
    }

    private TIMElem getElem() {
        if (timMessage == null || timMessage.getElementCount() <= elementIndex) {
            return null;
        }
        return timMessage.getElement(elementIndex);
    }

    private TIMElemType getElemType() {
        TIMElem elem = getElem();
        return elem == null ? null : elem.getType();
    }

    @Override
    public long getDuration() {
        TIMElem elem = getElem();
        if (elem instanceof TIMSoundElem) {
            return ((TIMSoundElem) elem).getDuration();
        }
        return 0;
    }

    @Override
    public void bindView(ChatAdapter.ViewHolder viewHolder, final Context context) {
        clearView(viewHolder);
        RelativeLayout bubble = bindBubbleLayout(viewHolder);
        TextView textView = new TextView(context);
        textView.setTextSize(15);
        textView.setText(getLabel());
        bubble.addView(textView);
        if (getElemType() == TIMElemType.Sound && desc.length() > 0) {
            bubble.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    try {
                        AudioPlayer.getInstance().play(new java.io.FileInputStream(desc));
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        updateSendStatus(viewHolder);
    }

    @Override
    public String getContentText() {
        return desc;
    }

    @Override
    public String getPreviewText() {
        return getLabel();
    }

    @Override
    public void save() {
    }

    @Override
    public String getLabel() {
        TIMElemType type = getElemType();
        if (type == TIMElemType.Image) {
            return "[图片]";
        } else if (type == TIMElemType.Sound) {
            return "[语音] " + getDuration() + "\"";
        } else if (type == TIMElemType.Video) {
            return "[视频]";
        } else if (type == TIMElemType.File) {
            return "[文件]";
        }
        return "";
    }
}
