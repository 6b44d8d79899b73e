/*
 * Shows a congratulation screen with an animation of five tappable images that rise up the screen,
 * and, outside the birthday case, reports the event to the server. After a shuffle, the five
 * BreakModel entries split into two groups: entries 0–1 take turns as the primary piece and
 * entries 2–4 as the secondary one, tracked by count and count1. A java.util.Timer ticks every 11
 * ms and moves the pieces on the UI thread. A tap, or an automatic callOnClick from the handlers
 * once the server replies, plays a sound, bursts the piece with a Bloom particle effect, resets it
 * to the bottom and restarts the timer. The lifecycle and back-press methods stop the handlers and
 * the timer.
 */
package com.rallatia.liom.Other.Profile.liom_profile;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Entertaiment.Game.Break.BreakModel;
import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.Main.Forum.ProfileForum.FragProfileTalar;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.mSoundManager;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.reqType;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import me.samlss.bloom.Bloom;
import me.samlss.bloom.effector.BloomEffector;

public class FragLiomProfile extends CustomFragment implements View.OnClickListener {
    /**
     * count indexes the primary piece and cycles 0,1; count1 indexes the secondary piece and
     * cycles 2,3,4, so the two never share an entry.
     */
    public int count = 0, count1 = 2;
    /**
     * move and move1 are the Y positions of the primary and secondary pieces. visibility is a
     * separate countdown from screen height that decides when the secondary piece starts rising.
     * All three are ints, so subtracting a float speed truncates.
     */
    public int move, move1, visibility;
    ImageView breakImage;
    Random random = new Random();
    List<BreakModel> lists = new ArrayList<>();
    public int pos;
    Timer timer;
    String back = "";
    private boolean userTrack;

    /**
     * Bound to the looper of the thread that builds the fragment, so the auto-click runnables run
     * there.
     */
    Handler handler = new Handler(Looper.myLooper());
    Runnable runnable1;
    float Speed;
    float Speed1;

    Handler handler2 = new Handler(Looper.myLooper());
    Runnable runnable2;
    GameAssets gameAssets;
    String url = "";
    boolean isBirthday;
    mProgress mProgress;

    public FragLiomProfile() {
    }

    /**
     * Birthday mode replaces the message text and skips the server request and its progress view.
     */
    public FragLiomProfile(boolean isBirthday) {
        this.isBirthday=isBirthday;
    }

    /**
     * Returns this for chaining; the value "main" makes back press open FragMain instead of
     * FragProfileTalar.
     */
    public FragLiomProfile setBack(String back) {
        this.back = back;
        return this;
    }

    @Override
    public void onCreateMyView() {
        getArgs();
        gameAssets = new GameAssets(getContext());
        Metrix.newEvent("kpvct");
        // Must follow the GameAssets creation, which it reads for height, and precede setClicks,
        // which iterates the list it fills.
        initValues();



        mAnimation.nabz(parent.findViewById(R.id.txt_btn), 1.1f, 1.1f, 1.0f, 1.0f, 0L, 1000, true);
        parent.findViewById(R.id.emoji).setBackgroundResource(R.drawable.succeed);
        parent.findViewById(R.id.back).setBackgroundResource(R.drawable.light_bg);
        ((TextView) parent.findViewById(R.id.text)).setTextColor(Color.parseColor("#2c3964"));
        ((TextView) parent.findViewById(R.id.text)).setText(MainActivity.getGlobal().getResources().getString(R.string.CongratulationsYouGotPregnant));
        // Hidden before the branch, so neither path shows the button.
        parent.findViewById(R.id.txt_btn).setVisibility(View.GONE);
        setStyle();
        setClicks();
        if(isBirthday){
            if (Setting.isEnLang()) {
                ((TextView) parent.findViewById(R.id.text)).setText("happy birthday");
            }else {
                ((TextView) parent.findViewById(R.id.text)).setText("تولدت مبارک، چه خوبه که به این دنیا اومدی");
            }
            // No request is made on a birthday, so the progress view is removed.
            parent.findViewById(R.id.progressGSV).setVisibility(View.GONE);
            parent.findViewById(R.id.txt_btn).setVisibility(View.GONE);

        } else
            sendRequestToServer();


    }

    private void initValues() {
        lists.add(new BreakModel(10, parent.findViewById(R.id.breakImage)));
        lists.add(new BreakModel(11, parent.findViewById(R.id.breakImage1)));
        lists.add(new BreakModel(15, parent.findViewById(R.id.breakImage2)));
        lists.add(new BreakModel(9, parent.findViewById(R.id.breakImage3)));
        lists.add(new BreakModel(8, parent.findViewById(R.id.breakImage4)));

        gameAssets.disableMediaPlayer();
        gameAssets.setHeight();
        breakImage = parent.findViewById(R.id.breakImage);
        pos = random.nextInt(5);


        // The shuffle decides which images and speed values land in the primary group (0–1) and
        // the secondary group (2–4).
        Collections.shuffle(lists);


        // Speeds scale with screen height: at 1280 px they are 3 and 3.5 px per tick, at 1920 px
        // 4.5 and 5.25.
        Speed = gameAssets.height * 3 / 1280.0F;
        Speed1 = gameAssets.height * 3.5F / 1280.0F;
        // Only the first primary piece starts visible; the secondary one appears later through the
        // visibility countdown.
        lists.get(count).getViews().setVisibility(View.VISIBLE);
        move = gameAssets.height;
        move1 = gameAssets.height;
        visibility = gameAssets.height;
        Timer(lists.get(count).getSpeed());

    }

