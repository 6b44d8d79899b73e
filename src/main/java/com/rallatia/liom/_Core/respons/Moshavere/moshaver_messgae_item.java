/*
 * Represents one consultation message together with the changing state of its bubble. The
 * constructor sets sender, text, timestamp and view type, and the setters then track download,
 * playback progress and voice length as the bubble is used.
 */
package com.rallatia.liom._Core.respons.Moshavere;

/**
 * A ticket message: from the user (isUser 1) or the doctor, text or voice link (".3gp"),
 * timestamp ("y-m-d H:m") and voice length in ms; the rest is the voice bubble's playback and
 * download state.
 */
public class moshaver_messgae_item {
    /**
     * timePassed and percentOfDownload start at 0, and download, downloading and playing start
     * false; only their setters change them.
     */
    int isUser, viewType, timePassed, percentOfDownload;
    String text, timestamp, duration;
    boolean download, downloading, playing;

    public moshaver_messgae_item(int isUser, String text, String timestamp, int viewType) {
        this.isUser = isUser;
        this.text = text;
        this.timestamp = timestamp;
        this.viewType = viewType;
        // duration starts as "" rather than null, so a text message with no voice length still
        // gives a non-null string.
        duration = "";
    }

    public int getIsUser() {
        return isUser;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Stores a numeric length as its decimal text, e.g. 4200 becomes "4200", so both setter forms
     * leave duration as a string.
     */
    public void setDuration(long duration) {
        this.duration = String.valueOf(duration);
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Returns the same playing flag as isPlaying, so the two are interchangeable.
     */
    public boolean isPlay() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getTimePassed() {
        return timePassed;
    }

    public void setTimePassed(int timePassed) {
        this.timePassed = timePassed;
    }

    public int getPercentOfDownload() {
        return percentOfDownload;
    }

    public void setPercentOfDownload(int percentOfDownload) {
        this.percentOfDownload = percentOfDownload;
    }
}
