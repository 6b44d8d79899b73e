/*
 * Renders one cell of a month calendar grid: a weekday header letter, a blank filler cell, or a
 * day number tinted for period, fertility or PMS phases, with event dots, a today or selection
 * ring, and reminders scheduled as a side effect. OnStart must run first; it stores the month's
 * day list, adapter and event data, looks up the child views and then calls onBind. onBind mirrors
 * the adapter position into right-to-left column order, subtracts the seven header cells and the
 * first day's weekday offset to get an index into the day list, and styles the cell from that
 * DayEntity. Tapping a cell tells the adapter which raw position was selected and opens the events
 * dialog for that day.
 */
package com.rallatia.liom.Main.Calander;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.respons.Events.DayEvents;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom.tools.Constants;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;

import java.util.List;

public class RelDay_item extends RelativeLayout {
    Context context;
    TextView num;
    RelativeLayout relParent;
    /**
     * Set to 1 for blank cells after the month's last day and 0 for blank cells before its first
     * day; the same value goes to fragMonth.setEmptyDays.
     */
    int val;
    /**
     * Holds the mirrored grid position once onBind has run. realPosition keeps the unmirrored
     * adapter position, which selection compares against.
     */
    int position;
    View clickInvisibility;
    /**
     * Weekday offset of the month's first day, meaning how many grid cells come before day 1 in
     * its row.
     */
    int firstDayDayOfWeek;
    int totalDays;
    private List<DayEntity> days;
    private FragMonth fragMonth;
    FragCalendar parent;
    AdapterMonth adapter;
    DayEntity dayEntity;
    ImageView imgBg, today;
    /**
     * selectID is the adapter position of the currently selected cell and is matched against
     * realPosition in onBind.
     */
    int selectID, realPosition;
    Setting setting = new Setting();

