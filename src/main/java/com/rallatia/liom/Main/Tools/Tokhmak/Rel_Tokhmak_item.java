/*
 * Renders one StringDates entry as a card row. OnStart first styles the row through setStyle, then
 * fills the title, a month label and four formatted dates. Each date string is split on "/" and
 * its three parts are passed to DateManager.getTodayDate in reverse order. The month label uses
 * the middle part of startDate. The adapter reuses rows, so every call sets all the texts and the
 * padding again.
 */
package com.rallatia.liom.Main.Tools.Tokhmak;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.DateShamsi;
import com.rallatia.liom.Setting.Setting;

public class Rel_Tokhmak_item extends RelativeLayout {
    /**
     * Used only to turn the month number into the month name shown in the top label.
     */
    DateShamsi datehamsi = new DateShamsi();
    Setting setting = new Setting();

    /**
     * Inflates rel_item_tokhmak directly into this layout (attach set to true), so findViewById on
     * this row finds the item's views.
     */
    public Rel_Tokhmak_item(Context context) {
        super(context);
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.rel_item_tokhmak, this, true);
    }

    /**
     * Needs all four date strings to be non-null and to hold at least three "/"-separated integer
     * parts, or split or parseInt throws. Entries from the two-argument StringDates constructor
     * lack endDate, startP and endP. For a date x/y/z the call is getTodayDate(z, y, x), and the
     * top label shows persianMonth(y) taken from startDate. The peak text is the PeakFertilityIn
     * string followed directly by getHundredPercent, with no separator.
     */
    public void OnStart(StringDates stringDates, int position, int count) {
        setStyle(position, count);
        ((TextView) findViewById(R.id.txtTitleP)).setText(Setting.isEnLang() ? "Menstrual Period" : "دوره قاعدگی");
        ((TextView) findViewById(R.id.txtTopRight)).setText(this.datehamsi.persianMonth(Integer.parseInt(stringDates.getStartDate().split("/")[1])));
        ((TextView) findViewById(R.id.txtHundred)).setText(MainActivity.getGlobal().getResources().getString(R.string.PeakFertilityIn) + stringDates.getHundredPercent());
        ((TextView) findViewById(R.id.txtFrom)).setText(new DateManager().getTodayDate(Integer.parseInt(stringDates.getStartDate().split("/")[2]), Integer.parseInt(stringDates.getStartDate().split("/")[1]), Integer.parseInt(stringDates.getStartDate().split("/")[0])));
        ((TextView) findViewById(R.id.txtFromP)).setText(new DateManager().getTodayDate(Integer.parseInt(stringDates.getStartP().split("/")[2]), Integer.parseInt(stringDates.getStartP().split("/")[1]), Integer.parseInt(stringDates.getStartP().split("/")[0])));
        ((TextView) findViewById(R.id.txtTo)).setText(new DateManager().getTodayDate(Integer.parseInt(stringDates.getEndDate().split("/")[2]), Integer.parseInt(stringDates.getEndDate().split("/")[1]), Integer.parseInt(stringDates.getEndDate().split("/")[0])));
        ((TextView) findViewById(R.id.txtToP)).setText(new DateManager().getTodayDate(Integer.parseInt(stringDates.getEndP().split("/")[2]), Integer.parseInt(stringDates.getEndP().split("/")[1]), Integer.parseInt(stringDates.getEndP().split("/")[0])));
    }

    /**
     * position and count decide only the bottom padding; every other style step is the same for
     * all rows.
     */
    private void setStyle(int position, int count) {
        findViewById(R.id.txtTopRight).setBackground(new Setting().setBackGradiantWithRadiuse(Color.parseColor("#f66387"), Color.parseColor("#f66387"), Color.parseColor("#f66387"), 0.0f, MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp), 0.0f, MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp)));
        // imgDotLeft and imgDotRight share one fill, the two P dots another, each built with a
        // _50sdp radius.
        findViewById(R.id.imgDotLeft).setBackground(new Setting().setBackColor(Color.parseColor("#ffb726"), Color.parseColor("#ffb726"), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        findViewById(R.id.imgDotRight).setBackground(new Setting().setBackColor(Color.parseColor("#ffb726"), Color.parseColor("#ffb726"), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        findViewById(R.id.imgDotLeftP).setBackground(new Setting().setBackColor(Color.parseColor("#f60057"), Color.parseColor("#f60057"), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        findViewById(R.id.imgDotRightP).setBackground(new Setting().setBackColor(Color.parseColor("#f60057"), Color.parseColor("#f60057"), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        this.setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.imgRightkonj), R.color.pink);
        // Applies the app typeface to the top label and four captions; the date texts filled in
        // OnStart keep whatever font the layout gives them.
        this.setting.setTypeFace((TextView) findViewById(R.id.txtTopRight));
        this.setting.setTypeFace((TextView) findViewById(R.id.txt1));
        this.setting.setTypeFace((TextView) findViewById(R.id.txt1P));
        this.setting.setTypeFace((TextView) findViewById(R.id.txtCry));
        this.setting.setTypeFace((TextView) findViewById(R.id.txtCryP));
        // The last item gets extra bottom padding
        if (position == count - 1) {
            // With count 4, only position 3 gets _5sdp of bottom padding.
            findViewById(R.id.relItemTokhmak).setPadding(0, 0, 0, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp));
        } else {
            // Resets the padding because a recycled row may have been the last one before and
            // would still carry the extra space.
            findViewById(R.id.relItemTokhmak).setPadding(0, 0, 0, 0);
        }
    }
}
