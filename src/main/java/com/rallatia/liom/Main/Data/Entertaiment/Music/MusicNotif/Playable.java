/*
 * Track controls that notification actions and views call on a player.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Music.MusicNotif;

public interface Playable {
    void onTrackPrevious();

    void onTrackStart();

    void onTrackNext();

    void beforePlay();
}
