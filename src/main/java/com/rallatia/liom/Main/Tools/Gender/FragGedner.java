/*
 * Runs one input screen for two tools, picked by the type string: "gender" leads to
 * FragGednerStats and any other value leads to FragTokhmak. The user sets a start date and two day
 * counts. The date comes from a month pager or, outside "gender" mode, from a picker list of
 * recent dates. The counts are chosen on a shared NumberPicker card. The fields dayCycle,
 * dayPeriod and lastTime hold these choices until the calculate tap passes them to
 * _toolCalculator. builder and setBack must be called before the view is created, because type and
 * back drive setup and back navigation.
 */
package com.rallatia.liom.Main.Tools.Gender;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallatia.liom.Main.Calander.CalendarAdapter;
import com.rallatia.liom.Main.Calander.FragCalendar;
import com.rallatia.liom.Main.Calander.FragMonth;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.Main.Tools.Tokhmak.FragTokhmak;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomViewPager;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.DateShamsi;
import com.rallatia.liom.Setting.PersianDate;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.LocalBroadcastManager;
import com.rallatia.liom.tools.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragGedner extends mFragment implements View.OnClickListener {
    public View parent;
    ScrollView scrollView;
    /**
     * True while relDate is grown to show the month pager; flipped by the relDate tap and forced
     * back to false by showCalendar.
     */
    boolean isExpand = false;
    List<DayEntity> days = new ArrayList<>();
    UserData userData = new UserData();
    /**
     * Read in initValues, setClicks and onClick, so changing it after onCreateView only affects
     * the calculate branch.
     */
    String type = "gender";
    /**
     * back is read by mBackPressed and handed on to FragTokhmak; the empty default sends back
     * presses to the picker-close or FragSelfCare path.
     */
    String date, alphabetDate, back = "";
    public int currentItem = -1;
    Setting setting = new Setting();
    /**
     * True while the picker card cardDate is slid in; the submit buttons set it to true on purpose
     * so that showCalendar takes its closing branch.
     */
    boolean isShowingDate = false;
    List<String> numArrayList = new ArrayList<>();
    /**
     * Each count stays in step with its picker position: dayCycle = posCycle + 1 (3 = 2 + 1), and
     * while plus is 0, dayPeriod = posPeriod + 19 (21 = 2 + 19).
     */
    public int dayCycle = 3, posCycle = 2, dayPeriod = 21, posPeriod = 2;
    String[] list;
    /**
     * These three date lists are filled only by generateDays, and the two arrays stay null until
     * the date picker is first opened; index i names the same day in all three.
     */
    List<String> datesListMiladi = new ArrayList<>();
    String[] datesListShamsi;
    String[] datesListShamsiMonth;

    /**
     * The date string later given to _toolCalculator; its layout depends on which method set it
     * last (initValues, onSetTopDate, generateDays or setLastDate).
     */
    String lastTime;
    DayEntity dayEntity;
    public String selectedDay;
    String title;

    public int selectedLength;

    /**
     * Fluent setter; must be called before onCreateView, since initValues and setClicks read type.
     */
    public FragGedner builder(String type) {
        this.type = type;
        return this;
    }
    public FragGedner setBack(String type){
        back = type;
        return this;
    }

    /**
     * Holds the pager page minus 2, so the start page 2 is offset 0.
     */
    private int viewPagerPosition;
    CustomViewPager monthViewPager;
    private Utils utils;
    FragMonth fragMonth;
    public void setFragMonth(FragMonth fragMonth) {
        this.fragMonth = fragMonth;
    }

    public void setSelectedDay(String selectedDay) {
        this.selectedDay = selectedDay;
    }

    public void setSelectedLength(int selectedLength) {
        this.selectedLength = selectedLength;
    }


    /**
     * Returns the root inflated in onCreateView rather than the base class view.
     */
    @Override
    public View getView() {
        return parent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_gender, container, false);

        FragTools.currentPage = 1;
        // initValues must run before setStyle, because setStyle uses scrollView, which is assigned
        // near the end of initValues.
        initValues();
        setStyle();

        return parent;
    }


    //set all basic properties of this page
    private void initValues() {
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        // Fills userData from the database before onSetCalenderPager passes it to the pager
        // adapter.
        dataBaseAccess.setUserProperties(getContext(), userData);

        days = Utils.getInstance(getContext()).getDays(0);
        date = new DateManager().getTodayDate(false, false, "-1");
        alphabetDate = new DateManager().getTodayDate(true, false, " -1");
        lastTime = date;
        ((TextView) parent.findViewById(R.id.txtDateGender)).setText(date);
        if (type.equals("gender")) {
            title = MainActivity.getGlobal().getResources().getString(R.string.GenderPrediction);
            ((TextView) parent.findViewById(R.id.txtTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.EnterThedateOfPregnancy));
            ((TextView) parent.findViewById(R.id.btnCalculate)).setText(MainActivity.getGlobal().getResources().getString(R.string.Computing));
        } else {
            title = MainActivity.getGlobal().getResources().getString(R.string.PredictingMenstruationAndOvulation);
            ((TextView) parent.findViewById(R.id.txtTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.ChooseTheLastDateYouHave));
            ((TextView) parent.findViewById(R.id.btnCalculate)).setText(MainActivity.getGlobal().getResources().getString(R.string.Computing));
        }
        ((TextView) parent.findViewById(R.id.txtDateCycle)).setText(dayCycle + MainActivity.getGlobal().getResources().getString(R.string.Day));
        ((TextView) parent.findViewById(R.id.txtDatePeriod)).setText(dayPeriod + MainActivity.getGlobal().getResources().getString(R.string.Day));

        RelHeader relHeader = new RelHeader(getContext(),true).setInfo(title,getResources().getString(R.string.gednerStatsTop));
        relHeader.ClickOnBack(this,null);
        ((RelativeLayout) parent.findViewById(R.id.relHeaderGen)).addView(relHeader);
        scrollView = parent.findViewById(R.id.scrollView);
        // Click handlers are attached before the pager exists; they only look up views when
        // tapped.
        setClicks();
        onSetCalenderPager();
    }


    public void onSetCalenderPager() {
        monthViewPager = parent.findViewById(R.id.calendar_pager);
        utils = Utils.getInstance(getContext());
        utils.clearYearWarnFlag();


        viewPagerPosition = 0;
        CalendarAdapter pagerAdapter = new CalendarAdapter(getChildFragmentManager(), null, userData, this, null, dayEntity);
        monthViewPager.setAdapter(pagerAdapter);
        // Page 2 is the start page; with anim false, changeMonth ignores its count and only
        // refreshes the arrow dimming for that page.
        currentItem = 2;
        monthViewPager.setCurrentItem(2);
        if (currentItem != -1) {
            changeMonth(currentItem, false);
        }

        monthViewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, page 2 sends 0, page 0 sends -2 and page 11 sends 9.
                viewPagerPosition = position - 2;
                // The end pages dim one arrow to 0.3 alpha, and onClick ignores taps on an arrow
                // whose alpha is not exactly 1.
                if (position == 0) {
                    parent.findViewById(R.id.linNext).setAlpha(.3f);
                } else if (position == 11) {
                    parent.findViewById(R.id.linPrev).setAlpha(.3f);
                }else {
                    parent.findViewById(R.id.linNext).setAlpha(1f);
                    parent.findViewById(R.id.linPrev).setAlpha(1f);
                }
                // Tells listening month fragments the new offset, with -1 as the selected-day
                // extra.
                Intent intent = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENT");
                intent.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENT", viewPagerPosition);
                intent.putExtra("BROADCAST_FIELD_SELECT_DAY", -1);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * With anim true, moves the pager by count pages. linNext passes -1 and linPrev passes +1, so
     * from page 2, next goes to page 1 (offset -1). In every case it then re-dims the arrows for
     * the page it lands on.
     */
    public void changeMonth(int count, boolean anim) {
        if (anim) {
            monthViewPager.setCurrentItem(monthViewPager.getCurrentItem() + count, true);
        }
        // Reads the current item after the move, so the dimming matches the new page.
        if (monthViewPager.getCurrentItem() == 0) {
            parent.findViewById(R.id.linNext).setAlpha(.3f);
        } else if (monthViewPager.getCurrentItem() == 11) {
            parent.findViewById(R.id.linPrev).setAlpha(.3f);
        }else {
            parent.findViewById(R.id.linNext).setAlpha(1f);
            parent.findViewById(R.id.linPrev).setAlpha(1f);
        }

    }

    // set all clicks
    private void setClicks() {

        /**
         * for move between months and calculate
         */
        parent.findViewById(R.id.linNext).setOnClickListener(this);
        parent.findViewById(R.id.linPrev).setOnClickListener(this);
        parent.findViewById(R.id.btnCalculate).setOnClickListener(this);


        /**
         * for show calendar
         */
        parent.findViewById(R.id.relDate).setOnClickListener(v -> {

            // Closes an open picker card first, so the card and the expanded pager are not shown
            // together.
            if (isShowingDate) {
                isShowingDate = false;
                parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight()).setInterpolator(new AccelerateInterpolator(5)).start();
            }

            isExpand = !isExpand;

            if (isExpand) {
                parent.findViewById(R.id.linNext).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.linPrev).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.calendar_pager).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.imgGray).setVisibility(View.VISIBLE);
                // collapse animates in either direction: here it grows to 290sdp, and the else
                // branch shrinks it back to 43sdp.
                collapse(v, 500, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._290sdp));
                // 501 ms is just past the 500 ms height animation, so the scroll reaches the new
                // bottom after the height has settled.
                scrollView.postDelayed(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN), 501);
            } else {
                parent.findViewById(R.id.linNext).setVisibility(View.GONE);
                parent.findViewById(R.id.linPrev).setVisibility(View.GONE);
                parent.findViewById(R.id.calendar_pager).setVisibility(View.GONE);
                parent.findViewById(R.id.imgGray).setVisibility(View.GONE);
                collapse(v, 500, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._43sdp));
            }
        });

        parent.findViewById(R.id.relCycle).setOnClickListener(v -> showCalendar(0));
        parent.findViewById(R.id.relPeriod).setOnClickListener(v -> showCalendar(1));
        // A view keeps one click listener, so in non-gender mode this replaces the expand toggle
        // above: relDate opens the date list picker, and the pager is not expanded from this tap.
        if (!type.equals("gender")) {
            parent.findViewById(R.id.relDate).setOnClickListener(v -> showCalendar(2));
        }
    }

    @Override
    public void onClick(View v) {
        mAnimation.PressClick(v);
        switch (v.getId()) {
            case R.id.btnCalculate:
                if (type.equals("gender")) {
                    // The boolean is true only in "gender" mode; both branches read days,
                    // dayCycle, dayPeriod and lastTime as they are at tap time.
                    _toolCalculator calculate = new _toolCalculator(getContext(), days, dayCycle, dayPeriod, lastTime, true, utils);
                    MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragGednerStats().builder(calculate.datesList()), R.anim.slide_in_up, R.anim.slide_in_down);
                } else {
                    _toolCalculator calculate = new _toolCalculator(getContext(), days, dayCycle, dayPeriod, lastTime, false, utils);
                    MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragTokhmak().builder(calculate.datesList(), back), R.anim.slide_in_up, R.anim.slide_in_down);
                }
                break;

            case R.id.linNext:
                // Alpha is exactly 1 only after changeMonth or onPageSelected has marked a middle
                // page; a dimmed arrow just has its animation cleared.
                if (v.getAlpha() == 1f) {
                    changeMonth(-1, true);
                } else {
                    v.clearAnimation();
                }

                break;
            case R.id.linPrev:
                if (v.getAlpha() == 1f) {
                    changeMonth(1, true);
                } else {
                    v.clearAnimation();
                }
                break;
        }
    }


    /**
     * set style
     */
    private void setStyle() {
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        // Dark mode uses the #50555555 and #334688 backgrounds, light mode #0d2c3964 and white,
        // with the same corner radii.
        if (Setting.isDark()) {
            parent.findViewById(R.id.imgGray).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#50555555"), Color.parseColor("#50555555"), MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp)));
            parent.findViewById(R.id.btnRight).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#334688"), Color.parseColor("#334688"), Color.parseColor("#334688"), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
            parent.findViewById(R.id.btnLeft).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#334688"), Color.parseColor("#334688"), Color.parseColor("#334688"), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
        } else {
            parent.findViewById(R.id.imgGray).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#0d2c3964"), Color.parseColor("#0d2c3964"), MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp)));
            parent.findViewById(R.id.btnRight).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
            parent.findViewById(R.id.btnLeft).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
        }
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtDateGender));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtDateCycle));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtDatePeriod));

        // Two posted scrolls run by their delays: at 1000 ms a smooth scroll toward the bottom,
        // then at 1500 ms a jump to the top.
        scrollView.postDelayed(() -> scrollView.smoothScrollTo(0, scrollView.getHeight()), 1000);
        scrollView.postDelayed(() -> scrollView.fullScroll(ScrollView.FOCUS_UP), 1500);
    }


    /**
     * Builds "d/m/y" without zero padding, so y, m, d of 1, 5, 9 give "9/5/1". This order differs
     * from the year-first strings made by generateDays.
     */
    public void onSetTopDate(int y, int m, int d) {
        lastTime = d + "/" + m + "/" + y;
        ((TextView) parent.findViewById(R.id.txtDateGender)).setText(d + "/" + m + "/" + y);
    }

    /**
     * Animates a view's height from its current height to targetHeight by writing the layout
     * height on each frame and requesting layout. The view must already have layout params, and a
     * tap during a running animation starts from the height reached so far.
     */
    public static void collapse(final View v, int duration, int targetHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(v.getHeight(), targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            v.requestLayout();
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Toggles the picker card: if it is hidden, it is filled for the given type and slid in; if
     * shown, it is slid out whatever the type. showCalendar(0) therefore serves as the generic
     * close.
     */
    public void showCalendar(int type) {
        // Shrinks an expanded pager first, the same way as the relDate toggle does.
        if (isExpand) {
            isExpand = false;
            parent.findViewById(R.id.linNext).setVisibility(View.GONE);
            parent.findViewById(R.id.linPrev).setVisibility(View.GONE);
            parent.findViewById(R.id.calendar_pager).setVisibility(View.GONE);
            parent.findViewById(R.id.imgGray).setVisibility(View.GONE);
            collapse(parent.findViewById(R.id.relDate), 500, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._43sdp));
        }
        if (!isShowingDate) {

            parent.findViewById(R.id.imgUnAccess).setVisibility(View.VISIBLE);
            // Makes the overlay a close control: its tap calls showCalendar(0) while isShowingDate
            // is true.
            unAccessClick();
            onStartNumberPickers(type);
            if (parent.findViewById(R.id.cardDate).getVisibility() != View.VISIBLE) {
                parent.findViewById(R.id.cardDate).setVisibility(View.VISIBLE);
            }
            Setting.HideKeyBoard();


            // Slides the card to its resting place; the closing branch below slides it down by
            // relMain's height, out of view.
            parent.findViewById(R.id.cardDate).animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            isShowingDate = true;
        } else {
            parent.findViewById(R.id.imgUnAccess).setVisibility(View.GONE);
            isShowingDate = false;
            parent.findViewById(R.id.cardDate).animate().translationY(parent.findViewById(R.id.relMain).getHeight()).setInterpolator(new AccelerateInterpolator(5)).start();
        }
        // Runs after both branches and sets the overlay last: types 0 and 1 always end with it
        // hidden and type 2 with it shown.
        if (type == 0 || type == 1) {
            parent.findViewById(R.id.imgUnAccess).setVisibility(View.GONE);
        } else {
            parent.findViewById(R.id.imgUnAccess).setVisibility(View.VISIBLE);
        }
    }

    public void setDays(List<DayEntity> days){
        this.days = days;
    }

    private void unAccessClick() {
        parent.findViewById(R.id.imgUnAccess).setOnClickListener(view -> showCalendar(0));
    }

    /**
     * Type 0 chooses dayCycle, type 1 dayPeriod and any other value a start date from
     * generateDays.
     */
    private void onStartNumberPickers(int type) {
        if (type == 0) {
            // Picker values 1 to 9 map to dayCycle 2 to 10 in the listener.
            setNumPicker(1, 9, 0, 2, type);

        } else if (type == 1) {

            // The range keeps dayPeriod at most 60 and at least dayCycle + 15 once dayCycle is
            // over 5. For dayCycle 7: plus 2, max 3, so values 1 to 39 give dayPeriod 22 to 60.
            // For dayCycle 4: values 1 to 41 give 20 to 60.
            if (dayCycle <= 5) {
                plus = 0;
                max = 5;
            } else {
                plus = dayCycle - 5;
                max = 10 - dayCycle;
            }
            setNumPicker(1, max + 36, 0, plus + 20, type);

        } else {
            generateDays();
            // max 0 tells setNumPicker to use the number of generated date labels as the maximum.
            setNumPicker(1, 0, 0, 1, type);
        }
    }

    /**
     * Set in onStartNumberPickers; the period listener reads plus when a value changes, not when
     * it was attached.
     */
    int max, plus;

    /**
     * Configures npDay for one picker type and attaches a listener that writes the choice back
     * into the fields. Labels come from DateManager.generateNumbers, which gets a fresh array of
     * size max for types 0 and 1 and the month labels for type 2. The displayed values are cleared
     * first so the old labels never have to match the new range while min and max change.
     */
    public void setNumPicker(int min, int max, int start, int initPos, int type) {
        numArrayList.clear();
        if (type == 0 || type == 1) {
            list = new String[max];
        } else {
            list = datesListShamsiMonth;
        }

        ((NumberPicker) parent.findViewById(R.id.npDay)).setDisplayedValues(null);
        ((NumberPicker) parent.findViewById(R.id.npDay)).setMinValue(min);
        ((NumberPicker) parent.findViewById(R.id.npDay)).setMaxValue(max == 0 ? datesListShamsiMonth.length : max);
        ((NumberPicker) parent.findViewById(R.id.npDay)).setDisplayedValues(DateManager.generateNumbers(start, max, list, numArrayList, initPos, "", MainActivity.getGlobal().getResources().getString(R.string.Day)));
        ((NumberPicker) parent.findViewById(R.id.npDay)).setMinValue(min);
        // Type 2 is set to 0; types 0 and 1 restore the last stored position.
        if (type == 2) {
            ((NumberPicker) parent.findViewById(R.id.npDay)).setValue(0);
        } else {
            ((NumberPicker) parent.findViewById(R.id.npDay)).setValue(type == 0 ? posCycle : posPeriod);
        }
        ((NumberPicker) parent.findViewById(R.id.npDay)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (type == 0) {
                posCycle = newVal;
                // Stores the position too, so reopening the picker starts where the user left it.
                dayCycle = newVal + 1;
                ((TextView) parent.findViewById(R.id.txtDateCycle)).setText(dayCycle + MainActivity.getGlobal().getResources().getString(R.string.Day));
                // Appears after any change; its tap forces isShowingDate to true so that
                // showCalendar(0) closes the card.
                parent.findViewById(R.id.btnSubmitCycleLentgh).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.btnSubmitCycleLentgh).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        parent.findViewById(R.id.btnSubmitCycleLentgh).setVisibility(View.GONE);
                        isShowingDate = true;
                        showCalendar(0);
                    }
                });
            } else if (type == 1) {
                posPeriod = newVal;
                // With plus 0, value 1 gives 1 + 20 + 0 - 1 = 20 days.
                dayPeriod = newVal + 20 + plus - 1;
                ((TextView) parent.findViewById(R.id.txtDatePeriod)).setText(dayPeriod + MainActivity.getGlobal().getResources().getString(R.string.Day));
                parent.findViewById(R.id.btnSubmitCyclePeriod).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.btnSubmitCyclePeriod).setOnClickListener(view -> {
                    parent.findViewById(R.id.btnSubmitCyclePeriod).setVisibility(View.GONE);
                    isShowingDate = true;
                    showCalendar(0);
                    // selectedLength is updated only on submit, not on each scroll of the picker.
                    setSelectedLength(dayPeriod);
                });
            } else {
                // Picker values start at 1 and the array at 0, so value 1 selects the earliest
                // date.
                setLastDate(newVal - 1);
            }
        });
    }

    /**
     * Fills the three date lists for the type 2 picker. It starts from setting.counter applied to
     * today's time string with -dayPeriod, then adds counter(previous, 1) dayPeriod times, so
     * dayPeriod 21 yields 22 entries. Each entry is converted with PersianDate and stored as a
     * label and a slash-joined string, and the last one becomes the default date.
     */
    public void generateDays() {
        // rebuild the list from scratch each time the picker is opened
        datesListMiladi.clear();
        String dateChange0 = setting.counter(String.valueOf(Calendar.getInstance().getTime()), dayPeriod * -1);
        datesListMiladi.add(dateChange0);
        for (int i = 0; i < dayPeriod; i++) {
            String better = setting.counter(datesListMiladi.get(i), 1);
            datesListMiladi.add(better);
        }
        datesListShamsi = new String[datesListMiladi.size()];
        datesListShamsiMonth = new String[datesListMiladi.size()];
        for (int i = 0; i < datesListMiladi.size(); i++) {
            // Splits on "/" when present and on "-" otherwise; fewer than three parts or
            // non-numeric fields make this loop throw.
            String[] valueDate = datesListMiladi.get(i).split(datesListMiladi.get(i).contains("/") ? "/" : "-");
            int[] arrPersian = new PersianDate().toJalali(Integer.parseInt(valueDate[0]), Integer.parseInt(valueDate[1]), Integer.parseInt(valueDate[2]));
            datesListShamsiMonth[i] = arrPersian[2] + " " + new DateShamsi().persianMonth(arrPersian[1]);
            datesListShamsiMonth[i] = arrPersian[2] + " " + new DateShamsi().persianMonth(arrPersian[1]);
            datesListShamsi[i] = arrPersian[0] + "/" + arrPersian[1] + "/" + arrPersian[2];
        }
        // Defaults the chosen date to the final entry, matching the picker start when it resolves
        // to the last value.
        lastTime = datesListShamsi[datesListShamsi.length - 1];
        ((TextView) parent.findViewById(R.id.txtDateGender)).setText(datesListShamsi[datesListShamsi.length - 1]);

    }

    /**
     * The loop finds index pos only when it is in range; otherwise lastTime keeps its old value,
     * but the header is still rewritten with it.
     */
    public void setLastDate(int pos) {
        for (int i = 0; i < datesListShamsi.length; i++) {
            if (pos == i) {
                lastTime = datesListShamsi[i];
                break;
            }
        }

        ((TextView) parent.findViewById(R.id.txtDateGender)).setText(lastTime);
    }

    @Override
    public void mBackPressed() {

        // An explicit back target takes priority, even over closing an open picker card.
        if(back.equals("Main")){
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());

        }else if(back.equals("calendar")){
            MainActivity.getGlobal().FinishFragStartFrag(new FragCalendar());

        }else {
            // With no target, the first back press closes the picker card if it is open; a later
            // one leaves for FragSelfCare.
            if(isShowingDate){
                showCalendar(0);
            }else {
                if (!days.isEmpty()) {
                    // Clears the list object in place rather than replacing the field.
                    days.clear();
                }
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSelfCare(), R.anim.slide_in_up, R.anim.slide_in_down);
            }

        }
    }
}
