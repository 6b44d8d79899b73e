/*
 * Declares voice playback operations: download an item, play a URL, pause, release, finish.
 */
package com.rallatia.liom.VoiceChat;

public interface IPlayVoice {

    void startDownload(int currentItem);

    int getCurrentPosition();


    void pause();
    void play(String url, int positionHolder);
    void release();
    void finish();
}