    /**
     * Passed to every RemindMonth created while binding so that reminders can be scheduled against
     * the existing notifications.
     */
    List<NotifModel> notifModels;
    public RelDay_item(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_day_item, this, true);


    }

    int currentMonth;
    /**
     * Stored per-date event flags, matched by "year/month/day" strings ahead of the entity's own
     * hasEvent value.
     */
    List<DayEvents> dayEvents;

    public void OnStart
            (FragMonth fragM, List<DayEntity> days, FragCalendar fragCalendar, AdapterMonth adapter, int position,
              int _currentMonth, int selectedPosition, List<NotifModel> model, List<DayEvents> dayEvents,
             DayEntity clickedDayEntity) {
        this.days = days;
        this.dayEntity = clickedDayEntity;
        this.position = position;
        this.realPosition = position;
        // Reads index 0, so the day list must not be empty.
        this.firstDayDayOfWeek = days.get(0).getDayOfWeek();
        this.totalDays = days.size();
        this.fragMonth = fragM;
        context = getContext();
        parent = fragCalendar;
        this.adapter = adapter;
        currentMonth = _currentMonth;
        selectID = selectedPosition;
        this.notifModels = model;
        this.dayEvents = dayEvents;
        // Registers this cell with the month fragment before binding.
        fragM.setRelDay_item(this);
        utils = Utils.getInstance(getContext());
        num = findViewById(R.id.num);
        relParent = findViewById(R.id.relParent);
        imgBg = findViewById(R.id.imgBg);
        today = findViewById(R.id.today);
        clickInvisibility = findViewById(R.id.clickInvisibility);


        setting.setTypeFace(num);
        onBind();
        // Opens the day dialog automatically only for the cell at adapter position 48, and only
        // when a clicked day was passed in.
        if (clickedDayEntity != null && realPosition == 48) {
            fragM.showDialogAuto(dayEntity, adapter, this.position);
        }

    }

    /**
     * Stroke and fill chosen by setClickStyle. They are fields, so a call that matches no branch
     * keeps the values from an earlier call.
     */
    String colorStroke = "#05391922";
    String colorintoString = "";
    int colorInTO = R.attr.calItem;

    public void onBind() {
        // Mirrors the column within its row: column c becomes 6 - c, so 9 (row 1, column 2)
        // becomes 11 (row 1, column 4).
        position = fixRtlPosition(position);

        // Tests whether the day index (position - 7 - firstDayDayOfWeek) is at least totalDays,
        // meaning the cell falls after the month's last day.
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
        } else if (position - 7 - firstDayDayOfWeek >= 0) {
            num.setText(days.get(position - 7 - days.get(0).getDayOfWeek()).getNum());
            num.setVisibility(VISIBLE);
            DayEntity entity = days.get(position - 7 - firstDayDayOfWeek);

            // Days flagged as just before fertility or PMS skip all phase tinting and get the
            // plain text colour on a transparent background.
            if (!entity.isWithBeforeFertility() && !entity.isWithBeforePms()) {

                // The first and last days of a phase get mirrored corner radii (0,25,25,0 and
                // 25,0,0,25) so the run of days reads as one rounded band, while middle days get a
                // flat fill.
                if (entity.isPr() && entity.isFirstP()) {

                    num.setTextColor(getContext().getResources().getColor(R.color.pink));
                    imgBg.setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#fbebef"), Color.parseColor("#fbebef"),
                            Color.parseColor("#fbebef"), 0f, 25f, 25f, 0f));

                } else if (entity.isPr() && entity.isEndP()) {
                    num.setTextColor(getContext().getResources().getColor(R.color.pink));
                    imgBg.setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#fbebef"), Color.parseColor("#fbebef"),
                            Color.parseColor("#fbebef"), 25f, 0f, 0f, 25f));
                } else if (entity.isPr()) {

                    num.setTextColor(getContext().getResources().getColor(R.color.pink));
                    num.setTextColor(getContext().getResources().getColor(R.color.pink));
                    imgBg.setBackgroundColor(Color.parseColor("#fbebef"));
                } else if (entity.isFertility() && entity.isFirstF()) {
                    num.setTextColor(getContext().getResources().getColor(R.color.gandomYellow));
                    imgBg.setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#fdf2d1"), Color.parseColor("#fdf2d1"),
                            Color.parseColor("#fdf2d1"), 0f, 25f, 25f, 0f));
                    // Reminders fire only while binding a cell and only when notifications are
                    // enabled. The first fertility day schedules one for the day before it.
                    String reminderF = setting.oneDayBefore(entity.getPersianDate().getYear(),
                            entity.getPersianDate().getMonth(), entity.getPersianDate().getDayOfMonth());
                    if (mLocalData.getNotificationEnable(getContext())) {
                        new RemindMonth(getContext(), notifModels).SetFRNotifs(reminderF);
                    }
                } else if (entity.isFertility() && entity.isEndF()) {

                    num.setTextColor(getContext().getResources().getColor(R.color.gandomYellow));
                    imgBg.setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#fdf2d1"), Color.parseColor("#fdf2d1"),
                            Color.parseColor("#fdf2d1"), 25f, 0f, 0f, 25f));
                } else if (entity.isFertility()) {
                    num.setTextColor(getContext().getResources().getColor(R.color.gandomYellow));
                    imgBg.setBackgroundColor(Color.parseColor("#fdf2d1"));

                } else if (entity.isPms() && entity.isFirstPMS()) {
                    num.setTextColor(getContext().getResources().getColor(R.color.darkPerpule));
                    imgBg.setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#cdcafc"), Color.parseColor("#cdcafc"),
                            Color.parseColor("#cdcafc"), 0f, 25f, 25f, 0f));
                    String reminderPMS = setting.oneDayBefore(entity.getPersianDate().getYear(),
                            entity.getPersianDate().getMonth(), entity.getPersianDate().getDayOfMonth());

                    if (mLocalData.getNotificationEnable(getContext())) {
                        new RemindMonth(getContext(), notifModels).SetPMSNotifs(reminderPMS);
                    }
                } else if (entity.isPms() && entity.isEndPms()) {

                    num.setTextColor(getContext().getResources().getColor(R.color.darkPerpule));
                    imgBg.setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#cdcafc"), Color.parseColor("#cdcafc"),
                            Color.parseColor("#cdcafc"), 25f, 0f, 0f, 25f));
                    // On the last PMS day a PR reminder is scheduled for that same date, built as
                    // year/month/day with no padding.
                    String reminderPMS1 = entity.getPersianDate().getYear() + "/" + entity.getPersianDate().getMonth() + "/"
                            + entity.getPersianDate().getDayOfMonth();
                    if (mLocalData.getNotificationEnable(getContext())) {
                        new RemindMonth(getContext(), notifModels).SetPRNotifs(reminderPMS1);
                    }
                } else if (entity.isPms()) {
                    num.setTextColor(getContext().getResources().getColor(R.color.darkPerpule));
                    num.setTextColor(getContext().getResources().getColor(R.color.darkPerpule));
                    imgBg.setBackgroundColor(Color.parseColor("#cdcafc"));

                } else {
                    imgBg.setBackgroundColor(Color.TRANSPARENT);
                    num.setTextColor(getContext().getResources().getColor(R.color.veryDarkSorme));
                }

            } else {
                num.setTextColor(getContext().getResources().getColor(R.color.veryDarkSorme));
                imgBg.setBackgroundColor(Color.TRANSPARENT);

            }
            // for user's event values
            boolean isInDB = false;
            // The first stored event whose date matches ends the loop, even when its hasEvent is
            // not 1.
            for (int i = 0; i < dayEvents.size(); i++) {
                String value = days.get(position - 7 - days.get(0).getDayOfWeek()).getPersianDate().getYear() + "/"
                        + days.get(position - 7 - days.get(0).getDayOfWeek()).getPersianDate().getMonth() + "/"
                        + days.get(position - 7 - days.get(0).getDayOfWeek()).getPersianDate().getDayOfMonth();
                if (dayEvents.get(i).getDate().equals(value)) {
                    if (dayEvents.get(i).getHasEvent() == 1) {
                        findViewById(R.id.eventCircle).setVisibility(VISIBLE);
                        findViewById(R.id.eventCircle).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#22000000"), 0, 25f));
                        findViewById(R.id.smallCircle).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#05391922"), 0, 25f));
                        isInDB = true;
                    }
                    break;
                }
            }
            // Falls back to the entity's own flag when no stored event with hasEvent 1 matched,
            // and in that case also makes the small circle visible.
            if (!isInDB)
                if (entity.getHasEvent() == 1) {
                    findViewById(R.id.smallCircle).setVisibility(VISIBLE);
                    findViewById(R.id.eventCircle).setVisibility(VISIBLE);
                    findViewById(R.id.eventCircle).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#22000000"), 0, 25f));
                    findViewById(R.id.smallCircle).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#05391922"), 0, 25f));
                }
            // A hasEvent value of 2 clears both circle backgrounds, overriding what was drawn
            // above.
            if (entity.getHasEvent() == 2) {
                findViewById(R.id.smallCircle).setBackgroundResource(0);
                findViewById(R.id.eventCircle).setBackgroundResource(0);
            }

            // Selection takes priority over the today marker, unless the day is marked
            // hundred-percent. The adapter is told this cell was last selected.
            if ((selectID == realPosition) && !entity.isHunderedPercent()) {
                adapter.positionLastSelected = realPosition;
                setClickStyle(entity);
                num.setBackgroundResource(0);
            } else if (entity.isToday()) {
                setClickStyle(entity);
                today.setVisibility(VISIBLE);
                num.setBackgroundResource(0);
            } else if (entity.isHunderedPercent()) {
                if (mLocalData.getNotificationEnable(getContext())) {
                    String reminderHPC = entity.getPersianDate().getYear() + "/" + entity.getPersianDate().getMonth()
                            + "/" + entity.getPersianDate().getDayOfMonth();
                    new RemindMonth(getContext(), notifModels).setHunderedPercent(reminderHPC);
                }
                num.setTextColor(getContext().getResources().getColor(R.color.gandomYellow));
                findViewById(R.id.today).setBackgroundResource(R.drawable.gol);
                num.setBackground(setting.setBackWithStroke(getContext(), setting.setColorWithAttrs(getContext(), R.attr.calItem),
                        setting.setColorWithAttrs(getContext(), R.attr.calItem), 200f));
            } else {
                findViewById(R.id.today).setBackgroundResource(0);
                num.setBackgroundResource(0);
            }
        } else {
            // Cells before the first day of the month, with a negative day index, are blank.
            fragMonth.setEmptyDays(0);
            val = 0;
            setEmpty();
        }
        // Captures the mirrored position at bind time. The adapter is given realPosition while the
        // day lookup uses the mirrored value.
        int finalPosition = position;
        relParent.setOnClickListener((v) -> {
            adapter.setDaySelected(realPosition, realPosition);
            OnClick(finalPosition);
        });

    }


    /**
     * Hides the today ring and shows the grey rounded placeholder sized from the _15sdp dimension.
     */
    private void setEmpty() {
        today.setVisibility(GONE);
        findViewById(R.id.imgNum).setVisibility(VISIBLE);
        findViewById(R.id.imgNum).setBackground(setting.setBackGradiantFullRad(getContext(),
                Color.parseColor("#cccccc"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
    }

    private int fixRtlPosition(int p) {
        int n = 6 - (p % 7) * 2;
        return p + n;
    }

    /**
     * Expects the mirrored position. A cell whose number text is empty does nothing. Otherwise it
     * opens the events dialog and shows or hides the parent's dark overlay to match the dialog
     * state.
     */
    public void OnClick(int position) {
        if (!num.getText().toString().equals("")) {
            MainActivity.getGlobal().EventsDialog(days.get(position - 7 - firstDayDayOfWeek), adapter, this.position, parent);

            if (MainActivity.getGlobal().isEventDialog) {
                parent.getView().findViewById(R.id.imgBlackCal).setVisibility(VISIBLE);
            } else
                parent.getView().findViewById(R.id.imgBlackCal).setVisibility(GONE);

        }
    }


    private Utils utils;


    /**
     * A ring for today uses a fixed stroke and a fill that depends on the phase. For other days
     * the phase colour becomes the stroke and the fill comes from the calItem theme attribute.
     */
    public void setClickStyle(DayEntity entity) {
        if (entity.isToday()) {
            colorStroke = "#3dccb4";
            if (entity.isPr()) {
                colorintoString = "#fbebef";
            } else if (entity.isFertility()) {
                colorintoString = "#fdf2d1";
            } else if (entity.isPms()) {
                colorintoString = "#cdcafc";
            } else {
                colorInTO = R.attr.calItem;
                colorintoString = "";
            }
        } else {
            if (entity.isPr()) {
                colorStroke = "#fbebef";
                colorInTO = R.attr.calItem;
                colorintoString = "";
            } else if (entity.isFertility()) {
                colorStroke = "#fdf2d1";
                colorInTO = R.attr.calItem;
                colorintoString = "";
            } else if (entity.isPms()) {
                colorStroke = "#cdcafc";
                colorInTO = R.attr.calItem;
                colorintoString = "";
            } else if (entity.isWithBeforeFertility() || entity.isWithBeforePms()) {
                colorStroke = "#05391922";
                colorInTO = R.attr.calItem;
                colorintoString = "";
            }
        }

        // An empty colorintoString means no explicit fill, so the theme attribute colour is
        // resolved instead.
        if (colorintoString.equals("")) {
            findViewById(R.id.today).setBackground(setting.setBackWithStroke(getContext(), setting.setColorWithAttrs(getContext(), colorInTO), Color.parseColor(colorStroke), 25f));
        } else {
            findViewById(R.id.today).setBackground(setting.setBackWithStroke(getContext(), Color.parseColor(colorintoString), Color.parseColor(colorStroke), 25f));
        }
    }


    /**
     * True for the seven weekday-letter cells at the top of the grid.
     */
    private boolean isPositionHeader(int position) {
        return position < 7;
    }
}
