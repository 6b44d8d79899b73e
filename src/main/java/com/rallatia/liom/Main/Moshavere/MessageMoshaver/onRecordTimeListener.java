package com.rallatia.liom.Main.Moshavere.MessageMoshaver;

/**
 * Seconds recorded so far, every second while recording.
 */
public interface onRecordTimeListener {
    void onTimeChange(String sec);
}
