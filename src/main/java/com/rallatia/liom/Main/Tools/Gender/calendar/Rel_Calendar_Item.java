/*
 * One cell of a seven-column month grid used by the gender calendar. The first seven positions
 * hold weekday initials. After them, a position maps to a day by subtracting 7 and the first day's
 * weekday, with columns mirrored for right-to-left layout. OnStart stores the month data and finds
 * the child views, then onBind picks header, blank, selected, today or plain day. A tap tells the
 * adapter which cell was chosen and passes that day's date to the parent FragGedner.
 */
package com.rallatia.liom.Main.Tools.Gender.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Calander.AdapterMonth;
import com.rallatia.liom.Main.Calander.FragMonth;
import com.rallatia.liom.Main.Tools.Gender.FragGedner;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.tools.Constants;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;

import java.util.List;

/**
 * OnStart must be called after construction; until then the child view fields are null.
 */
public class Rel_Calendar_Item extends RelativeLayout {
    TextView num;
    RelativeLayout relParent;
    AdapterMonth adapter;
    private List<DayEntity> days;
    int position;
    private Utils utils;
    Context context;
    View clickInvisibility;
    private FragMonth fragMonth;
    int val;
    int totalDays;
    /**
     * Position as given by the adapter, before mirroring. Selection checks and setDaySelected use
     * it, while day lookups use the mirrored position.
     */
    int realPosition;
    int firstDayDayOfWeek;
    ImageView imgBg, today;
    FragGedner parent;
    int currentMonth;
    Setting setting = new Setting();
    /**
     * colorStroke keeps its last value across setClickStyle calls, so once a cell has been styled
     * as today, later styling keeps that stroke colour.
     */
    String colorStroke = "#768194", colorintoString = "";
    int colorInTO = R.attr.footerTheme;
    int selectID;

