/*
 * Callbacks MyRecorderClass uses during playback: position in ms every 10 ms, then completion.
 */
package com.rallatia.liom.VoiceChat;

public interface OnMediaPlayerTimeChangedListener {
    void onTimeChanged(int currentTime);

    void onFinish();
}
