/*
 * Shows one past menstrual period as a card that expands and collapses, with a Shamsi or Gregorian
 * date header and month label. OnStart fills the header and wires the taps. The first tap that
 * expands the card calls setData, which reads each stored statistic for the report by key, writes
 * it into labels and colored badges, and builds the share text. The share button sends that text.
 * Tapping any of the five stat labels opens the statistics screen.
 */
package com.rallatia.liom.Main.Tools.MenstrualReport;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Statistic.FragStatistics;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.NumberToText;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.reoprtModel.Reports;
import com.rallatia.liom._Core.DB.reoprtModel.ReportsData;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;

import java.util.List;

/**
 * Custom view that inflates its own layout. It keeps an expanded flag and a share string that is
 * rebuilt each time the card is expanded.
 */
public class RelMenstrualReportItem extends RelativeLayout implements View.OnClickListener {
    Setting setting = new Setting();
    RelativeLayout.LayoutParams params;
    /**
     * True while the card is expanded. Each tap on the card flips it.
     */
    boolean state = false;
    /**
     * Stays empty until setData first runs. The share button is only made visible when the card
     * expands, and setData has run by then.
     */
    String textShare = "";
    /**
     * length and cycle come from the constructor; length is compared with periodLength to choose
     * the late or early message. periodLength is set in OnStart from the report's Shamsi start and
     * end dates.
     */
    int periodLength, length = 0,cycle =0;