    /**
     * Inflates rel_day_item into this layout; the child views are looked up later in OnStart.
     */
    public Rel_Calendar_Item(Context context, FragGedner fragGedner) {
        super(context);
        this.parent = fragGedner;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_day_item, this, true);

    }

    /**
     * Days must not be empty, since the first entry's weekday sets the grid offset; OnStart binds
     * straight away once the fields are set.
     */
    public void OnStart(FragMonth fragMonth, List<DayEntity> Days, FragGedner context, AdapterMonth adapter, int position, int currentMonth, int selectID) {
        this.days = Days;
        this.position = position;
        realPosition = position;
        firstDayDayOfWeek = Days.get(0).getDayOfWeek();
        totalDays = Days.size();
        parent = context;
        this.fragMonth = fragMonth;
        this.context = getContext();
        this.adapter = adapter;
        this.currentMonth = currentMonth;
        this.selectID = selectID;
        utils = Utils.getInstance(getContext());
        setting.setBackGradiantFullRad(getContext(), Color.parseColor("#cecece"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp));
        num = (TextView) findViewById(R.id.num);
        relParent = (RelativeLayout) findViewById(R.id.relParent);
        imgBg = (ImageView) findViewById(R.id.imgBg);
        today = (ImageView) findViewById(R.id.today);
        clickInvisibility = findViewById(R.id.clickInvisibility);
        setting.setTypeFace(num);
        onBind();

    }

    public void onBind() {
        // Example: position 8 is column 1 of the first day row and becomes 8 + 6 - 2 = 12, column
        // 5 of the same row.
        this.position = fixRtlPosition(position);

        // True for cells after the month's last day. With firstDayDayOfWeek 2 and 30 days,
        // position 38 maps to index 29, the last day, while 39 gives 39 - 6 - 2 = 31 > 30 and is
        // blank. Returning here leaves these cells without a click listener.
        if (totalDays < position - 6 - firstDayDayOfWeek) {
            fragMonth.setEmptyDays(1);
            val = 1;
            setEmpty();
            return;

        } else if (isPositionHeader(position)) {
            num.setText(Setting.isEnLang() ? Constants.mFIRST_CHAR_OF_DAYS_OF_WEEK_NAME[position] : Constants.FIRST_CHAR_OF_DAYS_OF_WEEK_NAME[position]);
            today.setVisibility(GONE);
            num.setBackgroundResource(0);
            clickInvisibility.setVisibility(VISIBLE);
            num.setVisibility(VISIBLE);
        } else if (position - 7 - firstDayDayOfWeek < 0) {
            fragMonth.setEmptyDays(0);
            val=0;
            setEmpty();
        } else {
            num.setText(days.get(position - 7 - firstDayDayOfWeek).getNum());
            num.setVisibility(VISIBLE);
            DayEntity dayModelView = days.get(position - 7 - firstDayDayOfWeek);

            // The chosen cell is highlighted only when it is not a hundred-percent day, and its
            // realPosition is recorded on the adapter as the last selection.
            if (selectID == realPosition && !dayModelView.isHunderedPercent()) {
                adapter.positionLastSelected = realPosition;
                setClickStyle(dayModelView);
                num.setBackgroundResource(0);
            } else if (dayModelView.isToday()) {
                setClickStyle(dayModelView);
                today.setVisibility(VISIBLE);
                num.setBackgroundResource(0);
                // Rendering the today cell also pushes its date to the parent's top display.
                parent.onSetTopDate(days.get(position - 7 - firstDayDayOfWeek).getPersianDate().getDayOfMonth(), days.get(position - 7 - firstDayDayOfWeek).getPersianDate().getMonth(), days.get(position - 7 - firstDayDayOfWeek).getPersianDate().getYear());
            } else {
                findViewById(R.id.today).setBackgroundResource(0);
                num.setBackgroundResource(0);
            }

        }
        // The listener captures the mirrored position for the day lookup, while the adapter is
        // told realPosition.
        int clickPosition = position;
        relParent.setOnClickListener(v -> {
            adapter.setDaySelected(realPosition, realPosition);
            OnClick(v, clickPosition);
        });

    }


    private void setEmpty() {
        today.setVisibility(GONE);
        findViewById(R.id.imgNum).setVisibility(VISIBLE);
        findViewById(R.id.imgNum).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#cccccc"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));


    }

    // mirrors the column inside a week row for right-to-left layout
    private int fixRtlPosition(int position) {
        // Column c becomes column 6 - c in the same row, so applying it twice gives back the
        // original position.
        return position + (6 - ((position % 7) * 2));
    }

    private boolean isPositionHeader(int position) {
        return position < 7;
    }

    /**
     * Stops at once when the cell shows no number. Otherwise it finds the day with the same offset
     * as onBind and sends it to the parent as the top date and as a year/month/day string. It also
     * makes the calculate button fully opaque and sets it pulsing.
     */
    public void OnClick(View v, int clickPosition) {
        if (num.getText().toString().equals(""))
            return;

        parent.onSetTopDate(days.get(clickPosition - 7 - firstDayDayOfWeek).getPersianDate().getDayOfMonth(), days.get(clickPosition - 7 - firstDayDayOfWeek).getPersianDate().getMonth(), days.get(clickPosition - 7 - firstDayDayOfWeek).getPersianDate().getYear());

        // Clicks the parent's date view in code, running whatever listener that view has.
        parent.getView().findViewById(R.id.relDate).callOnClick();
        parent.getView().findViewById(R.id.btnCalculate).setAlpha(1f);
        mAnimation.CustomScaleRepeat(parent.getView().findViewById(R.id.btnCalculate), 1, 1, .8f, .8f, 0, 1000);

        parent.setSelectedDay(days.get(clickPosition - 7 - firstDayDayOfWeek).getPersianDate().getYear() + "/" + days.get(clickPosition - 7 - firstDayDayOfWeek).getPersianDate().getMonth() + "/" + days.get(clickPosition - 7 - firstDayDayOfWeek).getPersianDate().getDayOfMonth());


    }

    public void setClickStyle(DayEntity day) {

        // Today uses one colour for both fill and stroke. Other days take the fill from the
        // footerTheme attribute, and the emptied colorintoString selects that branch below.
        if (day.isToday()) {
            colorStroke = "#3dccb4";
            colorintoString = "#3dccb4";
        } else {
            colorInTO = R.attr.footerTheme;
            colorintoString = "";
        }
        if (colorintoString.equals("")) {
            findViewById(R.id.today).setBackground(setting.setBackWithStroke(getContext(), setting.setColorWithAttrs(getContext(), colorInTO), Color.parseColor(colorStroke), 200));
        } else {
            findViewById(R.id.today).setBackground(setting.setBackWithStroke(getContext(), Color.parseColor(colorintoString), Color.parseColor(colorStroke), 200));

        }


        // The text colour changes unless the day has both the before-PMS and the before-fertility
        // flags set.
        if (!day.isWithBeforePms() || !day.isWithBeforeFertility()) {
            num.setTextColor(setting.setColorWithAttrs(getContext(), R.attr.DrakBlueWhite));
        }

    }
}
