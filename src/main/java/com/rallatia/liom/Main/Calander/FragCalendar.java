/*
 * Shows a calendar screen built around a pager of month pages, using the user's properties and
 * notification list read from the database. onCreateView loads those two objects, passes them to
 * the CalendarAdapter and opens a start page. It then follows page changes to dim the arrow at
 * either end and broadcasts the new offset to every month page. The month page that matches the
 * offset calls setDays and onSetTopDate back on this fragment. The chaining setters and saveDate
 * return this, so they are meant to be called before the fragment is shown.
 */
package com.rallatia.liom.Main.Calander;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallatia.liom.Main.Calander.Events.RelEvents;
import com.rallatia.liom.Main.Tools.Gender.FragGedner;
import com.rallatia.liom.Main.Tools.MenstrualReport.FragMenstrualReport;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Statistic.FragStatistics;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomViewPager;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.ReportAvgSaveInDB;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._OfflineData.OffLineData;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.LocalBroadcastManager;
import com.rallatia.liom.tools.Utils;
import com.facebook.shimmer.ShimmerFrameLayout;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FragCalendar extends mFragment implements View.OnClickListener {
    View view;
    FragGedner fragGedner;
    mFragment fragment;
    /**
     * -1 means no saved page. onCreateView then opens page 2 and does not call changeMonth.
     */
    public int currentItem = -1;
    Setting setting = new Setting();
    private CustomViewPager monthViewPager;
    UserData userData = new UserData();
    List<NotifModel> notifModels = new ArrayList<>();
    List<DayEntity> days;
    DayEntity dayEntity;
    String back = "";
    RelEvents relList;

    public FragCalendar setRelList(RelEvents relList) {
        this.relList = relList;
        return this;
    }

    public FragCalendar setCurrentFragment(mFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public FragCalendar setBack(String back) {
        this.back = back;
        return this;
    }

    private Utils utils;

    /**
     * Set by the month page the pager shows, once its data is loaded or when it is swiped to.
     * onSetTopDate and the statistics button both read it, so it must be set before either runs.
     */
    public void setDays(List<DayEntity> days) {
        this.days = days;
    }

    /**
     * Stores a pager position and a day to restore. onCreateView opens the pager at currentItem
     * and passes dayEntity to the CalendarAdapter.
     */
    public FragCalendar saveDate(int currentItem, DayEntity dayEntity) {
        this.currentItem = currentItem;
        this.dayEntity = dayEntity;
        return this;
    }

    private int viewPagerPosition;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_calander, container, false);
        MainActivity.getGlobal().setFragmentTag(getTag());
        monthViewPager = view.findViewById(R.id.calendar_pager);
        if (MainActivity.getGlobal().isShowDrawer || MainActivity.getGlobal().showDrawerBack)
            MainActivity.getGlobal().showDrawer();
        MainActivity.getGlobal().setCurrentPage("calendar");
        nValue.getGlobal().setFooterStart("calendar");
        MainActivity.getGlobal().setHeaderAndFooter(true, MainActivity.getGlobal().getResources().getString(R.string.app_name), true);
        MainActivity.getGlobal().setHeaderForMainPage("calendar", "", "", null);
        MainActivity.getGlobal().setNavigationColor();
        new RequestManager(getContext()).onChekDialog("calendar");
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must run after the inflate above, because it looks up txtDesc inside view.
        setAdviceRv();

        // Shared Utils instance. The month pages use the same one for the year check.
        utils = Utils.getInstance(getContext());
        utils.clearYearWarnFlag(); // پاک‌سازی پرچم هر بار ورود

        viewPagerPosition = 0;


        shimmerFrameLayout = view.findViewById(R.id.shimmer);
        shimmerFrameLayout.showShimmer(true);
        // Both calls fill the objects passed in place. The size check below reads notifModels only
        // after setNotifList has filled it.
        new DataBaseAccess().setUserProperties(getContext(), userData);
        new DataBaseAccess().setNotifList(getContext(), notifModels);
        // An empty list is replaced by one built from offline data. A list of exactly 7 triggers
        // insertNotifUpdate, then the list is cleared and reloaded from the database. Any other
        // size is used as read.
        if (notifModels.size() == 0) {

            notifModels = new OffLineData().CreateNotifModel(getContext());

        } else {

            if (notifModels.size() == 7) {

                new OffLineData().insertNotifUpdate(getContext());

                notifModels.clear();
                new DataBaseAccess().setNotifList(getContext(), notifModels);
            }
        }



        monthViewPager.setAdapter(new CalendarAdapter(
                getChildFragmentManager(), this, userData, fragGedner, notifModels, dayEntity)
        );

        // For example, a saved currentItem of 3 opens page 3, and changeMonth(3, false) then only
        // sets the arrow alpha for that page.
        monthViewPager.setCurrentItem(currentItem == -1 ? 2 : currentItem);

        if (currentItem != -1) {
            // smurh is false here because the pager is already positioned, so only the arrow
            // dimming is needed.
            changeMonth(currentItem, false);
        }
        onSetHelps();
        view.findViewById(R.id.prev).setOnClickListener(this);
        view.findViewById(R.id.next).setOnClickListener(this);
        view.findViewById(R.id.relButtons).setOnClickListener(this);
        view.findViewById(R.id.RelStatistics).setOnClickListener(this);
        view.findViewById(R.id.tokhmak).setOnClickListener(v -> MainActivity.getGlobal().FinishFragStartFrag(new FragGedner().builder("tokhmak").setBack("calendar")));
        view.findViewById(R.id.reportCycle).setOnClickListener(v -> MainActivity.getGlobal().FinishFragStartFrag(new FragMenstrualReport().setBack("calendar")));


        monthViewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // page 2 is the current month; the offset is relative to it
                viewPagerPosition = position - 2;
                // Page 0 dims next and page 3 dims prev. onClick ignores a tap on an arrow whose
                // alpha is not exactly 1.0, so 0.3 disables it.
                if (position == 0) {

                    view.findViewById(R.id.next).setAlpha((float) 0.3);

                } else {
                    if (position == 3) {
                        view.findViewById(R.id.prev).setAlpha((float) 0.3);
                    } else {
                        view.findViewById(R.id.next).setAlpha((float) 1.0);
                        view.findViewById(R.id.prev).setAlpha((float) 1.0);
                    }
                }
                // Every month page receives this. Only the page whose offset equals the sent value
                // hands on its days and refreshes its title. SELECT_DAY is always sent as -1.
                Intent intent = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENT");
                intent.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENT", viewPagerPosition);
                intent.putExtra("BROADCAST_FIELD_SELECT_DAY", -1);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 hides the shimmer and state 1 shows it. Other states leave it unchanged.
                if (state == 0) {
                    shimmerFrameLayout.hideShimmer();
                } else if (state == 1) {
                    shimmerFrameLayout.showShimmer(true);
                }

            }
        });
        view.findViewById(R.id.ic_add2).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor(Setting.isDark()?"#ffffff":"#f66387"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp)));
        setting.changeSvgColor(getContext(), view.findViewById(R.id.ic_add2), Setting.isDark() ? R.color.pink : R.color.white);
        setting.changeSvgColor(getContext(), view.findViewById(R.id.imgTool1), Setting.isDark() ? R.color.white : R.color.pink);
        setting.changeSvgColor(getContext(), view.findViewById(R.id.imgTool2), Setting.isDark() ? R.color.white : R.color.pink);
        return view;

    }
    public void onSetTopDate(){
        setting.setTypeFace((TextView) view.findViewById(R.id.txtDate));
        setting.setTypeFace((TextView) view.findViewById(R.id.txt1));
        setting.setTypeFace((TextView) view.findViewById(R.id.txt2));
        ((TextView) view.findViewById(R.id.txtDate)).setText(new DateManager().getTodayDate(true, true, days.get(0).getPersianDate().getYear() + "@@" + days.get(0).getPersianDate().getMonth()));

    }


    /**
     * Adds diff to the pager's current item and scrolls there with animation only when smurh is
     * true. The arrow alpha is then recomputed from the resulting item, using the same rules as
     * onPageSelected.
     */
    public void changeMonth(int diff, boolean smurh) {
        if (smurh) {
            monthViewPager.setCurrentItem(monthViewPager.getCurrentItem() + diff, true);
        }

        if (monthViewPager.getCurrentItem() == 0) {
            view.findViewById(R.id.next).setAlpha((float) 0.3);
        } else {
            if (monthViewPager.getCurrentItem() == 3) {
                view.findViewById(R.id.prev).setAlpha((float) 0.3);
            } else {
                view.findViewById(R.id.next).setAlpha((float) 1.0);
                view.findViewById(R.id.prev).setAlpha((float) 1.0);
            }
        }
    }


    /**
     * Shown while month data loads. FragMonth also starts it, stops it and clears its background.
     */
    ShimmerFrameLayout shimmerFrameLayout;
    @Override
    public void onClick(View v) {
        // While the event dialog is open, any click only closes it instead of acting on the
        // button. The report is saved first when dateCalendar is non-empty.
        if (MainActivity.getGlobal().isEventDialog) {
            view.findViewById(R.id.imgBlackCal).setVisibility(View.GONE);
            if (!MainActivity.getGlobal().dateCalendar.equals(""))
                new ReportAvgSaveInDB(getContext(), MainActivity.getGlobal().dateCalendar);
            MainActivity.getGlobal().HideEventDialog();
        } else {
            mAnimation.PressClick(v);
            switch (v.getId()) {
                case R.id.about_layout:
                    if (MainActivity.getGlobal().isEventDialog) {
                        view.findViewById(R.id.imgBlackCal).setVisibility(View.GONE);
                        if (!MainActivity.getGlobal().dateCalendar.equals(""))
                            new ReportAvgSaveInDB(getContext(), MainActivity.getGlobal().dateCalendar);
                        MainActivity.getGlobal().HideEventDialog();
                    }
                    break;
                case R.id.relButtons:
                    Metrix.newEvent("cjkue");
                    // Clears the stored length and cycle before the info dialog opens.
                    nValue.getGlobal().setLength("");
                    nValue.getGlobal().setCycle("");
                    MainActivity.getGlobal().MainDiallog("infoDialog", 1, null, false, -1);
                    break;
                case R.id.RelStatistics:
                    Metrix.newEvent("epdjw");
                    MainActivity.getGlobal().FinishFragStartFrag(new FragStatistics().statistics(days,true,0,0,0));
                    break;
                case R.id.next:
                    // Next moves by -1, toward page 0, and prev moves by +1, toward page 3. A
                    // dimmed arrow only has its press animation cleared.
                    if(v.getAlpha()==1.0){
                        changeMonth(-1, true);
                    } else {
                        v.clearAnimation();
                    }
                    break;
                case R.id.prev:
                    if(v.getAlpha()==1.0){
                        changeMonth(1, true);
                    } else {
                        v.clearAnimation();
                    }
                    break;
            }
        }
    }
    /**
     * Paints three marker views as rounded gradients whose start and end colours are the same.
     */
    public void onSetHelps() {
        view.findViewById(R.id.imgBlue).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#9999ff"), Color.parseColor("#9999ff"), 200));
        view.findViewById(R.id.redCircle).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#f66387"), Color.parseColor("#f66387"), 200));
        view.findViewById(R.id.yellowCircle).setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#ffbf32"), Color.parseColor("#ffbf32"), 200));
    }

    /**
     * In the non-English case, picks one random line from the offline text list and prefixes it
     * with the locally stored name. nextInt throws if that list is empty. For English, the text
     * view is hidden.
     */
    public void setAdviceRv() {

        int randomValue = new Random().nextInt(2);
        String name = userData.getName();
        view.findViewById(R.id.txtDesc).setBackground(
                setting.setBackGradiantFullRad(view.getContext(), Color.parseColor(
                        Setting.isDark()?"#6656628a":"#66ffffff"),
                        0,
                        MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)
                )
        );


        if (!Setting.isEnLang()) {


                List<String> mainTexts = new OffLineData().MainTexts();
                int z = new Random().nextInt(mainTexts.size());

                ((TextView) view.findViewById(R.id.txtDesc)).setText((mLocalData.getName(getContext()) + " " + mainTexts.get(z)));



        } else {
            view.findViewById(R.id.txtDesc).setVisibility(View.GONE);
        }
    }
    /**
     * Records calendar as the previous page before the activity pops back using this fragment's
     * tag.
     */
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        nValue.getGlobal().setPrevPage("calendar");
        MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
    }
}
