package com.mm.michat.chat.bean;

/**
 * A voice chat message being sent: the local recording, its url once uploaded, and its length
 * in seconds.
 */
public class MessageVoiceBean implements java.io.Serializable {

    public String voicePath;
    public String voiceUrl;
    public int duration;

    public MessageVoiceBean() {
    }

    public MessageVoiceBean(String voicePath, int duration) {
        this.voicePath = voicePath;
        this.duration = duration;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
