/*
 * Derives a user's cycle dates from stored profile data and the report of the latest period, then
 * turns them into scheduled reminders and a partner summary. The constructor fills in missing user
 * data from the database and runs calculateDates, which sets the shared date fields: period start,
 * fertile window, golden day and PMS start for the current cycle, and the same dates for the next
 * one. info, setNotificationCycleMonth and onSetUserTracking only read those fields, so they rely
 * on calculateDates having run first. Day offsets are added with Setting.counter on
 * hyphen-separated date strings.
 */
package com.rallatia.liom._Core;

import android.content.Context;

import com.rallatia.liom.Main.Calander.RemindMonth;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TrackingUser.UserTracking;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.reoprtModel.Reports;
import com.rallatia.liom._Core.DB.reoprtModel.ReportsData;
import com.rallatia.liom._Core.requset.Partner.PartnerInfo;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GeneratePeriodDates {
    /**
     * Replaced by the constructor's argument, or by a database-filled instance when that argument
     * is null.
     */
    UserData userData = new UserData();

    /**
     * Fills every date field from userData plus the report matching get_mlast_time. It works in
     * two passes: the current cycle uses a length and cycle adjusted by report data, and the next
     * cycle uses the raw stored values.
     */
    public void calculateDates() {


        name = userData.getName();
        partnerName = userData.getPartnerName();

        // A birthday that is null, empty or starts with "0" counts as unset and becomes "".
        if (userData.getBirthday() != null && userData.getBirthday().length() != 0 && !userData.getBirthday().startsWith("0")) {
            birthday = setting.toMiladi(userData.getBirthday().replace("-", "/"));
        } else {
            birthday = "";
        }
        marridDate = setting.toMiladi(userData.getMarridDate());

        Reports report = new Reports();
        // specificReport fills report for the latest period start, and specificReportsData then
        // loads that report's rows into rDataList by its id.
        new DataBaseAccess().specificReport(nValue.getGlobal().getContext(), userData.get_mlast_time(), report, true);
        new DataBaseAccess().specificReportsData(nValue.getGlobal().getContext(), report.getId(), rDataList);

        if (userData.getLast_time() != null && !userData.getLast_time().equals("")) {
            // chekCycle is the day count from last_time to the report's end date, used as a
            // measured cycle length.
            int chekCycle = setting.dateDifference(userData.getLast_time(), setting.toShamsi(report.getEndDate()));
            if (userData.getLength() != null && !userData.getLength().equals("0")) {
                // length becomes the larger of the stored and measured values: stored 28 and
                // measured 31 give 31. If the stored length is null or "0", length keeps its int
                // default of 0.
                if (chekCycle > Integer.parseInt(userData.getLength())) {
                    length = chekCycle;
                } else {
                    length = Integer.parseInt(userData.getLength());
                }
            }
            if (userData.getCycle() != null && !userData.getCycle().equals("")) {
                // Every matching row overwrites rData, so the last "prEnded" or "notEnd" row in
                // the list wins.
                for (int i = 0; i < rDataList.size(); i++) {
                    if (rDataList.get(i).getType().equals("prEnded") || rDataList.get(i).getType().equals("notEnd")) {
                        rData = rDataList.get(i);
                    }
                }

                // A report value of 0 falls back to the user's stored cycle string.
                cycle = Integer.parseInt(Integer.parseInt(rData.getValue()) == 0 ? userData.getCycle() : rData.getValue());
            }
        }

        // Splits the cycle after the first cycle days, with wbp fixed at 5. The remainder is
        // length minus cycle minus 10. For length 28 and cycle 5, the remainder is 13, so fr = 9
        // and wbf = 13 - 9 = 4. For length 21 and cycle 5, the remainder is 6, so fr = 6 and wbf =
        // 0.
        wbp = 5;
        if (length - (cycle + 5 + wbp) == 9) {
            fr = 9;
            wbf = 0;
        } else if (length - (cycle + 5 + wbp) < 9) {
            fr = length - (cycle + 5 + wbp);
            wbf = 0;
        } else {
            fr = 9;
            wbf = length - ((cycle + 10) + 9);
        }


        // All four starts stay "" when the user has no cycle value, and startPeriod_next then
        // stays "" as well.
        startPeriod = userData.getCycle() != null && !userData.getCycle().equals("") ? userData.get_mlast_time() : "";
        // With cycle 5, wbf 4 and fr 9, the offsets from startPeriod are: fertile start +9, golden
        // day +14, PMS start +23. The five PMS days then end the 28-day cycle.
        startFer = userData.getCycle() != null && !userData.getCycle().equals("") ? setting.counter(startPeriod, cycle + wbf) : "";
        startFerGold = userData.getCycle() != null && !userData.getCycle().equals("") ? setting.counter(startPeriod, (cycle + wbf + fr) - 4) : "";
        startPms = userData.getCycle() != null && !userData.getCycle().equals("") ? setting.counter(startPeriod, (cycle + wbf + fr) + wbp) : "";

        // The next period is assumed to begin exactly length days after the current one.
        startPeriod_next = startPeriod.equals("") ? "" : setting.counter(startPeriod, length);
        if (userData.getCycle() != null && !userData.getCycle().equals("") && userData.getLength() != null && !userData.getLength().equals("0")) {


            // This runs only when both the stored cycle and the stored length are set; otherwise
            // the _next phase fields keep their "" defaults.
            cycleNext = Integer.parseInt(userData.getCycle());
            length_next = Integer.parseInt(userData.getLength());

            if (length_next - (cycleNext + 5 + wbp) == 9) {
                fr_next = 9;
                wbf_next = 0;
            } else if (length_next - (cycleNext + 5 + wbp) < 9) {
                fr_next = length_next - (cycleNext + 5 + wbp);
                wbf_next = 0;
            } else {
                fr_next = 9;
                wbf_next = length_next - ((cycleNext + 10) + 9);
            }

            startFer_next = setting.counter(startPeriod_next, cycleNext + wbf_next);
            startFerGold_next = setting.counter(startPeriod_next, (cycleNext + wbf_next + fr_next) - 4);
            startPms_next = setting.counter(startPeriod_next, (cycleNext + wbf_next + fr_next) + wbp);
        }
    }

    /**
     * Stores the day markers of the fertile window, PMS and period in mLocalData. It then
     * schedules article reminders at 23:40 for marker days, chosen by how each day compares with
     * today.
     */
    private void onSetUserTracking() {

        // today is normalised through toMiladi and toOrganizeDate so it matches the form of the
        // dates it is compared with.
        String today = setting.toOrganizeDate(setting.toMiladi(dateManager.getTodayDateForNotif(true)));

        // set fer date
        endFr = setting.counter(startFer, (fr - 1));
        // endFr is the last day of the fr-day window that begins at startFer. Its second and third
        // days are saved alongside it.
        mLocalData.setFerDay2(context, setting.counter(startFer, 1));
        mLocalData.setFerDay3(context, setting.counter(startFer, 2));
        mLocalData.setFerLastDay(context, endFr);

        String startFer2 = setting.counter(startFer, 1), startFer3 = setting.counter(startFer, 2);

        // Each branch below tests CompareTwoDateMiladi results of 0, 1 or 2. The branches run from
        // the last fertile day back to day two, and the earliest match schedules the most
        // reminders.
        int compareFerAll = setting.CompareTwoDateMiladi(startFer3, today),
                ferTwoDay = setting.CompareTwoDateMiladi(startFer2, today),
                ferLastDay = setting.CompareTwoDateMiladi(endFr, today);

        if (ferLastDay == 0) {
            //کار قرص اورژانسی بعد از پایان دوره پر خطر
            String msg = "عزیزم اگه میخوای اطلاعات بیشتری در رابطه با راه های جلوگیری از بارداری کسب کنی ، مقاله ' نحوه استفاده از قرص اورژانسی ' رو حتما بخون";
            setNotificationUserTracking(startFer3, msg, 1002, 23, 40, "article-20");
        } else if ((compareFerAll == 2 || compareFerAll == 0) && ferLastDay == 1) {
            //کار قرص اورژانسی قبل از دوره پر خطر
            String msg = "عزیزم با توجه به اینکه رابطه جنسی نداشتی ، اگه میخوای احتمال باردار شدنت رو حد زیادی پایین  بیاری مقاله ' روش های جلوگیری از بارداری قبل رابطه ' رو حتما بخون";
            setNotificationUserTracking(startFer3, msg, 1002, 23, 40, "article-27");
        } else if ((ferTwoDay == 2 || ferTwoDay == 0) && ferLastDay == 1 || ferTwoDay == 1) {
            //کار قرص اورژانسی قبل از دوره پر خطر
            String msg = "عزیزم با توجه به اینکه رابطه جنسی نداشتی ، اگه میخوای احتمال باردار شدنت رو حد زیادی پایین  بیاری مقاله ' روش های جلوگیری از بارداری قبل رابطه ' رو حتما بخون";
            setNotificationUserTracking(startFer3, msg, 1002, 23, 40, "article-27");

            //کار قرص اورژانسی در دوره پر خطر
            msg = "عزیزم اگه میخوای اطلاعات بیشتری در رابطه با راه های جلوگیری از بارداری کسب کنی ، مقاله ' نحوه استفاده از قرص اورژانسی ' رو حتما بخون";
            setNotificationUserTracking(startFer2, msg, 1003, 23, 40, "article-20");
        }



        //end FR


        //set pms date

        // picks which of the two articles is suggested on the last PMS day
        int selectedPmsDay = new Random().nextInt((1 - 0) + 1) + 0;

        // PMS spans five days, from startPms to startPms+4. Days 1, 3, 4 and 5 are stored; day 2
        // is not.
        endPms = setting.counter(startPms, 4);
        String pmsDay3 = setting.counter(startPms, 2);
        String pmsDay4 = setting.counter(startPms, 3);
        mLocalData.setPmsDay1(context, startPms);
        mLocalData.setPmsDay3(context, pmsDay3);
        mLocalData.setPmsDay4(context, pmsDay4);
        mLocalData.setPmsDay5(context, endPms);

        // All four PMS comparisons share the same today, so one pass decides which later PMS days
        // are scheduled.
        int pms = setting.CompareTwoDateMiladi(startPms, today);
        int pms3 = setting.CompareTwoDateMiladi(pmsDay3, today);
        int pms4 = setting.CompareTwoDateMiladi(pmsDay4, today);
        int pmsLastDay = setting.CompareTwoDateMiladi(endPms, today);

        // only the PMS days that are still ahead get a reminder
        if (pmsLastDay == 0) {
            String msg = "عزیزم اگه صورتت جوش زده و میخوای سریع درمانش کنی پیشنهاد میکنیم حتما مقاله ' درمان جوش صورت ' رو بخون";
            if (selectedPmsDay != 0) {
                msg = "عزیزم اگه نیاز به عقب انداختن دوره پریود داری ، حتما یک سر به مقاله ' عقب انداختن قاعدگی ' بزن";
            }
            setNotificationUserTracking(endPms, msg, 1007, 23, 40, "article-25");
        } else if ((pms4 == 2 || pms4 == 0) && pmsLastDay == 1) {
            String msg = "عزیزم اگه صورتت جوش زده و میخوای سریع درمانش کنی پیشنهاد میکنیم حتما مقاله ' درمان جوش صورت ' رو بخون";
            if (selectedPmsDay != 0) {
                msg = "عزیزم اگه نیاز به عقب انداختن دوره پریود داری ، حتما یک سر به مقاله ' عقب انداختن قاعدگی ' بزن";
            }
            setNotificationUserTracking(endPms, msg, 1007, 23, 40, "article-25");
            msg = "عزیزم اگه نیاز به عقب انداختن دوره پریود داری ، حتما یک سر به مقاله ' عقب انداختن قاعدگی ' بزن";
            setNotificationUserTracking(pmsDay4, msg, 1006, 23, 40, "article-21");
        } else if ((pms3 == 2 || pms3 == 0) && pmsLastDay == 1) {
            String msg = "عزیزم اگه صورتت جوش زده و میخوای سریع درمانش کنی پیشنهاد میکنیم حتما مقاله ' درمان جوش صورت ' رو بخون";
            if (selectedPmsDay != 0) {
                msg = "عزیزم اگه نیاز به عقب انداختن دوره پریود داری ، حتما یک سر به مقاله ' عقب انداختن قاعدگی ' بزن";
            }
            setNotificationUserTracking(endPms, msg, 1007, 23, 40, "article-25");
            msg = "عزیزم اگه نیاز به عقب انداختن دوره پریود داری ، حتما یک سر به مقاله ' عقب انداختن قاعدگی ' بزن";
            setNotificationUserTracking(pmsDay4, msg, 1006, 23, 40, "article-21");
            msg = "عزیزم اگه نیاز به عقب انداختن دوره پریود داری ، حتما یک سر به مقاله ' عقب انداختن قاعدگی ' بزن";
            setNotificationUserTracking(pmsDay3, msg, 1005, 23, 40, "article-21");

        } else if ((pms == 2 || pms == 0) && pmsLastDay == 1 || pms == 1) {
            String msg = "عزیزم اگه ترشحات ، ترشحات واژن دیده میشه پیشنهاد میکنیم حتما مقاله ' درمان ترشحات واژن ' رو بخون";
            setNotificationUserTracking(startPms, msg, 1004, 23, 40, "article-24");
            msg = "عزیزم اگه نیاز به عقب انداختن دوره پریود داری ، حتما یک سر به مقاله ' عقب انداختن قاعدگی ' بزن";
            setNotificationUserTracking(pmsDay3, msg, 1005, 23, 40, "article-21");
            msg = "عزیزم اگه نیاز به عقب انداختن دوره پریود داری ، حتما یک سر به مقاله ' عقب انداختن قاعدگی ' بزن";
            setNotificationUserTracking(pmsDay4, msg, 1006, 23, 40, "article-21");
            msg = "عزیزم اگه صورتت جوش زده و میخوای سریع درمانش کنی پیشنهاد میکنیم حتما مقاله ' درمان جوش صورت ' رو بخون";
            if (selectedPmsDay != 0) {
                msg = "عزیزم اگه نیاز به عقب انداختن دوره پریود داری ، حتما یک سر به مقاله ' عقب انداختن قاعدگی ' بزن";
            }
            setNotificationUserTracking(endPms, msg, 1007, 23, 40, "article-25");
        }


        //end PMS


        //set Pr Date


        endPr = setting.counter(startPeriod, cycle - 1);
        // endPr is the last day of the cycle-day period phase. The period's second day and
        // startFer are stored as its second and last markers.
        String startPrSjdP = setting.counter(startPeriod, 1), lastFr = startFer;
        mLocalData.setPrDay2(context, startPrSjdP);
        mLocalData.setPrDayLast(context, lastFr);
        int pr = setting.CompareTwoDateMiladi(lastFr, today);
        int prEnd = setting.CompareTwoDateMiladi(endPr, today);

        // Unlike the chains above, these two checks are independent, so both reminders can be
        // scheduled in one call.
        if (prEnd == 0 || prEnd == 1) {
            String msg = "عزیزم اگه در دوره پریودت احساس درد زیادی داری ، لیوم کنارته تا بهت کمک کنه کافیه به بخش مقالات بری و مقاله ' کاهش درد قاعدگی ' رو بخونی";
            setNotificationUserTracking(startPrSjdP, msg, 1008, 23, 40, "article-23");
        }
        if (pr == 1 || pr == 0) {
            String msg = "عزیزم اگه صورتت جوش زده و میخوای سریع درمانش کنی پیشنهاد میکنیم حتما مقاله ' درمان جوش صورت ' رو بخون";
            setNotificationUserTracking(lastFr, msg, 1009, 23, 40, "article-25");
        }

        //end set pr
    }

    /**
     * Packs the computed current and next cycle dates for the partner. cycle and length are passed
     * as strings, and one slot is fixed to "".
     */
    public PartnerInfo info() {
        return new PartnerInfo(name, partnerName, birthday, marridDate, startFer, startFerGold, startPeriod, startPms, String.valueOf(cycle),
                String.valueOf(length), userData.get_mlast_time(), "", startPeriod_next, startFer_next, startFerGold_next, startPms_next);
    }

    /**
     * Loads the stored notification models and then registers month reminders for both the current
     * and the next cycle. An empty list is replaced by offline defaults. A list of exactly 7
     * causes an update insert, after which the list is cleared and reloaded from the database.
     */
    public void setNotificationCycleMonth() {
        new DataBaseAccess().setNotifList(context, notifModels);
        if (notifModels.size() == 0) {
            notifModels = new OffLineData().CreateNotifModel(nValue.getGlobal().getContext());
        } else if (notifModels.size() == 7) {
            new OffLineData().insertNotifUpdate(nValue.getGlobal().getContext());
            notifModels.clear();
            new DataBaseAccess().setNotifList(nValue.getGlobal().getContext(), notifModels);
        }
        RemindMonth remindMonth = new RemindMonth(context, notifModels);

        // Fertile, PMS and period reminders fall one day before each phase start, while the
        // golden-day reminder uses that day itself.
        String FerRemind_now = setting.counter(startFer, -1);
        String PmsRemind_now = setting.counter(startPms, -1);
        String PrRemind_now = setting.counter(startPeriod, -1);

        String GoldenRemind_now = startFerGold;

        String FerRemind_next = setting.counter(startFer_next, -1);
        String PmsRemind_next = setting.counter(startPms_next, -1);
        String PrRemind_next = setting.counter(startPeriod_next, -1);
        String GoldenRemind_next = startFerGold_next;


        // Dates are handed to RemindMonth with slashes instead of hyphens, first the current cycle
        // and then the next.
        remindMonth.SetFRNotifs(FerRemind_now.replace("-", "/"));
        remindMonth.SetPMSNotifs(PmsRemind_now.replace("-", "/"));
        remindMonth.SetPRNotifs(PrRemind_now.replace("-", "/"));
        remindMonth.setHunderedPercent(GoldenRemind_now.replace("-", "/"));

        remindMonth.SetPRNotifs(PrRemind_next.replace("-", "/"));
        remindMonth.SetFRNotifs(FerRemind_next.replace("-", "/"));
        remindMonth.SetPMSNotifs(PmsRemind_next.replace("-", "/"));
        remindMonth.setHunderedPercent(GoldenRemind_next.replace("-", "/"));
    }

    /**
     * Schedules one notification on the given day at h:m, with the given id and article tag.
     */
    private void setNotificationUserTracking(String date, String msg, int notifID, int h, int m, String tag) {
        // date must be hyphen-separated with three numeric parts, or parsing throws. Miladi is one
        // shared array that each call overwrites before use.
        Miladi[0] = Integer.parseInt(date.split("-")[0]);
        Miladi[1] = Integer.parseInt(date.split("-")[1]);
        Miladi[2] = Integer.parseInt(date.split("-")[2]);

        userTracking.setDate(Miladi).setTime(h, m).showFragment(tag).buildNotification(msg, notifID, false);
    }

    private Context context;
    private Setting setting;
    private UserTracking userTracking;
    private DateManager dateManager;
    /**
     * The _next fields start as "" so they stay empty when calculateDates skips the next cycle.
     */
    String name, partnerName, birthday, marridDate, startPeriod, startFer, endPr, endFr, startFerGold, endPms, startPms, startFer_next = "", startFerGold_next = "", startPeriod_next = "", startPms_next = "";
    int cycle, cycleNext, length, length_next;
    int wbp, fr, wbf, wbp_next, fr_next, wbf_next;
    List<ReportsData> rDataList = new ArrayList<>();
    ReportsData rData = new ReportsData();
    private int[] Miladi = new int[3];
    List<NotifModel> notifModels = new ArrayList<>();


    /**
     * The constructor computes everything immediately, so the public methods can be called right
     * after construction.
     */
    public GeneratePeriodDates(Context context, UserData userData) {
        this.userData = userData;
        this.context = context;

        // A null userData is replaced by properties read from the database through MainActivity's
        // global context.
        if (userData == null) {
            this.userData = new UserData();
            new DataBaseAccess().setUserProperties(MainActivity.getGlobal(), this.userData);
        }
        setting = new Setting();
        dateManager = new DateManager();
        userTracking = new UserTracking(MainActivity.getGlobal());

        // Setting, DateManager and UserTracking must exist before this call, because
        // calculateDates and the later methods use them.
        calculateDates();
    }
}
