/*
 * Records voice clips with MediaRecorder and plays audio with MediaPlayer, reporting progress
 * through two main-thread Handlers: a one-second tick counter while recording and a 10 ms position
 * poll while playing. Recording needs RECORD_AUDIO on API 23 and up; without it a permission
 * request is sent and nothing is recorded. Listeners must be set before playback starts, because
 * the poll and the completion callback call onMediaPlayerTimeChangedListener without a null check.
 * Downloads are handed to nDownloadManager with the app's external cache directory as the target.
 */
package com.rallatia.liom.VoiceChat;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.rallatia.liom.Main.Moshavere.MessageMoshaver.onFileDownloadListener;
import com.rallatia.liom.Main.Moshavere.MessageMoshaver.onRecordTimeListener;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Setting.nDownloadManager;

import java.io.IOException;

public class MyRecorderClass {

    private MediaRecorder recorder;
    private MediaPlayer player;
    private nDownloadManager nDownloadManager = new nDownloadManager();
    private OnMediaPlayerTimeChangedListener onMediaPlayerTimeChangedListener;
    private onRecordTimeListener onRecordTimeListener;
    /**
     * Set true each time record() runs; nothing in this class sets it false.
     */
    private boolean audioPermission;
    /**
     * Wall-clock ms at the last record() call; 0 before any.
     */
    private long timeRecord;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Handler HandlerRecord = new Handler(Looper.getMainLooper());
    private Activity activity;
    /**
     * Seconds counted by runnableRecord since recording began; reset to 0 whenever the timer is
     * cleared.
     */
    private int TIME = 0;

    public MyRecorderClass(Activity activity) {
        this.activity = activity;
    }

    public void startRecording(String filePath) {
        if (Build.VERSION.SDK_INT >= 23)
            if (checkPermissionAudio())
                record(filePath);
            else {
                // Request code 200 comes back in the activity's permission result; nothing is
                // recorded here, so the caller must start again once access is granted.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 200);
            }
        else record(filePath);
    }

    private void record(String filePath) {
        MyRecorderClass.this.setAudioPermission(true);
        // An earlier recorder is released without stop() and its tick count reset, so each call
        // begins a fresh file and count.
        if (recorder != null) {
            recorder.release();
            recorder = null;
            releaseVoiceTimer();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Bit rate 44100 * 5 = 220500 bps at 44100 Hz sampling, AAC audio in a 3GPP container.
        recorder.setAudioEncodingBitRate(44100 * 5);
        recorder.setAudioSamplingRate(44100);
        recorder.setOutputFile(filePath);
        timeRecord = System.currentTimeMillis();
        // The tick is scheduled before prepare(), so a prepare failure must cancel it, which the
        // catch does through releaseVoiceTimer; the first tick reports "1" after one second.
        HandlerRecord.postDelayed(runnableRecord, 1000);

        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            releaseVoiceTimer();
            return;
        }
        recorder.start();
    }

    public void releaseVoiceTimer() {
        HandlerRecord.removeCallbacks(runnableRecord);
        TIME = 0;
    }

    public long getRecordDuration() {
        // E.g. 2500 when 2.5 s have passed since record() began; before any recording timeRecord
        // is 0, so this returns the current epoch time in ms.
        return (System.currentTimeMillis() - timeRecord);
    }

    public void startPlayingMedia(String url) {
        try {
            // An existing player is reused and url is ignored, so after stopMediaPlayer this
            // resumes the paused clip; only after releaseMediaPlayer does a new url load.
            // prepare() is synchronous and blocks the calling thread until the source is ready.
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(url);
                player.prepare();
            }
            player.start();
            // Starts the 10 ms position poll, which keeps running until stopMediaPlayer or
            // releaseMediaPlayer removes it.
            handler.post(runnable);

            // On completion the player is released first, so the next start builds a fresh player,
            // and then onFinish fires.
            player.setOnCompletionListener(mediaPlayer -> {
                releaseMediaPlayer();
                MyRecorderClass.this.onMediaPlayerTimeChangedListener.onFinish();
            });
        } catch (IOException e) {
            // player is non-null here, because it is assigned before setDataSource or prepare can
            // throw.
            player.release();
            player = null;
        }
    }

    public void setOnDownloadMusic(String item, int position, onFileDownloadListener callback) {
        callDownloadManager(item, position, callback);
    }

    private void callDownloadManager(String musicName, int position, onFileDownloadListener callback) {
        // The saved file name is the last '/' segment, e.g. "voices/a/clip.mp3" becomes
        // "clip.mp3"; a name with no '/' is kept whole.
        String[] name = musicName.split("/");
        String tempName = name[name.length - 1];
        nDownloadManager.DownloadMP3(activity.getApplicationContext(), musicName, MainActivity.getGlobal().getExternalCacheDir().getAbsolutePath(), tempName, position, callback);

    }

    public void setRecordTimeListener(onRecordTimeListener recordTimeListener) {
        this.onRecordTimeListener = recordTimeListener;
    }

    public void setOnMediaPlayerTimeChangedListener(OnMediaPlayerTimeChangedListener onMediaPlayerTimeChangedListener) {
        this.onMediaPlayerTimeChangedListener = onMediaPlayerTimeChangedListener;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            MyRecorderClass.this.onMediaPlayerTimeChangedListener.onTimeChanged(player.getCurrentPosition());
            // Reschedules itself every 10 ms; only removeCallbacks stops it.
            handler.postDelayed(this, 10);
        }
    };

    private Runnable runnableRecord = new Runnable() {
        @Override
        public void run() {
            TIME++;
            // The count goes out as a string, e.g. "3" after three ticks; with no listener set,
            // counting still goes on.
            if (MyRecorderClass.this.onRecordTimeListener != null)
                MyRecorderClass.this.onRecordTimeListener.onTimeChange(TIME + "");
            HandlerRecord.postDelayed(this, 1000);
        }
    };

    public boolean isAudioPermission() {
        return audioPermission;
    }

    public void setAudioPermission(boolean audioPermission) {
        this.audioPermission = audioPermission;
    }

    public void mediaSeekTo(int pos) {
        if (player != null)
            player.seekTo(pos);
    }

    public void stopMediaPlayer() {
        // pause keeps the player, so startPlayingMedia can resume from the same spot.
        if (player != null) {
            player.pause();
            handler.removeCallbacks(runnable);
        }
    }

    public void releaseMediaPlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            handler.removeCallbacks(runnable);
        }
    }

    public void releaseMediaRecorder() {
        try {
            if (recorder != null) {
                // stop() throws when no valid audio was captured, for example right after start;
                // the catch still releases the recorder and clears the timer.
                recorder.stop();
                recorder.release();
                recorder = null;
                HandlerRecord.removeCallbacks(runnableRecord);
                TIME = 0;
            }
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
                recorder = null;
                releaseVoiceTimer();
            }
        }
    }

    private boolean checkPermissionAudio() {
        return Build.VERSION.SDK_INT < 23 || MainActivity.getGlobal().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkPermissionWrite() {

        return Build.VERSION.SDK_INT < 23 || MainActivity.getGlobal().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
