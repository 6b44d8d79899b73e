/*
 * Shows one month of the calendar as a 7-column grid, with the month chosen by the offset in its
 * arguments. When a FragCalendar parent is set, day statuses and the month's events are computed
 * on a background scheduler. The AdapterMonth is built afterwards, and the days and title go to
 * the parent. Without a parent, it serves a FragGedner instead and builds its adapter at once. A
 * receiver registered in onCreateView and removed in onDestroy lets the page whose offset matches
 * a page-change broadcast report itself.
 */
package com.rallatia.liom.Main.Calander;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Tools.Gender.FragGedner;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomGridLayoutManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.ThreadManage.RxHandler;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.respons.Events.DayEvents;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.LocalBroadcastManager;
import com.rallatia.liom.tools.PersianDate;
import com.rallatia.liom.tools.Utils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FragMonth extends mFragment {
    public boolean tokhmak = false;
    /**
     * Counters changed by setEmptyDays. nextDays starts at 31 or 30, depending on the current
     * month.
     */
    int lastDays, nextDays;
    private PersianDate persianDate;
    /**
     * Read from the arguments. Larger values select earlier months, as the arithmetic in
     * onCreateView shows.
     */
    public int offset;
    private AdapterMonth adapter;
    List<NotifModel> notifModels;
    UserData userData;
    FragGedner fragGedner;
    RelDay_item relDay_item;
    View view;
    List<DayEntity> days;
    RecyclerView recyclerView;
    FragCalendar parent;
    DayEntity dayEntity;
    /**
     * Each broadcast reaches every page. Only the page whose offset matches hands its days to the
     * calendar, refreshes the title and runs the year check.
     */
    private BroadcastReceiver setCurrentMonthReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Assumes the intent carries extras. The broadcast from FragCalendar always sets this
            // field.
            if (intent.getExtras().getInt("BROADCAST_FIELD_TO_MONTH_FRAGMENT") == offset) {
                if (parent != null)
                    parent.setDays(days);
                updateTitle();
                // بررسی تغییر سال هنگام پیمایش ماه‌ها
                utils.checkYearAndWarnIfNeeded(persianDate.getYear());
            }
        }
    };

    /**
     * Must be called before the page is created. A null parent switches onCreateView, updateTitle
     * and the adapter to the FragGedner path.
     */
    public FragMonth builder(FragCalendar parent,UserData userData, FragGedner fragGedner, List<NotifModel> notifModels,DayEntity dayEntity) {
        this.parent = parent;
        this.userData = userData;
        this.fragGedner = fragGedner;
        this.notifModels = notifModels;
        this.dayEntity = dayEntity;
        return this;
    }


    @Override
    public View getView() {
        return view;
    }

    private Utils utils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        utils = Utils.getInstance(getContext());
        view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        view.findViewById(R.id.newReminder).setVisibility(View.GONE);
        // The arguments must exist and hold OFFSET_ARGUMENT.
        offset = getArguments().getInt("OFFSET_ARGUMENT");
        days = utils.getDays(offset);
        persianDate = utils.getToday();
        // move persianDate to the first day of the month shown by this page
        int dateDiff = persianDate.getMonth() - offset - 1;
        int newYear, newMonth;
        newYear = persianDate.getYear() + (dateDiff / 12);
        newMonth = dateDiff % 12;
        if (newMonth < 0) {
            newMonth += 12;
            newYear--;
        }
        newMonth++;
        persianDate.setMonth(newMonth);
        persianDate.setYear(newYear);
        persianDate.setDayOfMonth(1);

        recyclerView = view.findViewById(R.id.RecyclerView);
        // With a parent, the grid is built only after the background work finishes.
        if (parent != null) {
            parent.shimmerFrameLayout.setVisibility(View.VISIBLE);
            parent.shimmerFrameLayout.startShimmer();
            readDataAndExe();

        } else {
            fragGedner.setFragMonth(FragMonth.this);
            fragGedner.setDays(days);
            RecyclerView.LayoutManager layoutManager = new CustomGridLayoutManager(getContext(), 7);
            recyclerView.setLayoutManager(layoutManager);
            // This path passes no parent and no events to the adapter.
            adapter = new AdapterMonth(getContext(), this, days, null, fragGedner, currentMonth(), notifModels, null, dayEntity);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(null);
            ((CustomGridLayoutManager) layoutManager).setScrollEnabled(false);
        }

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.setCurrentMonthReceiver, new IntentFilter("BROADCAST_INTENT_TO_MONTH_FRAGMENT"));
        // A month value below 6 starts nextDays at 31, and any other starts it at 30.
        if (currentMonth() < 6)
            nextDays = 31;
        else
            nextDays = 30;

        return view;
    }
    /**
     * Each call also clears the year-warning flag on the shared Utils.
     */
    public int currentMonth() {
        Utils instance = Utils.getInstance(getContext());
        instance.clearYearWarnFlag(); // پاک‌سازی پرچم هر بار ورود
        return instance.getToday().getMonth();

    }

    List<DayEvents> dayEvents = new ArrayList<>();


    /**
     * Runs off the main thread. Statuses are computed only when the user has a non-empty cycle.
     * Needs days to be non-empty, because the month comes from its first entry.
     */
    void methodsInOterTheared() {

        if (userData.getCycle()!=null&&!userData.getCycle().equals("")) {

            onSetMonthStyles();

        }
        int month = days.get(0).getPersianDate().getMonth();
        new DataBaseAccess().monthEvents(getContext(), dayEvents,month);


    }

    void readDataAndExe() {
        new RxHandler.Builder<Boolean>()
                .setCallable(() -> {
                    methodsInOterTheared();
                    return true;
                })
                // the pages share the day-status counters and table: one month at a time, in the
                // order the pager makes them
                .setScheduler(Schedulers.single())
                .setSuccess(aBoolean -> {

                    // only the page the pager shows hands its days to the calendar
                    if (isMenuVisible())
                        parent.setDays(days);
                    // Removes the shimmer's background before hiding it, so the grid below shows.
                    parent.shimmerFrameLayout.setBackgroundResource(0);
                    parent.shimmerFrameLayout.hideShimmer();
                    RecyclerView.LayoutManager layoutManager = new CustomGridLayoutManager(getContext(), 7);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new AdapterMonth(getContext(), FragMonth.this, days, parent, null, currentMonth(), notifModels,dayEvents,dayEntity);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setItemAnimator(null);
                    ((CustomGridLayoutManager) layoutManager).setScrollEnabled(false);

                    // only the page the pager shows names its month in the title
                    if (isMenuVisible())
                        parent.onSetTopDate();

                })
                .buildFromCallable();
    }

    public void setRelDay_item(RelDay_item relDayItem) {
        relDay_item = relDayItem;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.setCurrentMonthReceiver);
        super.onDestroy();
    }

    /**
     * persianDate already points at the first day of this page's month. The title goes to the
     * calendar's txtDate, or to FragGedner's txtDateGender when there is no parent.
     */
    private void updateTitle() {
        if (parent!=null)
            utils.setActivityTitleAndSubtitle(MainActivity.getGlobal(), utils.getMonthName(persianDate), utils.formatNumber(persianDate.getYear()), parent.view.findViewById(R.id.txtDate));
        else
            utils.setActivityTitleAndSubtitle(MainActivity.getGlobal(), utils.getMonthName(persianDate), utils.formatNumber(persianDate.getYear()), fragGedner.getView().findViewById(R.id.txtDateGender));


    }

    /**
     * A lastN of 0 removes one day from nextDays. Any other value adds one to lastDays.
     */
    public void setEmptyDays(int lastN) {
        if (lastN == 0) {
            nextDays--;
        } else {
            lastDays++;
        }
    }




    /**
     * The language setting picks which status calculator runs over days.
     */
    public void onSetMonthStyles() {
        if (!Setting.isEnLang())
            new CalculateDayStatus(getContext(), utils, days, mLocalData.isUpdateInfo(getContext()));
        else
            new enCalCulateStatus(getContext(), utils, days, mLocalData.isUpdateInfo(getContext()));
    }
    /**
     * -100 marks that no starting month has been set.
     */
    int startWithThisMonth = -100;

    /**
     * From a positive start it recurses and counts down. For example, 2 computes getDays(2), then
     * getDays(1), and then getDays(offset) at 0, where it stops. comeFromPervMonth is set only
     * while the previous-month counter is still 0.
     */
    public void calculate() {
        if (startWithThisMonth == 0) {
            days = utils.getDays(offset);
            new CalculateDayStatus(getContext(), utils, days, mLocalData.isUpdateInfo(getContext()));
        } else {
            days = utils.getDays(startWithThisMonth);
            if (nValue.getGlobal().getPervMonthCounter() == 0) {
                nValue.getGlobal().setComeFromPervMonth(true);
                nValue.getGlobal().setPervMonthCounter(1);
            }
            new CalculateDayStatus(getContext(), utils, days, mLocalData.isUpdateInfo(getContext()));

            nValue.getGlobal().setContinue(true);
            startWithThisMonth = startWithThisMonth - 1;
            calculate();
        }
    }

    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending auto dialog so it cannot open after the page is paused.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the events dialog 50 ms later, only for a non-null day and only while the global
     * dialog-event flag is set.
     */
    public void showDialogAuto(DayEntity dayEntity,AdapterMonth adapterMonth,int position) {


        if (dayEntity != null) {
            if (nValue.getGlobal().isDialogEvent()) {
                handler.postDelayed(() -> MainActivity.getGlobal().EventsDialog(dayEntity,adapterMonth,position,parent), 50);
            }
        }


    }

}
