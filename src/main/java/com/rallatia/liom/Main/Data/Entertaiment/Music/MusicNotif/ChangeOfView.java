/*
 * Declares callbacks for playback events: track start and completion, skips, play state, and
 * secondary seek-bar progress.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Music.MusicNotif;

public interface ChangeOfView {
    void changeSecondarySeekBar(int i);

    void completeMedia();

    void forward();

    void isPlaying(boolean isPlay);

    void onStartMusic();

    void previous();
}
