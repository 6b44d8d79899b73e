/*
 * Runs the first-launch questionnaire: a ViewPager with swiping disabled steps through the pages
 * built by LoginAdapter, which fill the shared userData field and call back into onChangePage and
 * OnFinish. On creation the fragment records today as the install date and schedules a
 * notification before building the pager. OnFinish writes the answers as row 1 of
 * tbl_User_Properties. After a successful insert it saves cycle statistics and schedules
 * reminders, then leaves for the forum, the fragment given to setNotif, or a pending deep link.
 */
package com.rallatia.liom.Start.UserInfoNew;

import android.content.ContentValues;
import android.util.Log;

import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Reminders.AlarmManager.AlaramManager;
import com.rallatia.liom.Other.Reminders.AlarmManager.NotifManager;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.DateMiladi;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.WrapViewPagerNew;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.ReportStats;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.GeneratePeriodDates;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.respons.UserData;

import ir.metrix.Metrix;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FragGetInfoNew extends CustomFragment {

    /**
     * Left empty, OnFinish goes to FragForum; any other value makes it open the fragment passed to
     * setNotif instead.
     */
    String notif = "";
    WrapViewPagerNew viewPager;
    String language;
    mFragment mFragment;

    /**
     * Returns this so the call can be chained onto the constructor before the fragment is shown.
     */
    public FragGetInfoNew setNotif(String notif, mFragment mFragment) {
        this.notif = notif;
        this.mFragment = mFragment;
        return this;
    }
    /**
     * Defaults 2 and 6, exposed through the getters and setters below; nothing in this class reads
     * them itself.
     */
    int legthPos = 2;
    int cyclePos = 6;

    @Override
    public int layout() {
        return R.layout.frag_viewpager;
    }

    Setting setting = new Setting();

    @Override
    public void onCreateMyView() {
        // Must run before setViewPager, which calls language.equals and would fail on a null
        // language.
        getArgs();
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        new NotifManager(getContext()).setNotifAfterWeek(404);
        mLocalData.setInstallDate(getContext(), (new DateManager().getTodayDate(false, false, "-1")));
        setViewPager();
    }

    private void getArgs() {
        language = "fa";
    }

    /**
     * Splits today's date on "/" into year, month and day, converts them with toGregorian into
     * Miladi, then schedules alarms relative to the current clock. At 14:30:15 the first
     * AlaramManager gets 14:32 with 366, and the reminder is set for 14:31 with 365.
     */
    public void setNotif() {
        DateManager dateManager = new DateManager();
        String createDate = dateManager.getTodayDate(false, false, "-1");
        String[] createDateS = createDate.split("/");
        DateMiladi dateMiladi = new DateMiladi();
        int year = Integer.parseInt(createDateS[0]);
        int month = Integer.parseInt(createDateS[1]);
        int day = Integer.parseInt(createDateS[2]);
        Miladi = dateMiladi.toGregorian(year, month, day);
        Date mDate = new Date();
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm:ss");
        String time = hourFormat.format(mDate);
        String[] timeS = setting.textSeprator(time, ":");
        int hour = Integer.parseInt(timeS[0]);
        int minute = Integer.parseInt(timeS[1]) + 2;
        AlaramManager alaramManager = new AlaramManager(getContext(), hour, minute, 366, true);
        AlaramManager alaramManager2 = new AlaramManager(getContext(), -1, -1, -1, true);
        hour = Integer.parseInt(timeS[0]);
        minute = Integer.parseInt(timeS[1]) + 1;
        alaramManager2.setNotificationReminder(Miladi, hour, minute, 365);
    }

    int[] Miladi;

    public WrapViewPagerNew getViewPager() {
        return viewPager;
    }

    /**
     * Opens on page 1 when a country was already saved, otherwise on page 0. Because swiping is
     * turned off, pages change only through setCurrentItem calls such as onChangePage and
     * mBackPressed.
     */
    public void setViewPager() {
        if (language.equals("en")) {
            userData.setCountry("en");
        }
        viewPager = parent.findViewById(R.id.viewPagerTabPage);
        LoginAdapter loginAdapter = new LoginAdapter(getContext(), this);
        viewPager.setAdapter(loginAdapter);
        viewPager.setCurrentItem(mLocalData.getCountrySet(getContext()) ? 1 : 0);
        viewPager.setAllowedSwipeDirection(WrapViewPagerNew.SwipeDirection.none);
    }

    /**
     * Maps page names to LoginAdapter positions, which do not follow the order of the cases:
     * "notif" is 2 and "cycle" is 3. An unknown name leaves the page unchanged.
     */
    public void onChangePage(String page) {
        switch (page) {
            case "country":
                viewPager.setCurrentItem(0);
                break;
            case "name":
                viewPager.setCurrentItem(1);
                break;
            case "cycle":
                viewPager.setCurrentItem(3);
                break;
            case "notif":
                viewPager.setCurrentItem(2);
                break;
            case "friend":
                viewPager.setCurrentItem(7);
                break;
        }
    }

    /**
     * Filled in by the pages through their reference to this fragment, and read in full by
     * OnFinish.
     */
    public UserData userData = new UserData();

    /**
     * With isSkip true, only country, name, marital status and birth date are stored, and the
     * simple-circle flag is set.
     */
    public void OnFinish(boolean isSkip) {
        Metrix.newEvent("urjik");
        mLocalData.setName(getContext(), userData.getName());
        final mDataBase dataBase = new mDataBase(getContext());
        dataBase.createDB();
        ContentValues contentValues = new ContentValues();
        contentValues.put(mDataBase.ColID, 1);
        contentValues.put(mDataBase.ColCountry, userData.getCountry());
        contentValues.put(mDataBase.ColName, userData.getName());
        contentValues.put(mDataBase.ColMaritalStatus, userData.getMarital_status());
        // In English mode a birthday longer than one character is converted with toShamsi before
        // it is stored; otherwise it is stored as entered.
        contentValues.put(mDataBase.ColBirthDate, setting.isEnLang() && userData.getBirthday().length() > 1 ? setting.toShamsi(userData.getBirthday()) : userData.getBirthday());
        if (isSkip)
            Metrix.newEvent("kwdvk");

        if (!isSkip) {
            // Cycle fields are written only when a last period date longer than one character
            // exists; the account fields below are stored either way.
            if (userData.getLast_time() != null && userData.getLast_time().length() > 1) {
                contentValues.put(mDataBase.ColCycle, userData.getCycle());
                contentValues.put(mDataBase.ColLength, userData.getLength());
                if (!setting.isEnLang()) {
                    contentValues.put(mDataBase.ColLastTime, userData.getLast_time());
                    contentValues.put(mDataBase._ColLastTime, setting.toOrganizeDate(setting.toMiladi(userData.getLast_time())));
                } else {
                    // English mode keeps the entered date in _ColLastTime, with "/" replaced by
                    // "-", and stores a toShamsi copy in ColLastTime. The other branch does the
                    // reverse, using toMiladi.
                    contentValues.put(mDataBase.ColLastTime, setting.toShamsi(userData.getLast_time()));
                    contentValues.put(mDataBase._ColLastTime, setting.toOrganizeDate(userData.getLast_time()).replace("/", "-"));
                }
            } else {
                Log.i("hereeeee", "hereeeee");
            }

            contentValues.put(mDataBase.ColPassword, userData.getPassword());
            contentValues.put(mDataBase.ColEmail, userData.getEmail());
            contentValues.put(mDataBase.ColNumber, userData.getMobile());
        } else {
            mLocalData.setSimpleCircle(getContext(), true);
        }
        dataBase.insert("tbl_User_Properties", contentValues, new dbResults() {
            @Override
            public void onSuccessed() {
                // Uses the same condition as the insert, so statistics are only built when cycle
                // fields were actually stored. A length of "5" passes 4 to counter.
                if (!isSkip && userData.getLast_time() != null && userData.getLast_time().length() > 1) {
                    new DataBaseAccess().setUserProperties(getContext(), userData);
                    ReportStats reportStats = new ReportStats(getContext());
                    reportStats.saveStats(userData.get_mlast_time(), setting.counter(userData.get_mlast_time(), Integer.parseInt(userData.getLength()) - 1));
                    new GeneratePeriodDates(getContext(), userData).setNotificationCycleMonth();
                }
                // A mobile number or email longer than one character means an account exists, so
                // the sign-up dialog is suppressed.
                if ((userData.getMobile() != null && userData.getMobile().length() > 1) || (userData.getEmail() != null && userData.getEmail().length() > 1))
                    mLocalData.setShowSignUpDialog(getContext(), false);
                mLocalData.setName(getContext(), userData.getName());
                mLocalData.setChangeSocialInfo(getContext(), true);
                mLocalData.setUserInfo(getContext(), true);
                // A pending join model takes priority over the normal landing screen; it is
                // cleared after DeepLinks starts so it is not replayed.
                if (nValue.getGlobal().getJoinModel() == null) {
                    nValue.getGlobal().setUserInApp(true);
                    if (notif.equals("")) {
                        MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
                    } else {
                        MainActivity.getGlobal().FinishFragStartFrag(mFragment);
                    }
                } else {
                    DeepLinks deepLinks = new DeepLinks(nValue.getGlobal().getJoinModel());
                    deepLinks.onStart();
                    nValue.getGlobal().setJoinModel(null);
                    nValue.getGlobal().setUserInApp(true);
                }
                if (userData.getBirthday() != null && !userData.getBirthday().equals(""))
                    new NotifManager(getContext()).setNotifBirthday(userData.getBirthday());
                // The welcome notification is scheduled only outside English mode and only until
                // the welcome gift has been received.
                if (!setting.isEnLang() && !mLocalData.isGetWellcomGift(getContext())) {
                    new NotifManager(getContext()).setNotifAfterLogin();
                }
                RequestManager requestManager = new RequestManager(getContext());
                requestManager.sendDataUserInfo();
            }

            @Override
            public void onError() {

            }
        });
        dataBase.close();
    }

    public int getLegthPos() {
        return legthPos;
    }

    public void setLegthPos(int legthPos) {
        this.legthPos = legthPos;
    }

    public int getCyclePos() {
        return cyclePos;
    }

    public void setCyclePos(int cyclePos) {
        this.cyclePos = cyclePos;
    }

    @Override
    public void mBackPressed() {
        // Pages 0 and 1 are the entry points, so back closes the app there. Elsewhere it steps one
        // index back, so after a jump to "friend" (7) back lands on 6, not on the page that made
        // the jump.
        if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 1)
            MainActivity.getGlobal().closeApp();
        else
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    void birthdayNotif() {
    }
}
