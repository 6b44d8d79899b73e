/*
 * Plays one audio track in a bound service, either from a local mp3 or by streaming its URL, and
 * mirrors the play state into a notification and a view callback. A client binds through
 * LocalBinder, registers a ChangeOfView, then calls URLS with the track details. URLS records the
 * URL, drops the old player when the URL changes, and calls beforePlay. beforePlay builds and
 * prepares a player on first use, or toggles play and pause through onTrackStart once a player
 * exists. Notification buttons reach the same methods through the broadcast receiver registered in
 * onCreate, so all these paths share mPlayer, isPlaying and the current item.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Music.MusicNotif;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragMusic;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragPodcast;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalService extends Service implements Playable {

    /**
     * Returned by onBind so bound clients can reach this instance directly.
     */
    private final IBinder binder = new LocalBinder();

    ChangeOfView changeOfView;

    public MediaPlayer mPlayer;
    /**
     * True while mPlayer is started; onTrackStart flips it, and URLS resets it to false so the
     * next toggle starts playback.
     */
    public boolean isPlaying;
    public boolean isLooping = true;

    /**
     * Bound to the looper of the thread that creates the service; the permission-denial flow posts
     * its delayed fallback here.
     */
    Handler handler = new Handler(Looper.myLooper());

    NotificationManager notificationManager;


    /**
     * text and imgUrl feed the notification; url is the requested address and httpsUrl its https
     * form.
     */
    String text, imgUrl, httpsUrl, url;

    FragMusic fragMusic;
    FragPodcast fragPodcast;

    int img;

    Hobbies_V2 item;


    public MediaPlayer getmPlayer() {
        return mPlayer;
    }

    @Override
    public void onTrackPrevious() {
        if (mPlayer != null)
            changeOfView.previous();
    }

    @Override
    public void beforePlay() {
        // The local copy is used only when the item is marked downloaded and the file is found;
        // otherwise the track streams. With an existing player this toggles play and pause
        // instead.
        if (mPlayer == null) {

            if (item.getDownloaded() == 1 && isFilePresent(item))
                loadAudio();
            else
                loadFromInternet();

        } else
            onTrackStart();
    }

    public void loadFromInternet(){
        // The player is created even when offline; in that case it gets no data source, but
        // listeners are still attached.
        mPlayer = new MediaPlayer();

        if (!url.startsWith("https")) {
            httpsUrl = url.replaceFirst("http", "https");
        }else
            httpsUrl = url;

        // Play LocalMusic from URL
        new Setting();
        if (Setting.isNetworkConnect()) {
            try {
                // API 21 and up use AudioAttributes; older versions fall back to the music stream
                // type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mPlayer.setAudioAttributes(
                            new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .build()
                    );
                }else
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                mPlayer.setDataSource(httpsUrl);
                // Preparation is asynchronous, so the view only learns it can start through the
                // prepared listener set in continueMusic.
                mPlayer.prepareAsync();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        continueMusic();

        // The buffering percentage drives the view's secondary seek bar.
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                changeOfView.changeSecondarySeekBar(i);
            }
        });
    }

    /**
     * Sets the track to loop and, once the player is prepared, tells the view it may start; it
     * does not start playback itself.
     */
    public void continueMusic(){
        isLooping = true;
        mPlayer.setOnPreparedListener(mediaPlayer -> {
            changeOfView.onStartMusic();
        });
        mPlayer.setLooping(true);
    }

    public void loadAudio(){

        if (checkPermissionWrite()){


            mPlayer = new MediaPlayer();

            // musicPath was set by isFilePresent to the folder where the file was found, so item
            // id 7 rebuilds ".../Download/liomMusic7.mp3" or the "Downloads" equivalent.
            String path = Environment.getExternalStoragePublicDirectory(musicPath) +"/liomMusic"+item.getId()+".mp3";
            Uri uri = Uri.fromFile(new File(path));

            try {

                mPlayer.setDataSource(uri.getPath());
                mPlayer.prepareAsync();


            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                System.out.println("Exception of type : " + e.toString());
                e.printStackTrace();
            }


            continueMusic();
           // -1 tells the view there is no buffering progress to show for a local file.
           changeOfView.changeSecondarySeekBar(-1);


        }else {

            // The activity keeps this service so it can continue after the permission result;
            // request code 3 identifies this request.
            MainActivity.getGlobal().setService(this);

            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(MainActivity.getGlobal())
                    .ButtonWithListeners(
                            true,
                            "",
                            "عزیزم این فایل تو دستگاهت وجود داره ، باید به ما اجازه ی دسترسی به فایلاتو بدی که بتونیم پخشش کنیم \uD83D\uDE0A ",
                            "موافقم",
                            "موافق نیستم",
                            v -> {

                                MainActivity.getGlobal().HideMessageBox();

                                ActivityCompat.requestPermissions
                                        (
                                                MainActivity.getGlobal(),
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                3);

                            },
                            v -> {
                                MainActivity.getGlobal().HideMessageBox();
                                // The 350 ms delay lets the message box close before the fallback
                                // runs; clearing the handler first drops any other pending posts
                                // on it.
                                handler.postDelayed(() -> {

                                    handler.removeCallbacksAndMessages(null);

                                    new Setting();
                                    // Without permission, the track streams when online; offline,
                                    // a connection error is shown whose button leaves the music or
                                    // podcast screen.
                                    if (Setting.isNetworkConnect()) {
                                        loadFromInternet();
                                    } else {
                                        // exit when user not provide permission

                                        MainActivity.getGlobal().backToFragMusicPodcastVideo = true;
                                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(MainActivity.getGlobal()).ExitButtonWithClick("connectionError",
                                                MainActivity.getGlobal().getResources().getString(R.string.connectionError), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        MainActivity.getGlobal().backToFragMusicPodcastVideo = false;
                                                        MainActivity.getGlobal().HideMessageBox();
                                                        onDenyClickAndNoInternet();
                                                    }
                                                }));
                                    }

                                    mAnimation.PressClick(v);
                                },350);
                            },
                            "#FDAE50",
                            R.drawable.ic_folder
                    ));


        }

    }

    /**
     * Toggles on isPlaying: either start the player, show the pause icon, mark the global play
     * flag and pause the app's background sound, or pause and show the play icon. It reads addUrl,
     * so URLS must have added at least one URL first.
     */
    @Override
    public void onTrackStart() {
        // The newest URL, the last entry in addUrl, is published as the one playing.
        nValue.getGlobal().setPlayURL(addUrl.get(addUrl.size() - 1));

        if (!isPlaying) {
            // if not play
            isPlaying = true;

            // play music
            mPlayer.start();
            changeOfView.isPlaying(isPlaying);

            // Create new notitfication
            new CreateNotification().createNotification(getApplicationContext(),
                    text,
                    R.drawable.ic_pouse,
                    true,
                    imgUrl);

            nValue.getGlobal().setPlayMusic(true);

            // Stop background song
            MainActivity.getGlobal().pauseBackSound();

        } else {

            nValue.getGlobal().setPlayMusic(false);

            isPlaying = false;

            // pause music
            mPlayer.pause();
            changeOfView.isPlaying(isPlaying);

            // Create new notitfication
            new CreateNotification().createNotification(getApplicationContext(),
                    text,
                    R.drawable.ic_play1,
                    false,
                    imgUrl);

        }
    }

    @Override
    public void onTrackNext() {

        if (mPlayer != null)
            changeOfView.forward();
    }

    /**
     * Rebuilds the notification in its not-playing state with the given icon.
     */
    public void pauseNotif(int icon) {
        new CreateNotification().createNotification(getApplicationContext(), text, icon, false, imgUrl);
    }

    @Override
    public void onCreate() {
        createChannel();

        // The static flag keeps the receiver from being registered twice while an instance lives.
        if (!CreateNotification.register) {
            registerReceiver(broadcastReceiver, new IntentFilter("TRACKS_TRACKS"));
            CreateNotification.register = true;
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The receiver and the player belong to this instance: the next one registers and builds its own.
        if (CreateNotification.register) {
            unregisterReceiver(broadcastReceiver);
            CreateNotification.register = false;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Notification actions arrive as an "actionname" extra; names other than the three
            // cases do nothing.
            String actionname = intent.getExtras().getString("actionname");

            switch (actionname) {
                case "actionplay":
                    beforePlay();
                    break;
                case "actionnext":
                    onTrackNext();
                    break;
                case "actionprevious":
                    onTrackPrevious();
                    break;
            }

        }
    };

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    public void setInterFaceChangeViews(ChangeOfView changeViews) {
        this.changeOfView = changeViews;
    }

    /**
     * Returns 0 before any player exists, so progress polling can run before playback is set up.
     */
    public int getTimePassedMediaPlayer() {
        if (mPlayer != null)
            return mPlayer.getCurrentPosition();
        else
            return 0;
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    private void createChannel() {
        // Notification channels exist only from API 26; below that no channel is made and
        // notificationManager stays null, which turns cancelNotif into a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel1", "KOD Dev", NotificationManager.IMPORTANCE_LOW);
            notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    public void SeekTO(int time) {
        mPlayer.seekTo(time);
    }

    /**
     * Holds at most the last two requested URLs, oldest first, so a new request can be compared
     * with the current track.
     */
    public List<String> addUrl = new ArrayList<>();

    public List<String> URLS(String httpUrl, String Text, String ImgUrl, Hobbies_V2 item, FragPodcast fragPodcast, FragMusic fragMusic) {

        this.text = Text;
        this.imgUrl = ImgUrl;
        this.url = httpUrl;
        this.item = item;
        this.fragMusic = fragMusic;
        this.fragPodcast = fragPodcast;

        addUrl.add(httpUrl);

        // Adding a third URL drops the oldest: after "a" and "b", adding "c" leaves ["b","c"].
        if (addUrl.size() == 3)
            addUrl.remove(0);

        // A repeated URL keeps the player, so beforePlay resumes it; a different URL stops and
        // releases it, so beforePlay builds a new one. Both branches reset isPlaying so the
        // following toggle starts playback.
        if (addUrl.size() > 1) {
            if (addUrl.get(addUrl.size() - 1).equals(addUrl.get(addUrl.size() - 2))) {
                isPlaying = false;
            } else {
                isPlaying = false;
                cancelMediaPlayer();
            }

        }

        beforePlay();

        return addUrl;
    }

    /**
     * Leaves whichever screen was passed to URLS; the music fragment is used when both are set.
     */
    public void onDenyClickAndNoInternet(){
        if (fragMusic != null)
            fragMusic.mBackPressed();
        else
            fragPodcast.mBackPressed();
    }

    /**
     * Nulling the player after release makes beforePlay build a fresh one on the next request.
     */
    public void cancelMediaPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void cancelNotif() {
        if (notificationManager != null)
            notificationManager.cancelAll();
    }


    /**
     * Before API 23 permissions are granted at install time, so the check passes without asking.
     */
    private boolean checkPermissionWrite() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ||
                MainActivity.getGlobal().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    String musicPath = "Liom";

    /**
     * Looks for liomMusic<id>.mp3 first in the public "Download" folder, then in "Downloads", and
     * records the matching folder in musicPath for loadAudio. When neither holds the file it
     * returns false and leaves musicPath unchanged.
     */
    public boolean isFilePresent(Hobbies_V2 item) {

        String downList = Environment.getExternalStoragePublicDirectory("Download") +"/liomMusic"+item.getId()+".mp3";
        File fileRead = new File(downList);

        if(fileRead.exists()){
            musicPath = "Download";

            boolean s = fileRead.exists();
            return s;
        }else {

            String downReal = Environment.getExternalStoragePublicDirectory("Downloads") + "/liomMusic" + item.getId() + ".mp3";
            File fileLoad = new File(downReal);
            if (fileLoad.exists()){
                musicPath = "Downloads";
                boolean s = fileLoad.exists();
                return s;
            }else
                return false;


        }



    }

    /**
     * Lets a bound client fetch this service instance and call its methods.
     */
    public class LocalBinder extends Binder {
        public LocalService getService() {
            return LocalService.this;
        }
    }
}
