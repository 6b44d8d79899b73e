/*
 * Shows one music track and drives its playback through LocalService, which this page binds to in
 * onStart and which calls back through the ChangeOfView methods. On connection the page hands the
 * service the track URL and model and registers itself as the view listener. The service then
 * reports start, play state, buffering and completion, and the page updates the play button, the
 * time labels and the seek bar. While playing, a 100 ms Handler loop polls the service for the
 * position. The track comes from setModel and setBack, which also keep it in the arguments so
 * restoreModel can rebuild a recreated page. The buttons jump 5 s, toggle looping, bookmark, share
 * and start a DownloadManager download, and back navigation picks the next page from backPage.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Music;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.Main.Data.Entertaiment.FinishDownload;
import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.Main.Data.Entertaiment.Music.MusicNotif.ChangeOfView;
import com.rallatia.liom.Main.Data.Entertaiment.Music.MusicNotif.LocalService;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.FragSaves.FragSaves;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import ir.metrix.Metrix;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragMusic extends mFragment implements ChangeOfView {

    Handler handler;
    Runnable runnable;
    LocalService mService;
    Hobbies_V2 hobbies_v2;
    ObjectAnimator rotate;
    List<Hobbies_V2> modelParent;
    private View parent;
    String URL;
    String httpsMusic;
    /**
     * Drives the UpdateSongTime polling loop. It is created with the fragment, so it posts to the
     * Looper of the thread that constructs this fragment.
     */
    private Handler hdlr = new Handler();
    private SeekBar songPrgs;
    /**
     * 1 means bookmarked and 0 means not. It is copied from the model in onCreateView, then
     * flipped locally and written back through GameAssets.onUpdate on each bookmark click.
     */
    int isBookmark;
    /**
     * Picks the target page in mBackPressed: "Main", "save", "PassTime" or "Entertaiment". Any
     * other value, including this default empty string, matches no switch case, so no new page is
     * started here.
     */
    String backPage = "";
    Setting setting = new Setting();
    /**
     * sTime is static, so every FragMusic instance shares it. It holds the last polled or
     * jumped-to position in ms. fTime and bTime are the 5000 ms steps used by forward and
     * previous.
     */
    private static int sTime = 0, fTime = 5000, bTime = 5000;
    public ImageView backwardbtn, forwardbtn, playbtn;
    private TextView startTime, songTime;
    /**
     * canPlay is false only when the track is not downloaded and there is no network as the view
     * is built. In that case isPlaying leaves the controls unchanged apart from clickability.
     */
    boolean canPlay = true, startDownload;

    /**
     * Reads the position and shows it as minutes and leftover seconds with no zero padding. For
     * example, 125000 ms gives toMinutes 2 and toSeconds 125 - 120 = 5, so the label reads "2 : 5
     * ". The progress is set in ms because isPlaying sets the bar's max to the duration in ms.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            sTime = mService.getTimePassedMediaPlayer();
            startTime.setText(String.format("%d : %d ", TimeUnit.MILLISECONDS.toMinutes((long) sTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) sTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) sTime))));
            songPrgs.setProgress(sTime);
            // The running copy has already left the queue, so this removes only other pending
            // copies. Repeated isPlaying(true) calls that post this runnable again therefore never
            // leave more than one loop running.
            hdlr.removeCallbacks(UpdateSongTime);
            hdlr.postDelayed(this, 100);
        }
    };
    Intent intentService;

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast only succeeds for the in-process LocalService binder.
            LocalService.LocalBinder binder = (LocalService.LocalBinder) service;
            mService = binder.getService();
            // The flag is set just above the test, so the block below runs on every connection.
            nValue.getGlobal().isRegisterService = true;
            if (nValue.getGlobal().isRegisterService) {
                mService.setInterFaceChangeViews(FragMusic.this);
                mService.URLS(URL, hobbies_v2.getText(), hobbies_v2.getImage(), hobbies_v2, null, FragMusic.this);
            }
            // The repeat icon mirrors the looping flag kept by the service, pink when looping and
            // pinkDark otherwise, so a newly bound page shows the current state.
            if (mService.isLooping)
                setting.changeSvgColor(getContext(), parent.findViewById(R.id.btnRepeat), R.color.pink);
            else new Setting().changeSvgColor(getContext(), parent.findViewById(R.id.btnRepeat), R.color.pinkDark);
            // The service was created through bindService with BIND_AUTO_CREATE. A service with
            // bound clients stays alive after stopService until every client unbinds.
            getLifecycleActivity().stopService(intentService);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Android calls this only when the service connection is lost unexpectedly, not after
            // a normal unbind.
            nValue.getGlobal().isRegisterService = false;
            mService.cancelNotif();
            getLifecycleActivity().unbindService(connection);
        }
    };

    /**
     * Must be called before the view is created, because onCreateView reads hobbies_v2 at once.
     * The arguments keep the same values for a page that the system rebuilds.
     * Returns this so it can be chained with setBack.
     */
    public FragMusic setModel(List<Hobbies_V2> modelParent, Hobbies_V2 hobbies_v2, String URL, boolean startDownload) {
        this.hobbies_v2 = hobbies_v2;
        this.URL = URL;
        this.startDownload = startDownload;
        this.modelParent = modelParent;
        Bundle args = new Bundle();
        args.putSerializable("model", hobbies_v2);
        args.putSerializable("list", modelParent == null ? null : new ArrayList<>(modelParent));
        args.putString("URL", URL);
        args.putBoolean("startDownload", startDownload);
        setArguments(args);
        return this;
    }

    /** A page that the system rebuilds takes its track back from the arguments that setModel and setBack keep. */
    @SuppressWarnings("unchecked")
    private void restoreModel() {
        // Returns early when the model is already in the field, as on the same instance after
        // setModel, or when there are no arguments. The list comes back as the ArrayList copy that
        // setModel stored, and backPage falls back to "".
        if (hobbies_v2 != null || getArguments() == null)
            return;
        hobbies_v2 = (Hobbies_V2) getArguments().getSerializable("model");
        modelParent = (List<Hobbies_V2>) getArguments().getSerializable("list");
        URL = getArguments().getString("URL");
        startDownload = getArguments().getBoolean("startDownload");
        backPage = getArguments().getString("backPage", "");
    }

    public FragMusic() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which dereferences hobbies_v2 at once.
        restoreModel();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.frag_music, container, false);
        // Kept so the service callbacks and the download callback can find views after this method
        // returns.
        parent = view;
        Metrix.newEvent("ojjme");
        // The global music-page flag is cleared again in onPause.
        nValue.getGlobal().setFragMusic(true);
        setting.LoadImageWhitoutSize(getContext(), view.findViewById(R.id.imgLogo), hobbies_v2.getImage(), R.drawable.place_holder_n);
        isBookmark = hobbies_v2.getBookmark();
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        ((TextView) view.findViewById(R.id.txtDescBottom)).setText(hobbies_v2.getText());
        setting.setTypeFace((TextView) view.findViewById(R.id.txtDescBottom));
        setting.setTypeFace((TextView) view.findViewById(R.id.txtStartTime));
        setting.setTypeFace((TextView) view.findViewById(R.id.txtSongTime));

        backwardbtn = (ImageView) view.findViewById(R.id.btnBackward);
        forwardbtn = (ImageView) view.findViewById(R.id.btnForward);
        playbtn = (ImageView) view.findViewById(R.id.btnPlay);
        startTime = (TextView) view.findViewById(R.id.txtStartTime);
        songTime = (TextView) view.findViewById(R.id.txtSongTime);
        songPrgs = (SeekBar) view.findViewById(R.id.sBar);
        // The bar starts at 0 and gets its real range only in isPlaying, through setMax(duration).
        songPrgs.setClickable(false);
        songPrgs.setProgress(0);
        // The play button keeps rotating until an isPlaying callback with canPlay true calls
        // stopAnimation.
        rotate_Clockwise(playbtn);
        if (isBookmark == 1)
            ((ImageView) view.findViewById(R.id.btnBookMark)).setImageResource(R.drawable.blue_bookmark);
        else
            ((ImageView) view.findViewById(R.id.btnBookMark)).setImageResource(R.drawable.bookmark_icon);
        setting.changeSvgColor(getContext(), view.findViewById(R.id.btnBookMark), Setting.isDark() ? R.color.colorWhite : R.color.DrakBlueThem);
        setting.changeSvgColor(getContext(), view.findViewById(R.id.imgShare), Setting.isDark() ? R.color.colorWhite : R.color.DrakBlueThem);

        // A downloaded track (1) tints the download button perpul. Otherwise it follows the theme.
        if (hobbies_v2.getDownloaded() == 1)
            setting.changeSvgColor(getContext(), view.findViewById(R.id.btnDownload), R.color.perpul);
        else
            setting.changeSvgColor(getContext(), view.findViewById(R.id.btnDownload), Setting.isDark() ? R.color.colorWhite : R.color.colorDarkBlue);

        // Not downloaded and offline shows the connection error box. The click still reaches
        // beforePlay whenever the service flag is set.
        playbtn.setOnClickListener(view1 -> {
            if (hobbies_v2.getDownloaded() == 0)
                if (!Setting.isNetworkConnect())
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

            if (nValue.getGlobal().isRegisterService) {
                mService.beforePlay();
            }
        });
        // Stays unclickable until onStartMusic, isPlaying, forward or previous make it clickable.
        playbtn.setClickable(false);
        forwardbtn.setOnClickListener(view1 -> {
            mAnimation.PressClick(view1);
            forward();
        });
        backwardbtn.setOnClickListener(view1 -> {
            mAnimation.PressClick(view1);
            previous();
        });
        // Sets both the service flag and the MediaPlayer's looping so the two agree. Before the
        // service binds, the click only animates.
        view.findViewById(R.id.btnRepeat).setOnClickListener(view1 -> {
            mAnimation.PressClick(view1);
            if (mService != null) {
                if (!mService.isLooping) {
                    mService.isLooping = true;
                    setting.changeSvgColor(getContext(), view.findViewById(R.id.btnRepeat), R.color.pink);
                    mService.getmPlayer().setLooping(true);
                } else {
                    mService.isLooping = false;
                    setting.changeSvgColor(getContext(), view.findViewById(R.id.btnRepeat), R.color.pinkDark);
                    mService.getmPlayer().setLooping(false);
                }
            }
        });

        view.findViewById(R.id.btnBookMark).setOnClickListener(view1 -> {
            mAnimation.PressClick(view1);
            if (isBookmark == 0) {
                isBookmark = 1;
                ((ImageView) view.findViewById(R.id.btnBookMark)).setImageResource(R.drawable.blue_bookmark);
                setting.changeSvgColor(getContext(), view.findViewById(R.id.btnBookMark), Setting.isDark() ? R.color.colorWhite : R.color.DrakBlueThem);
            } else {
                isBookmark = 0;
                ((ImageView) view.findViewById(R.id.btnBookMark)).setImageResource(R.drawable.bookmark_icon);
                setting.changeSvgColor(getContext(), view.findViewById(R.id.btnBookMark), Setting.isDark() ? R.color.colorWhite : R.color.DrakBlueThem);
            }
            // Each click writes the new 0 or 1 state through GameAssets.
            new GameAssets(getContext()).onUpdate(getContext(), hobbies_v2, isBookmark);
        });

        view.findViewById(R.id.relBackBtn).setOnClickListener(view1 -> {
            mAnimation.PressClick(view1);
            mBackPressed();
        });

        view.findViewById(R.id.imgShare).setOnClickListener(view1 -> {
            mAnimation.PressClick(view1).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When getImage is exactly "", the image comes from getImg through getImageId.
                    // Otherwise share_pic is used. A null share text falls back to the title plus
                    // a newline.
                    MainActivity.getGlobal().share(hobbies_v2.getImage() != null && hobbies_v2.getImage().equals("") ? setting.getImageId(hobbies_v2.getImg(), getContext()) : R.drawable.share_pic, hobbies_v2.getShareText() == null ? hobbies_v2.getTitle() + "\n" : hobbies_v2.getShareText());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });

        songPrgs.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Drags seek the player immediately. Programmatic updates from the polling loop
                // have fromUser false and do not seek.
                if (fromUser)
                    mService.SeekTO(seekBar.getProgress());

                // When not looping, reaching the max (the duration in ms) rewinds to 0, sets the
                // service's isPlaying flag to true and calls beforePlay. It also applies the
                // 12-unit right padding that isPlaying(false) uses with the play icon.
                if (!mService.isLooping) {
                    if (progress == seekBar.getMax()) {
                        mService.SeekTO(0);
                        mService.isPlaying = true;
                        mService.beforePlay();
                        playbtn.setPadding((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._12sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the seek at release, but only while the player is actually playing.
                if (mService.getmPlayer() != null)
                    if (mService.getmPlayer().isPlaying())
                        mService.getmPlayer().seekTo(seekBar.getProgress());
            }
        });

        view.findViewById(R.id.btnDownload).setOnClickListener(view1 -> {
            // A downloaded track only shows a snackbar. Online, the permission check starts the
            // download. Offline, the connection error box is shown.
            if (hobbies_v2.getDownloaded() == 1)
                MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.downloaded), 1500);
            else if (Setting.isNetworkConnect())
                isWriteStoragePermissionGranted();
            else
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        });

        if (hobbies_v2.getDownloaded() == 0)
            if (!Setting.isNetworkConnect())
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));

        // canPlay is set once here from the download state and connectivity. Going back online
        // later does not reset it.
        if (hobbies_v2.getDownloaded() == 1)
            canPlay = true;
        else if (!Setting.isNetworkConnect()) {
            canPlay = false;
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        }

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Binds again each time the fragment starts. onServiceConnected then re-sends the URL and
        // model to the service.
        musicStarted();
    }

    private void musicStarted() {
        // Kept in a field because onServiceConnected passes the same Intent to stopService.
        intentService = new Intent(getContext(), LocalService.class);
        getLifecycleActivity().bindService(intentService, connection, Context.BIND_AUTO_CREATE);

    }


    public void rotate_Clockwise(View imgRotatePlay) {
        // rotation value set to 180 rotates the image at starting time
        rotate = ObjectAnimator.ofFloat(imgRotatePlay, "rotation", 180f, 0f);
        // repeat count defines the number of times the animation will repeat
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        // Swings 180 to 0 degrees and back forever, 500 ms each way, until stopAnimation runs.
        rotate.setRepeatMode(ValueAnimator.REVERSE);
        rotate.setDuration(500);

        // start animation
        rotate.start();
    }

    public void stopAnimation() {
        if (rotate != null) {
            // Listeners go first, so end() jumps to the final value without running listener code.
            // cancel() then makes sure the animator is stopped.
            rotate.removeAllListeners();
            rotate.end();
            rotate.cancel();
        }
    }

    public FragMusic setBack(String backPage) {
        // The value reaches the arguments, and so survives a rebuild, only when setModel ran first
        // and created them. Call setModel before setBack.
        this.backPage = backPage;
        if (getArguments() != null)
            getArguments().putString("backPage", backPage);
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        //All Thing in handler MUST be Removed
        if (handler != null)
            handler.removeCallbacks(runnable);
        // The hdlr polling loop is not removed here. It runs until onDestroy or a back action
        // removes it.
        nValue.getGlobal().setFragMusic(false);
    }

    @Override
    public void onDestroy() {
        // Unbind from the service
        getLifecycleActivity().unbindService(connection);
        nValue.getGlobal().isRegisterService = false;
        hdlr.removeCallbacks(UpdateSongTime);
        if (mService != null)
            mService.cancelNotif();
        super.onDestroy();
    }

    @Override
    public void onStartMusic() {
        // Called by the service when the track starts. It enables the play button, repaints the
        // repeat icon from the service state and hands control back through onTrackStart.
        parent.findViewById(R.id.btnPlay).setClickable(true);
        new Setting().changeSvgColor(getContext(), parent.findViewById(R.id.btnRepeat), mService.isLooping ? R.color.pink : R.color.pinkDark);
        playbtn.setClickable(true);
        mService.onTrackStart();
    }

    /**
     * Last buffering value received. Any non-zero value makes isPlaying(true) fill the secondary
     * progress up to the full duration.
     */
    int seek = 0;

    @Override
    public void changeSecondarySeekBar(int progress) {
        seek = progress;
        // progress is a percentage turned into ms to match the bar's units. For example, 40 on a
        // 200000 ms track gives 80000. The int product stays in range while the duration is under
        // about 21.4 million ms.
        songPrgs.setSecondaryProgress(progress * mService.getDuration() / 100);
    }

    @Override
    public void completeMedia() {
        // Shows the final position and switches back to the play icon.
        songPrgs.setProgress(mService.getTimePassedMediaPlayer());
        playbtn.setImageResource(R.drawable.ic_play1);
    }

    @Override
    public void isPlaying(boolean isPlay) {
        // The button becomes clickable even when canPlay is false. Only the visual updates depend
        // on canPlay.
        parent.findViewById(R.id.btnPlay).setClickable(true);
        if (canPlay) {
            if (isPlay) {
                // The pause icon uses a 15-unit right padding. The play icon uses 12.
                playbtn.setPadding((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp));
                songTime.setText(String.format("%d : %d ",
                        TimeUnit.MILLISECONDS.toMinutes((long) mService.getDuration()),
                        TimeUnit.MILLISECONDS.toSeconds((long) mService.getDuration()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mService.getDuration()))));

                startTime.setText(String.format("%d : %d ",
                        TimeUnit.MILLISECONDS.toMinutes((long) mService.getTimePassedMediaPlayer()),
                        TimeUnit.MILLISECONDS.toSeconds((long) mService.getTimePassedMediaPlayer()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mService.getTimePassedMediaPlayer()))));

                // The first tick runs 100 ms later on the same thread, so setMax below has already
                // run when the bar gets a position.
                hdlr.postDelayed(UpdateSongTime, 100);
                songPrgs.setMax(mService.getDuration());
                playbtn.setImageResource(R.drawable.ic_pouse);
                if (seek != 0)
                    songPrgs.setSecondaryProgress(mService.getDuration());
            } else {
                playbtn.setImageResource(R.drawable.ic_play1);
                playbtn.setPadding((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._12sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp));
            }
            // Both states end the rotation that onCreateView started.
            stopAnimation();
        }
    }

    @Override
    public void forward() {
        playbtn.setClickable(true);
        // Jumps ahead only when the target stays within the duration. At 50000 of 60000 ms it
        // seeks to 55000 and stores that in sTime. At 58000, 63000 is past the end, so it shows a
        // toast and does not seek.
        if ((mService.getTimePassedMediaPlayer() + fTime) <= mService.getDuration()) {
            sTime = mService.getTimePassedMediaPlayer() + fTime;
            mService.SeekTO(sTime);
        } else {
            Toast.makeText(getContext(), "کمتر از ۵ ثانیه از زمان موسیقی باقی مانده", Toast.LENGTH_SHORT).show();
        }
        if (!playbtn.isEnabled()) {
            playbtn.setEnabled(true);
        }
    }

    @Override
    public void previous() {
        playbtn.setClickable(true);
        // Works from sTime, not a fresh position. For example, 12000 seeks to 7000, while 5000
        // gives 0, which is not greater than 0, so it shows a toast and does not seek.
        if ((sTime - bTime) > 0) {
            sTime -= bTime;
            mService.SeekTO(sTime);
        } else {
            Toast.makeText(getContext(), "مدت زمان موسیقی کمتر از ۵ ثانیه است", Toast.LENGTH_SHORT).show();
        }

        if (!playbtn.isEnabled()) {
            playbtn.setEnabled(true);
        }
    }

    public boolean isWriteStoragePermissionGranted() {
        // Below API 23, or with the permission granted, it enqueues at once and returns true.
        // Otherwise it requests permission with request code 2, shows a dialog and returns false.
        // The dialog's confirm button checks the permission again before downloading.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkPermissionWrite()) {
                DownloadMusic(hobbies_v2.getLink(), "liomMusic" + hobbies_v2.getId());
                return true;
            } else {
                ActivityCompat.requestPermissions(MainActivity.getGlobal(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", Setting.isEnLang() ? "Do you want to listen to this music offline next time?" : "عزیزم دوست داری دفعه دیگه به صورت افلاین موسیقی هارو گوش کنی؟ \uD83D\uDE0A", Setting.isEnLang() ? "Yes" : "موافقم", MainActivity.getGlobal().getResources().getString(R.string.notNow), view -> {
                    if (checkPermissionWrite()) {
                        mAnimation.PressClick(view);
                        MainActivity.getGlobal().HideMessageBox();
                        DownloadMusic(hobbies_v2.getLink(), "liomMusic" + hobbies_v2.getId());
                    } else {
                        MainActivity.getGlobal().showSnackBar("warning", MainActivity.getGlobal().getResources().getString(R.string.access), 1500);
                        ActivityCompat.requestPermissions(MainActivity.getGlobal(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                }, view -> {
                    mAnimation.PressClick(view);
                    MainActivity.getGlobal().HideMessageBox();
                }, "#FDAE50", R.drawable.ic_folder));
                return false;
            }
        } else {
            DownloadMusic(hobbies_v2.getLink(), "liomMusic" + hobbies_v2.getId());
            return true;
        }
    }

    private boolean checkPermissionWrite() {
        // Runtime permission checks apply only from API 23. Older versions always count as
        // granted.
        return Build.VERSION.SDK_INT < 23 || (MainActivity.getGlobal().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public void DownloadMusic(String url, String fileTitle) {
        httpsMusic = url;
        // A URL already starting with "https" is kept. Otherwise only the first "http" occurrence
        // becomes "https".
        if (!url.startsWith("https")) {
            httpsMusic = url.replaceFirst("http", "https");
        }
        DownloadManager downloadManager = (DownloadManager) MainActivity.getGlobal().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(httpsMusic));
        request.setTitle(fileTitle);// Title for notification.
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves into the public Downloads folder as fileTitle plus ".mp3", for example "liomMusic"
        // followed by the track id.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileTitle + ".mp3");
        request.setMimeType("application/mp3");
        request.allowScanningByMediaScanner();
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        downloadManager.enqueue(request);
        // The receiver is registered and the finish callback is replaced on each download. The
        // latest callback pulses the download button and tints it purple.
        MainActivity.getGlobal().registerReceiver();
        MainActivity.getGlobal().setFinishDownload(new FinishDownload() {
            @Override
            public void onFinishDownload() {
                mAnimation.PressClick(parent.findViewById(R.id.btnDownload));
                new Setting().changeSvgColor(getContext(), parent.findViewById(R.id.btnDownload), R.color.purple);
            }
        });
        // Marks the track as downloaded (1) right after enqueueing, before DownloadManager reports
        // completion.
        new GameAssets(getContext()).onUpdateMusic(getContext(), hobbies_v2, 1);
    }

    private boolean isFolderDirectory(String folderName) {
        // Checks only whether the path exists under the external storage root.
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
        return dir.exists();
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // While playing, a dialog offers to continue or stop. Continue calls pauseBackSound, stops
        // the polling loop and navigates. Stop removes the notification, cancels the player and
        // navigates.
        if (mService != null && mService.getmPlayer() != null && mService.getmPlayer().isPlaying()) {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "", MainActivity.getGlobal().getResources().getString(R.string.DialogMusic), MainActivity.getGlobal().getResources().getString(R.string.ContinuePlaying), MainActivity.getGlobal().getResources().getString(R.string.Stop), view -> {
                mAnimation.PressClick(view);
                MainActivity.getGlobal().HideMessageBox();
                MainActivity.getGlobal().pauseBackSound();
                if (hdlr != null)
                    hdlr.removeCallbacks(UpdateSongTime);
                switch (backPage) {
                    case "Main":
                        MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                        break;
                    case "save":
                        MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
                        break;
                    case "PassTime":
                        MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
                        break;
                    case "Entertaiment":
                        MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("music").setModel(modelParent, "Entertaiment"));
                        break;
                }
            }, view -> {
                mService.cancelNotif();
                mAnimation.PressClick(view);
                if (hdlr != null)
                    hdlr.removeCallbacks(UpdateSongTime);
                MainActivity.getGlobal().HideMessageBox();
                if (mService != null) {
                    mService.cancelMediaPlayer();
                    switch (backPage) {
                        case "Main":
                            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                            break;
                        case "save":
                            MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
                            break;
                        case "PassTime":
                            MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
                            break;
                        case "Entertaiment":
                            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("music").setModel(modelParent, "Entertaiment"));
                            break;
                    }
                }
            }, "#FDAE50", R.drawable.yellow_alert));
        } else {
            // When the player exists but is paused, it is cancelled along with the notification
            // before leaving.
            if (mService != null && mService.getmPlayer() != null && !mService.getmPlayer().isPlaying()) {
                mService.cancelMediaPlayer();
                mService.cancelNotif();
            }
            if (hdlr != null)
                hdlr.removeCallbacks(UpdateSongTime);
            switch (backPage) {
                case "Main":
                    MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                    break;
                case "save":
                    MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
                    break;
                case "PassTime":
                    MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
                    break;
                case "Entertaiment":
                    // Unlike the dialog paths, this route also calls savePage(1) on the list page.
                    MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("music").setModel(modelParent, "Entertaiment").savePage(1));
                    break;
            }
        }
    }
}
