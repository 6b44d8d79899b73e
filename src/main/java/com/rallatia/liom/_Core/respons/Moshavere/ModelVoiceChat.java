/*
 * Holds a voice clip's link and text together with its playback state: a playing flag, plus
 * elapsed time and duration, which both start at 0. The link is the only value set at
 * construction, and text stays null until setText is called.
 */
package com.rallatia.liom._Core.respons.Moshavere;

public class ModelVoiceChat {

    public ModelVoiceChat(String linkVoice) {
        this.linkVoice = linkVoice;
    }

    public String getLinkVoice() {
        return linkVoice;
    }

    public void setLinkVoice(String linkVoice) {
        this.linkVoice = linkVoice;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Reads the playing field despite its different name, and pairs with setPlaying.
     */
    public boolean isPlay() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    private String linkVoice;
    private String text;
    private boolean playing;
    private int timePassed = 0;
    private int duration=0;

    public int getTimePassed() {
        return timePassed;
    }

    public void setTimePassed(int timePassed) {
        this.timePassed = timePassed;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
