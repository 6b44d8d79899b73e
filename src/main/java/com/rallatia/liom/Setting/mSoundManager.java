/*
 * Plays one short raw sound per call through a new MediaPlayer that releases itself when the sound
 * ends. getGlobal hands out one shared instance, which holds no state of its own. OnCreate plays
 * with the Context it is given, and every other method plays with MainActivity.getGlobal(), so
 * those need that activity to be running.
 */
package com.rallatia.liom.Setting;

import android.content.Context;
import android.media.MediaPlayer;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;

/**
 * Plays the app's short raw sounds. OnCreate plays the reminder ding with the caller's context
 * (also from receivers); the game sounds play in the running MainActivity.
 */
public class mSoundManager {
    private static mSoundManager global;

    public static mSoundManager getGlobal() {
        if (global == null)
            global = new mSoundManager();
        return global;
    }

    public void OnCreate(Context context) {
        play(context, R.raw.ding);
    }

    public void DingAlarm() {
        play(MainActivity.getGlobal(), R.raw.ding);
    }

    public void BallonAlarm() {
        play(MainActivity.getGlobal(), R.raw.ballon_pump);
    }

    public void BreakAlarm() {
        play(MainActivity.getGlobal(), R.raw.ballon_break);
    }

    public void CheerAlarm() {
        play(MainActivity.getGlobal(), R.raw.cheer);
    }

    public void ClickAlarm() {
        play(MainActivity.getGlobal(), R.raw.click);
    }

    public void HandAlarm() {
        play(MainActivity.getGlobal(), R.raw.hand);
    }

    public void TickAlarm() {
        play(MainActivity.getGlobal(), R.raw.tick);
    }

    private void play(Context context, int sound) {
        // MediaPlayer.create returns null when the resource cannot be prepared, and the sound is
        // then skipped without an error.
        MediaPlayer player = MediaPlayer.create(context, sound);
        if (player == null)
            return;
        // Releasing on completion frees each player, so quick repeated calls overlap, each with
        // its own player.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