    public RelMenstrualReportItem(Context context, int cycle, int length) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the layout's children direct descendants, which is what
        // lets the findViewById calls in the other methods resolve.
        layoutInflater.inflate(R.layout.rel_ms_item, this, true);
        this.cycle = cycle;
        this.length = length;
    }

    /**
     * Must run before the card is used. Without it no date or month text is set and no tap
     * listener exists.
     */
    public void OnStart(Reports items) {

        // Sets the fixed badge backgrounds first, so they appear even while the card stays
        // collapsed.
        setBackground();
        // The end date comes first, so periodLength is the day count from start to end as computed
        // by dateDifference on the Shamsi forms.
        periodLength = setting.dateDifference(setting.toShamsi(items.getEndDate()), setting.toShamsi(items.getStartDate()));
        // In the non-English branch the dates are shown as Shamsi weekday strings. In the English
        // branch the stored date strings are shown unchanged.
        if (!Setting.isEnLang()) {
            ((TextView) this.findViewById(R.id.txtFrom)).setText(setting.getDayOfWeekWithYearShamsi(items.getStartDate()));
            ((TextView) this.findViewById(R.id.txtFromInside)).setText(setting.getDayOfWeekWithYearShamsi(items.getStartDate()));
            ((TextView) this.findViewById(R.id.txtTo)).setText(setting.getDayOfWeekWithYearShamsi(items.getEndDate()));
            ((TextView) this.findViewById(R.id.txtToInside)).setText(setting.getDayOfWeekWithYearShamsi(items.getEndDate()));
            // Takes the middle field of the slash-separated Shamsi date as the month number.
            // Subtracting one gives NumberToText.month its index, so month 7 passes 6.
            int month = Integer.parseInt(setting.toShamsi(items.getStartDate()).split("/")[1]);
            String monthTxt = NumberToText.month(month - 1);
            ((TextView) this.findViewById(R.id.txtMonth)).setText(monthTxt);
        } else {
            ((TextView) this.findViewById(R.id.txtFrom)).setText(items.getStartDate());
            ((TextView) this.findViewById(R.id.txtFromInside)).setText(items.getStartDate());
            ((TextView) this.findViewById(R.id.txtTo)).setText(items.getEndDate());
            ((TextView) this.findViewById(R.id.txtToInside)).setText(items.getEndDate());
            // The stored date is split on dashes, with the month as the second field. A month
            // field of 07 parses to 7 and passes index 6.
            int month = Integer.parseInt(items.getStartDate().split("-")[1]);
            String monthTxt = NumberToText.month(month - 1);
            ((TextView) this.findViewById(R.id.txtMonth)).setText(monthTxt);
        }

        setting.setTypeFace(((TextView) this.findViewById(R.id.txtMonth)));
        setting.setTypeFace(((TextView) this.findViewById(R.id.txt1)));
        setting.setTypeFace(((TextView) this.findViewById(R.id.txtCry)));

        // One listener handles both directions. It flips state, loads data only when expanding,
        // then swaps which date labels and sections are visible.
        this.setOnClickListener(view -> {
            state = !state;

            if (state) {
                // Runs on every expansion, not only the first, so the statistics are reread from
                // the database and the share text is rebuilt each time.
                setData(items);
            }

            this.findViewById(R.id.share).setVisibility(state ? VISIBLE : GONE);
            this.findViewById(R.id.txtFromInside).setVisibility(state ? VISIBLE : GONE);
            this.findViewById(R.id.txtToInside).setVisibility(state ? VISIBLE : GONE);

            this.findViewById(R.id.txtFrom).setVisibility(state ? GONE : VISIBLE);
            this.findViewById(R.id.txtTo).setVisibility(state ? GONE : VISIBLE);
            this.findViewById(R.id.rel_desc).setVisibility(state ? VISIBLE : GONE);

            // Called before the visibility and layout changes below, so the card's resize can
            // animate.
            setting.TransitionResize(this.findViewById(R.id.relItemMenstrual));
            // A fresh params object on every tap stops a rule from the previous state, such as
            // BELOW, staying in place when START_OF is added.
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),
                    (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), 0, 0);
            // Collapsed: the header sits beside the month label. Expanded: it drops below the
            // label and gains an end margin.
            if (!state)
                params.addRule(RelativeLayout.START_OF, R.id.txtMonth);
            else {
                params.setMarginEnd((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp));
                params.addRule(RelativeLayout.BELOW, R.id.txtMonth);
            }
            this.findViewById(R.id.linHeader).setLayoutParams(params);

        });


        this.findViewById(R.id.share).setOnClickListener(view -> {

            // The share call waits until the press animation ends. It sends whatever textShare
            // holds at that moment.
            setting.OnAnimationEnd(mAnimation.PressClick(view),
                    () -> MainActivity.getGlobal().share(R.drawable.app_icon, textShare));

        });

    }

    private void setData(Reports items) {

        // Each getStats call makes its own database lookup by report id and key. A value may be
        // null or empty, so every use below checks both.
        String avgWater = getStats(items, "avgWater");
        String pillCount = getStats(items, "pillCounts");
        String avgFeel = getStats(items, "avgFeel");
        String avgSex = getStats(items, "avgSex");
        String avgSleep = getStats(items, "avgSleep");
        String startSooner = getStats(items, "startSooner");
        String prEnded = getStats(items, "prEnded");
        String startLater = getStats(items, "notEnd");
        String longStart = getStats(items, "notStart");

        // Only the values 0 and -1 of this key pick a message, and only when neither start-related
        // value is nonzero.
        String changedCycle = getStats(items, "changeInfo");


        ((TextView) this.findViewById(R.id.txt_water)).setText((avgWater != null && !avgWater.equals("") ? (MainActivity.getGlobal().getResources().getString(R.string.Average) + avgWater + MainActivity.getGlobal().getResources().getString(R.string.glassesOfWater)) : "0"));
        ((TextView) this.findViewById(R.id.txt_pill)).setText((pillCount != null && !pillCount.equals("") && !pillCount.equals("0") ? pillCount : MainActivity.getGlobal().getResources().getString(R.string.UnregisteredMedicine)));
        ((TextView) this.findViewById(R.id.txt_emoji)).setText((avgFeel != null && !avgFeel.trim().equals("") && !avgFeel.trim().equals("0") ? (MainActivity.getGlobal().getResources().getString(R.string.Average) + avgFeel) : MainActivity.getGlobal().getResources().getString(R.string.UnregisteredMood)));
        ((TextView) this.findViewById(R.id.txtSex)).setText((avgSex != null && !avgSex.equals("") && !avgSex.equals("0") ? avgSex + " دفعه" : MainActivity.getGlobal().getResources().getString(R.string.UnregisteredSex)));
        ((TextView) this.findViewById(R.id.txtSleep)).setText((avgSleep != null && !avgSleep.equals("") && !avgSleep.equals("0") ? (MainActivity.getGlobal().getResources().getString(R.string.Average) + getSleepText(avgSleep)) : MainActivity.getGlobal().getResources().getString(R.string.UnregisteredSleep)));

        // An empty or missing mood becomes "0". That matches no case in setStateFeelsImage, so the
        // default face and stroke background are used.
        setStateFeelsImage((avgFeel != null && !avgFeel.equals("") ? avgFeel : "0"));

        // Only the first branch whose value is present and nonzero sets txt_spin, in this order:
        // startSooner, notStart, then changeInfo. For example, startSooner 0 and notStart 4 gives
        // the notStart message with a highlighted badge.
        if (startSooner != null && Integer.parseInt(startSooner) != 0) {
            setBackSpin(true);
            // Chooses between the two startSooner wordings by comparing the configured length with
            // this report's measured periodLength. With length 5 and periodLength 7, the first
            // wording is used.
            if (length < periodLength)
                ((TextView) this.findViewById(R.id.txt_spin)).setText("دیرتر پریود شدی و با اختلاف " + startSooner + " روز قاعدگیت نامنظم شد");
            else
                ((TextView) this.findViewById(R.id.txt_spin)).setText(" دوره ات " + startSooner + " روز زودتر تمام شد");
        } else if (longStart != null && Integer.parseInt(longStart) != 0) {
            setBackSpin(true);
            ((TextView) this.findViewById(R.id.txt_spin)).setText(" شروع دوره بعدیت " + longStart + "روز تاخیر داشت");
        } else if (changedCycle != null && Integer.parseInt(changedCycle) == 0) {
            setBackSpin(false);
            ((TextView) this.findViewById(R.id.txt_spin)).setText(MainActivity.getGlobal().getResources().getString(R.string.YouHaveSubmittedYourPeriod));
        } else if (changedCycle != null && Integer.parseInt(changedCycle) == -1) {
            setBackSpin(false);
            ((TextView) this.findViewById(R.id.txt_spin)).setText(" دوره ات رو از پروفایل تغییر دادی ");
        } else {
            setBackSpin(false);
            ((TextView) this.findViewById(R.id.txt_spin)).setText("-");
        }

        // prEnded has priority over notEnd. When neither is nonzero, the badge shows a dash on the
        // outlined background.
        if (prEnded != null && Integer.parseInt(prEnded) != 0) {
            setBackBlood(true);
            ((TextView) this.findViewById(R.id.txt_blood)).setText("خونریزی زودتر از موعد(" + prEnded + "روزه)  تمام شد");
        } else if (startLater != null && Integer.parseInt(startLater) != 0) {
            setBackBlood(true);
            // Compares the configured cycle with the notEnd day count. With cycle 28 and a value
            // of 3, the first wording is chosen.
            if (cycle > Integer.parseInt(startLater))
                ((TextView) this.findViewById(R.id.txt_blood)).setText("خونریزی قبل از موعد(" + startLater + "روزه)  تمام شد");
            else
                ((TextView) this.findViewById(R.id.txt_blood)).setText("خونریزی بیشتر از حد معمول (" + startLater + " روز) ادامه داشت");
        } else {
            setBackBlood(false);
            ((TextView) this.findViewById(R.id.txt_blood)).setText(" - ");
        }

        // The share text is always built from Shamsi dates and month names, whatever language is
        // active. A missing avgWater falls back to the not-recorded label.
        String m = "گزارش دوره ها : \n";
        // Parses the month from the Shamsi start date, the same way as the non-English header
        // branch.
        m = m + " دوره ماه " + NumberToText.month(Integer.parseInt(setting.toShamsi(items.getStartDate()).split("/")[1]) - 1) + "\n";
        m = m + "شروع دوره : " + setting.getDayOfWeekWithYearShamsi(items.getStartDate()) + "\n";
        m = m + "اتمام دوره : " + setting.getDayOfWeekWithYearShamsi(items.getEndDate()) + "\n";
        m = m + "میانگین لیوان آب نوشیده شده : " + (avgWater != null && !avgWater.equals("") ? avgWater : "ثبت نشده") + "\n";
        m = m + "داروهای مصرف شده : " + (pillCount != null && !pillCount.equals("") && !pillCount.equals("0") ? pillCount : "دارویی ثبت نشده") + "\n";
        m = m + "میانگین حال : " + (avgFeel != null && !avgFeel.trim().equals("0") && !avgFeel.trim().equals("") ? avgFeel : "ثبت نشده") + "\n";
        // Sleep is stored as a code, so getSleepText turns it into a range for both the label and
        // the share text.
        m = m + "میانگین ساعت خواب : " + (avgSleep != null && !avgSleep.trim().equals("0") && !avgSleep.trim().equals("") ? (getSleepText(avgSleep)) : "ثبت نشده") + "\n";
        m = m + "تعداد رابطه جنسی در این دوره : " + (avgSex != null && !avgSex.trim().equals("0") && !avgSex.trim().equals("") ? avgSex : "ثبت نشده") + "\n";
        // Unlike the single badge message chosen above, each of these four lines is added on its
        // own whenever its value is nonzero, so several can appear together.
        m = m + (startSooner != null && Integer.parseInt(startSooner) != 0 ? "دوره بعدی با " + startSooner + " روز تاخیر شروع شد\n" : "");
        m = m + (longStart != null && Integer.parseInt(longStart) != 0 ? "شروع دوره بعدی با " + longStart + " روز تاخیر\n" : "");
        m = m + (prEnded != null && Integer.parseInt(prEnded) != 0 ? "خونریزی " + prEnded + " روز زودتر تمام شد\n" : "");
        m = m + (startLater != null && Integer.parseInt(startLater) != 0 ? "خونریزی " + startLater + " روز بیشتر طول کشید\n" : "");
        textShare = m;

        // Registered again on each expansion. Every stat label routes to the same onClick, which
        // does not check which label was tapped.
        this.findViewById(R.id.txt_emoji).setOnClickListener(this);
        this.findViewById(R.id.txtSex).setOnClickListener(this);
        this.findViewById(R.id.txt_pill).setOnClickListener(this);
        this.findViewById(R.id.txtSleep).setOnClickListener(this);
        this.findViewById(R.id.txt_water).setOnClickListener(this);
    }

    private void setStateFeelsImage(String avg) {
        // 0 means no mood matched. Only the default case leaves it at 0, which selects the stroke
        // background below.
        int color = 0;
        // The happy face is the default image, so the happy case only sets a color.
        int face = R.drawable.happy;
        switch (avg) {
            case "افسرده":
                face = R.drawable.depresed;
                color = Color.parseColor("#9900BBFF");
                break;
            case "عصبانی":
                face = R.drawable.anger;
                color = Color.parseColor("#99fc573b");
                break;
            case "ناراحت":
                face = R.drawable.sad;
                color = Color.parseColor("#99be63f9");
                break;
            case "خوشحال":
                color = Color.parseColor("#99ffd200");
                break;
            case "خسته":
                face = R.drawable.tired;
                color = Color.parseColor("#99b8c5cc");
                break;
            case "مریض":
                face = R.drawable.sick;
                color = Color.parseColor("#9926c6da");
                break;
            case "آرام":
                face = R.drawable.emoji_relx;
                color = Color.parseColor("#9975a2e9");
                break;
        }

        ((TextView) this.findViewById(R.id.txt_emoji)).setTextColor(getResources().getColor(R.color.veryDarkSorme));
        ((ImageView) this.findViewById(R.id.emoji)).setImageResource(face);
        // The tint is applied after the image is set, so whichever face was chosen receives it.
        setting.changeSvgColor(getContext(), ((ImageView) this.findViewById(R.id.emoji)), R.color.orange);
        // Unmatched moods, including the "0" fallback, get a fixed outlined background. Matched
        // moods get a filled background in their own color.
        if (color == 0) {
            this.findViewById(R.id.txt_emoji).setBackground(setting.setBackWithStroke(getContext(), Color.parseColor("#f8c671"),
                    Color.parseColor("#f8c671"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));

        } else {
            this.findViewById(R.id.txt_emoji).setBackground(setting.setBackGradiantFullRad(getContext(), color, color, MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
            ((TextView) this.findViewById(R.id.txt_emoji)).setTextColor(getResources().getColor(R.color.veryDarkSorme));

        }
    }

    /**
     * Codes 1 to 4 map to ranges from the longest sleep to the shortest. Any other code falls
     * through to a not-recorded label.
     */
    private String getSleepText(String avgSleep) {
        switch (avgSleep) {
            case "1":
                return "بالای 9 ساعت";
            case "2":
                return "9-6 ساعت";
            case "3":
                return "6-3 ساعت";
            case "4":
                return "3-0 ساعت";
        }
        return "خوابی ثبت نشده";
    }

    /**
     * Fills a new ReportsData through the DataBaseAccess call and returns its value, which may be
     * null when the lookup sets nothing.
     */
    private String getStats(Reports reports, String key) {
        ReportsData reportsData = new ReportsData();
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.specificReportsDataItem(getContext(), reportsData, key, reports.getId());
        return reportsData.getValue();
    }

    /**
     * true gives a filled highlight. false gives an outline with a fill color of 0. The text color
     * is the same in both cases.
     */
    private void setBackSpin(boolean isSpin) {
        if (isSpin) {
            ((TextView) this.findViewById(R.id.txt_spin)).setTextColor(getResources().getColor(R.color.veryDarkSorme));
            this.findViewById(R.id.txt_spin).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#FFE6E7"),
                    Color.parseColor("#FFE6E7"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
        } else {
            ((TextView) this.findViewById(R.id.txt_spin)).setTextColor(getResources().getColor(R.color.veryDarkSorme));
            this.findViewById(R.id.txt_spin).setBackground(setting.setBackWithStroke(getContext(), 0, Color.parseColor("#2c3964"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
        }
    }

    /**
     * Same highlight-or-outline choice as setBackSpin, applied to the bleeding badge.
     */
    private void setBackBlood(boolean isSurffring) {
        if (isSurffring) {
            this.findViewById(R.id.txt_blood).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#FFE6E7"),
                    Color.parseColor("#FFE6E7"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
            ((TextView) this.findViewById(R.id.txt_blood)).setTextColor(getResources().getColor(R.color.veryDarkSorme));
        } else {
            this.findViewById(R.id.txt_blood).setBackground(setting.setBackWithStroke(getContext(), 0, Color.parseColor("#2c3964"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
            ((TextView) this.findViewById(R.id.txt_blood)).setTextColor(getResources().getColor(R.color.veryDarkSorme));
        }
    }

    /**
     * Public and called at the start of OnStart. It also tints the corner image and the share
     * icon.
     */
    public void setBackground() {
        this.findViewById(R.id.txt_pill).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#e5f7f8"),
                Color.parseColor("#e5f7f8"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
        this.findViewById(R.id.txt_water).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#e5eef8"),
                Color.parseColor("#e5eef8"), MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));

        this.findViewById(R.id.relItemMenstrual).setBackgroundResource(R.drawable.shape_white_15sdp);
        setting.changeSvgColor(getContext(), ((ImageView) this.findViewById(R.id.imgRightkonj)), R.color.pink);
        setting.changeSvgColor(getContext(), ((ImageView) this.findViewById(R.id.share)), R.color.pink);
    }

    /**
     * Shared by all five stat labels. It ignores the tapped view and always opens the same
     * statistics screen.
     */
    @Override
    public void onClick(View view) {
        // Loads the day list with argument 0 and passes it to FragStatistics along with fixed
        // arguments.
        List<DayEntity> days = Utils.getInstance(getContext()).getDays(0);
        FragStatistics fragStatistics = new FragStatistics().statistics(days, true, 0, 0, 0);
        Bundle bundle = new Bundle();
        // Marks the screen as opened from the report, under the "Back" key in the fragment's
        // arguments.
        bundle.putString("Back", "Report");
        fragStatistics.setArguments(bundle);
        // Swaps the current fragment for the statistics fragment through the main activity.
        MainActivity.getGlobal().FinishFragStartFrag(fragStatistics);    }
}