    private void sendRequestToServer() {
        new RequestManager(parent.getContext()).sendPregnancyToPartner();
        mProgress = parent.findViewById(R.id.progressGSV);
        mProgress.sendReq(parent.findViewById(R.id.relParent));


        // SendRequest re-runs this whole method, so a retry after an error also re-sends the
        // partner request and re-shows the progress view.
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                sendRequestToServer();
            }

            @Override
            public void OnSucceed(globalResult pojo) {
                mProgress.onSucceed();
                // Automatic bursts start only after the server succeeds.
                setTimer();
                setTimer2();
            }

            @Override
            public void OnError(String err, int id) {
                mProgress.onError(this);
            }
        }, "pragnecy", "changeLog", "", new reqType("bardar shodam"), globalResult.class);

    }


    private void getArgs() {
        userTrack = getBooleanBundle("USER_TRACKING_KEY");
    }


    private void setUserTracking() {

    }


    private void setClicks() {

        // Listeners go on all five views; onClick then decides whether the tapped view is a
        // current piece.
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).getViews().setOnClickListener(this);
        }


    }

    @Override
    public int layout() {
        return R.layout.frag_liom_profile;
    }

    private void setStyle() {

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        new Setting().setTypeFace(parent.findViewById(R.id.text));
        new Setting().setTypeFace(parent.findViewById(R.id.txt_btn));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-posts the auto-click loops removed in onPause, so they resume at once instead of
        // after their delay.
        if (handler != null) {
            handler.post(runnable1);

        }
        if (handler2 != null) {
            handler2.post(runnable2);

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable1);


        }
        if (handler2 != null) {
            handler2.removeCallbacks(runnable2);


        }
    }

    public void setTimer() {

        // Each run clicks whichever primary piece is current, and the click advances count, so
        // successive runs burst alternating pieces.
        runnable1 = new Runnable() {

            @Override

            public void run() {
                lists.get(count).getViews().callOnClick();

                // repeat every 4 seconds
                handler.postDelayed(this, 4000);

            }

        };

        // The first automatic burst happens immediately; later ones follow every 4 s.
        handler.post(runnable1);
    }

    public void setTimer2() {

        runnable2 = new Runnable() {

            @Override

            public void run() {
                lists.get(count1).getViews().callOnClick();

                // repeat every 3 seconds
                handler2.postDelayed(this, 3000);

            }

        };

        handler2.post(runnable2);
    }


    // Moves the falling pieces up the screen every 11 ms
    private void Timer(int speed) {
        timer = new Timer();

        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {

                // TimerTask runs on the timer's background thread, so view changes are hopped to
                // the UI thread.
                MainActivity.getGlobal().runOnUiThread(() -> {

                    // Truncation makes the real step larger: at height 1920, 1920 − 4.5 = 1915.5
                    // becomes 1915, then 1910, so 5 px per tick.
                    move -= Speed;
                    visibility-=Speed1;

                    lists.get(count).getViews().setY(move);
                    // The −100 margin lets the piece fully leave the top before it resets to the
                    // bottom and the other primary piece takes over.
                    if (move < -100) {
                        move = gameAssets.height;
                        lists.get(count).getViews().setY(move);
                        lists.get(count).getViews().setVisibility(View.INVISIBLE);
                        count++;
                        if (count > 1)
                            count = 0;
                        lists.get(count).getViews().setVisibility(View.VISIBLE);

                    }
                    // At height 1280, 3.5 truncates to 4 per tick, so the countdown drops below
                    // 700 after 146 ticks, about 1.6 s.
                    if (visibility < 700) {
                        lists.get(count1).getViews().setVisibility(View.VISIBLE);
                        move1 -= Speed1;
                        lists.get(count1).getViews().setY(move1);
                        if (lists.get(count1).getViews().getY() < -100) {
                            move1 = gameAssets.height;
                            // Resetting visibility to the height makes the next secondary piece
                            // wait through the same countdown.
                            visibility=move1;
                            lists.get(count1).getViews().setY(move1);
                            lists.get(count1).getViews().setVisibility(View.INVISIBLE);
                            count1++;
                            if (count1 > 4)
                                count1 = 2;
                            lists.get(count1).getViews().setVisibility(View.VISIBLE);
                            // The running timer is cancelled from inside its own task before a
                            // fresh one is scheduled, so only one loop moves the pieces.
                            timer.cancel();
                            Timer(lists.get(count).getSpeed());

                        }
                    }


                });
            }
        }, 11, 11);

    }

    boolean boom1 = false;
    boolean boom2 = false;
    boolean voiceBreak = true;

    @Override
    public void onClick(View view) {

        // The sound plays on any click while voiceBreak is set, even for a view that matches
        // neither current piece.
        if (voiceBreak) {
            mSoundManager.getGlobal().BreakAlarm();
        }

        // Compared by reference with the two current pieces; taps on hidden, non-current views
        // change nothing but the sound.
        if (view == lists.get(count).getViews()) {
            boom2();
        } else if (view == lists.get(count1).getViews()) {
            boom1();
        }
    }

    public void boom2() {
        boom2 = true;
        boom1 = false;
        // Cancelled before the restart below; otherwise two timers would both move the pieces.
        timer.cancel();
        // The burst is anchored at half the view's width for both x and y.
        Bloom(lists.get(count).getViews().getWidth() / 2, lists.get(count).getViews().getWidth() / 2, lists.get(count).getViews());
        lists.get(count).getViews().setVisibility(View.INVISIBLE);
        move = gameAssets.height;
        lists.get(count).getViews().setY(move);
        count++;
        // count only reaches 2 here, and both checks send it back to 0, keeping it in the primary
        // group.
        if (count == count1)
            count = 0;
        if (count > 1)
            count = 0;
        lists.get(count).getViews().setVisibility(View.VISIBLE);

        if (boom2) {
            Timer(lists.get(count).getSpeed());
        }
    }

    private void boom1() {
        boom2 = false;
        boom1 = true;
        timer.cancel();
        Bloom(lists.get(count1).getViews().getWidth() / 2, lists.get(count1).getViews().getWidth() / 2, lists.get(count1).getViews());
        lists.get(count1).getViews().setVisibility(View.INVISIBLE);
        // The secondary piece returns to the bottom and visibility restarts, so the next secondary
        // piece waits until the countdown falls below 700 again.
        lists.get(count1).getViews().setY(move1);
        visibility = gameAssets.height;
        lists.get(count1).getViews().setY(visibility);
        move1 = gameAssets.height;
        count1++;
        if (count1 > 4)
            count1 = 2;
        lists.get(count1).getViews().setVisibility(View.VISIBLE);
        if (boom1) {
            Timer(lists.get(count).getSpeed());
        }

    }

    private void Bloom(int x, int y, ImageView viewById) {
        // Bursts the given view into particles of radius 5 over 400 ms, spreading from the anchor
        // point.
        Bloom.with(getLifecycleActivity())
                .setParticleRadius(5)
                .setEffector(new BloomEffector.Builder()
                        .setDuration(400)
                        .setAnchor(x, y)
                        .build())
                .boom(viewById);
    }

    public void showPoint() {

        // The second space-separated word of the version name selects the store page to open.
        String[] cafeName2 = Setting.getVersionName().split(" ");
        try {
            if (cafeName2[1].equals("BAZAR")) {
                url = "https://cafebazaar.ir/app/com.rallatia.liommadar";
            } else if (cafeName2[1].equals("MYKET")) {
                url = "http://myket.ir/app/com.rallatia.liommadar";

            } else if (cafeName2[1].equals("Google")) {

                url = "http://play.google.com/store/apps/details?id=" + MainActivity.getGlobal().getPackageName();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            // If no app can handle the intent, the exception goes to the catch, which names the
            // store the user should install.
            getContext().startActivity(intent);
        } catch (Exception e) {

            String[] cafeName = Setting.getVersionName().split(" ");
            String storeName = "";
            if (cafeName[1].equals("BAZAR")) {
                storeName = "کافه بازار";

            } else if (cafeName[1].equals("MYKET")) {

                storeName = "مایکت";
            } else if (cafeName[1].equals("iranApps")) {
                storeName = "ایران اپس";

            }

            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(MainActivity.getGlobal()).ExitButton("عملیات ناموفق", "عملیات ناموفق \n" + " لطفا ابتدا از نصب بودن نرم افزار " + storeName + " مطمئن شوید"));
        }
    }

    @Override
    public void mBackPressed() {

        super.mBackPressed();
        // Removes every pending post, delayed ones included, so no auto-click fires after
        // navigation.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        if (handler2 != null)
            handler2.removeCallbacksAndMessages(null);

        if (back.equals("main"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        else
            MainActivity.getGlobal().FinishFragStartFrag(new FragProfileTalar());


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null)
            handler.removeCallbacks(runnable1);

        if (handler2 != null)
            handler2.removeCallbacks(runnable2);

        // Stops the movement loop so no tick touches the views after they are destroyed.
        if (timer != null)
            timer.cancel();

    }
}
