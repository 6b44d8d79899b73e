/*
 * Shows a full-screen alarm for a reminder that is due now. On creation it wakes the screen and
 * shows over the lock screen. It then loads all reminders from the database and keeps the first
 * one, with isCustome 1 or 2, whose hour and minute equal the current time. Finally it fills the
 * views from that reminder and plays a sound. onGetData must run before onSetData because
 * onSetData reads the data field that onGetData sets. The activity finishes at once when nothing
 * matches, or when the OK button is pressed.
 */
package com.rallatia.liom;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmActivity extends AppCompatActivity {
    Context context;
    List<ReminderData> reminderData = new ArrayList<>();
    ReminderData data;
    /**
     * Defaults used for tags that no switch case handles, such as an unknown tag.
     */
    int drawable = R.drawable.zang;
    String emoji = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        context = this;
        // Called right after setContentView, so the window flags are set before any reminder is
        // looked up or shown.
        aboveLockScreen();
        onGetData();
        onSetData();
        findViewById(R.id.btnOkk).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            onBackPressed();
        });
    }

    public void onSetData() {
        if (data != null) {
            // Stored colours lack the leading '#', so it is added here; a value that is not a
            // valid hex colour makes Color.parseColor throw.
            findViewById(R.id.relAlarm).setBackground(Setting.setBackGradiantFullRadBT(this, Color.parseColor("#" + data.getBackColor()), Color.parseColor("#" + data.getBackColor2()), 0f));
            switch (data.getTag()) {
                case "other": {
                    drawable = R.drawable.zang;
                    emoji = "";
                    break;
                }
                case "mobile": {
                    drawable = R.drawable.mobile;
                    emoji = "\uD83E\uDD33";
                    break;
                }
                case "drug": {
                    drawable = R.drawable.ghors;
                    emoji = "\uD83D\uDC8A";
                    break;
                }
                case "sleep": {
                    drawable = R.drawable.khab;
                    emoji = "\uD83D\uDE34";
                    break;
                }
                case "water": {
                    drawable = R.drawable.livan;
                    emoji = "\uD83E\uDD5B";
                    break;
                }
                case "fruit": {
                    drawable = R.drawable.mouz;
                    emoji = "\uD83D\uDE0B";
                    break;
                }
                case "book": {
                    drawable = R.drawable.zang;
                    emoji = "\uD83E\uDD13";
                    break;
                }
                case "sport": {
                    drawable = R.drawable.vazn;
                    emoji = "\uD83D\uDCAA\uD83C\uDFFB";
                    break;
                }
            }
            TextView textView = findViewById(R.id.txtTimeDays);
            Setting setting = new Setting();
            setting.setTypeFace(textView);
            ((TextView) findViewById(R.id.textTitle)).setText(data.getText());
            ((TextView) findViewById(R.id.textDesc)).setText(data.getDescc() + " " + emoji);
            ((TextView) findViewById(R.id.txtTimeDays)).setText(data.getTime());
            // The sound is chosen by setNotifSound, which plays the same ding whatever the tag.
            setNotifSound(data.getTag());
            ((ImageView) findViewById(R.id.imgIcon)).setImageResource(drawable);
        } else {
            // No reminder matched the current minute, so there is nothing to show and the activity
            // closes.
            onBackPressed();
        }
    }

    // Picks the reminder whose hour and minute match the current time.
    public void onGetData() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = simpleDateFormat.format(date);
        String[] splitTime = Setting.textSeprator(time, ":");
        // Keeps only hour and minute, e.g. 07:05:30 becomes "0705".
        time = splitTime[0] + splitTime[1];
        // Fills reminderData in place, which is why context must already be set in onCreate.
        new DataBaseAccess().setReminders(context, reminderData, -1);
        for (int i = 0; i < reminderData.size(); i++) {
            splitTime = Setting.textSeprator(reminderData.get(i).getTime(), ":");
            // Stored times may lack leading zeros, e.g. "7:5" becomes "0705"; both sides are then
            // compared as integers (705 == 705).
            String timeRem = ((Integer.parseInt(splitTime[0]) < 10) ? ("0" + splitTime[0]) : splitTime[0]) +
                    ((Integer.parseInt(splitTime[1]) < 10) ? ("0" + splitTime[1]) : splitTime[1]);
            // Only isCustome values 2 and 1 are considered, and the break keeps the first match in
            // list order.
            if (reminderData.get(i).getIsCustome() == 2 &&
                    Integer.parseInt(timeRem) == Integer.parseInt(time)) {
                data = reminderData.get(i);
                break;
            } else if (reminderData.get(i).getIsCustome() == 1 &&
                    Integer.parseInt(timeRem) == Integer.parseInt(time)) {
                data = reminderData.get(i);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Overridden to just finish, and used by both the OK button and the no-match path.
        finish();
    }

    public void setNotifSound(String tag) {
        MediaPlayer mp = MediaPlayer.create(this.getApplicationContext(), R.raw.ding);
        mp.start();
        // Releases the player once playback ends, since no reference to it is kept.
        mp.setOnCompletionListener(MediaPlayer::release);
    }

    public void aboveLockScreen() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
