/*
 * Computes summary statistics for one report period and stores each one as a named row through
 * ReportStats. The constructor does all the work by running five passes in a fixed order. Each
 * pass fetches the reports dated before the selected date and sorts them newest first. It then
 * takes the first report's start and end dates, reads the matching pill values or events, and
 * inserts one stat keyed "pillCounts", "avgFeel", "avgWater", "avgSex" or "avgSleep". The passes
 * share only context, setting and the overAll list, which the mood pass resets before use, and
 * nothing is written when the query returns no report.
 */
package com.rallatia.liom._Core;

import android.content.Context;

import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.ReportStats;
import com.rallatia.liom._Core.DB.reoprtModel.Reports;
import com.rallatia.liom._Core.requset.Sycn.PillValues;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.Events.Pill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportAvgSaveInDB {

    Setting setting = new Setting();
    Context context;
    /**
     * Mood tally holding one "label-count" string per mood slot; setInStatsFeels clears and
     * refills it on each call, so its contents only matter inside that method.
     */
    List<String> overAll = new ArrayList<>();

    /**
     * Every statistic is computed and inserted right here, so no further call is needed after
     * construction; each pass repeats the report query and sort on its own, and their order only
     * sets the order of the inserts.
     */
    public ReportAvgSaveInDB(Context context, String selectedDate) {
        this.context = context;

        saveInStatsPills(selectedDate);
        setInStatsFeels(selectedDate);
        setInStatsWater(selectedDate);
        setInStatsSex(selectedDate);
        setInStatsSleep(selectedDate);

    }


    /**
     * برای ذخیره کردن در جدول شمارش قرص ایونت ها به ترتیب جدید به قدیمی ذخیره سازی می کنم و با اخرین تاریخ کار را شروع می کنم
     */
    private void saveInStatsPills(String selectedDate) {

        List<Reports> reports = new ArrayList<>();
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.reportStatsForLessDate(context, reports, setting.toOrganizeDate(setting.toMiladi(selectedDate)));
        //ریپورت ها رو که کمتر از تاریخ انتخاب شده است می گیرم


        if (reports.size() > 1) {
            // Sorts newest first by the number formed from the first two dash-separated fields of
            // the start date: "2023-05-01" gives 202305 and "2023-11-01" gives 202311, so the
            // second lands at index 0. The day field is ignored, and a field that is not numeric
            // throws NumberFormatException.
            Collections.sort(reports, (reports1, reports2) ->
                    Integer.parseInt(reports2.getStartDate().split("-")[0] + reports2.getStartDate().split("-")[1]) - Integer.parseInt(reports1.getStartDate().split("-")[0] + reports1.getStartDate().split("-")[1])
            );

        }

        //برای این که اگر تعریفی نداشت برنامه کرش نکند شرط زیر را نوشتم
        if (!reports.isEmpty()) {
            List<PillValues> pillValuesList = new ArrayList<>();
            List<Pill> userPillList = new ArrayList<>();

            // آرایه کلید و مقدار را می سازیم
            Map<String, Integer> monthList = new HashMap<String, Integer>();

            // Both lists are filled in place by DataBaseAccess; only pill values dated within the
            // newest report's start and end dates are read.
            new DataBaseAccess().userPillValWithDate(context, pillValuesList, reports.get(0).getStartDate(), reports.get(0).getEndDate());
            new DataBaseAccess().userPillsList(context, userPillList);

            //نام قرص ها را با مقدار قرار می دهم
            for (int i = 0; i < pillValuesList.size(); i++) {
                for (int j = 0; j < userPillList.size(); j++) {

                    // Each stored pill id is a string, so it is parsed before being compared with
                    // the user's pill id; values whose id matches no user pill are dropped.
                    if (userPillList.get(j).getId() == Integer.parseInt(pillValuesList.get(i).get_pill()))
                    {
                        // The key carries the id as well as the name, so two pills sharing a name
                        // still keep separate totals; repeated values for one pill are summed,
                        // e.g. 1, 2 and 1 give 4.
                        String keyName = pillValuesList.get(i).get_pill() + ":" + userPillList.get(j).getName();

                        if (monthList.containsKey(keyName))
                        {
                            monthList.put(keyName, monthList.get(keyName) + pillValuesList.get(i).getValue());

                        } else {
                            monthList.put(keyName, pillValuesList.get(i).getValue());
                        }
                    }
                }
            }


            StringBuilder stringBuilder = new StringBuilder("");
            // Each entry becomes name, space, "*", count, followed by "  |  ", with right-to-left
            // marks around the parts so the text reads correctly in a right-to-left layout.
            // HashMap iteration order is unspecified, so the order of pills in the text can vary.
            for (Map.Entry<String, Integer> val : monthList.entrySet()) {

                String valKey = val.getKey();
                int valValue = val.getValue();
                stringBuilder.append("\u200F")
                        .append(valKey.split(":")[1])
                        .append("\u200F")
                        .append(" ")
                        .append("\u200F")
                        .append("*")
                        .append("\u200F")
                        .append(valValue)
                        .append("\u200F")
                        .append("  |  ");

            }
            // When no value matched a user pill, the stored text is an empty string rather than no
            // row.
            new ReportStats(context).insertReportStat
                    (reports.get(0).getStartDate(),
                            reports.get(0).getEndDate(),
                            "pillCounts",
                            stringBuilder.toString());
        }
    }


    /**
     * برای ذخیره کردن حالت روحی کاربر در جدول آمار گزارش
     */
    private void setInStatsFeels(String selectedDate) {


        // Resets all seven slots to a count of 0, so counts from an earlier call do not carry
        // over.
        overAll.clear();
        overAll.add("\u0627\u0641\u0633\u0631\u062f\u0647-0");
        overAll.add("\u0639\u0635\u0628\u0627\u0646\u06cc-0");
        overAll.add("\u0646\u0627\u0631\u0627\u062d\u062a-0");

        overAll.add("\u062e\u0648\u0634\u062d\u0627\u0644-0");
        overAll.add("\u062e\u0633\u062a\u0647-0");
        overAll.add("\u0645\u0631\u06cc\u0636-0");
        overAll.add("\u0622\u0631\u0627\u0645-0");



        List<Reports> reports = new ArrayList<>();
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.reportStatsForLessDate(context, reports, setting.toOrganizeDate(setting.toMiladi(selectedDate)));
        //ریپورت ها رو که کمتر از تاریخ انتخاب شده است می گیرم

        if (reports.size() > 1) {
            Collections.sort(reports, (reports1, reports2) ->
                    Integer.parseInt(reports2.getStartDate().split("-")[0] + reports2.getStartDate().split("-")[1]) - Integer.parseInt(reports1.getStartDate().split("-")[0] + reports1.getStartDate().split("-")[1])
            );

        }

        //برای این که اگر تعریفی نداشت برنامه کرش نکند شرط زیر را نوشتم
        if (!reports.isEmpty()) {
            List<Event> events = new ArrayList<>();

            DataBaseAccess dbaccess = new DataBaseAccess();
            dbaccess.setEventsDate(context, reports.get(0).getStartDate(), reports.get(0).getEndDate(), events);
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).getOverall() != 0) {
                    // The overall value is 1-based: an event with overall 3 bumps the third slot,
                    // e.g. from "-2" to "-3", and overall 0 means no mood was recorded, so it is
                    // skipped.
                    String[] gg = overAll.get(events.get(i).getOverall() - 1).split("-");
                    overAll.set((events.get(i).getOverall() - 1), overAll.get(events.get(i).getOverall() - 1).replace(gg[1], String.valueOf(Integer.parseInt(gg[1]) + 1)));
                }
            }


            // Picks the slot with the highest count; Collections.max keeps the earlier element on
            // a tie, so among equal counts the slot added first wins.
            String max = Collections.max(overAll, (t1, t2) -> {
                String[] p1 = t1.split("-");
                String[] p2 = t2.split("-");
                return Integer.parseInt(p1[1]) - Integer.parseInt(p2[1]);
            });
            int val = Integer.parseInt(max.split("-")[1]);
            // When every count is still 0, a single space is stored instead of the label of the
            // first slot.
            new ReportStats(context).insertReportStat
                    (reports.get(0).getStartDate(),
                            reports.get(0).getEndDate(),
                            "avgFeel",
                            val == 0 ? " " : max.split("-")[0]);


        }
    }

    /**
     * برای ذخیره کردن میانگین آب مصرفی کاربر در جدول آمار گزارش
     */
    private void setInStatsWater(String selectedDate) {


        List<Reports> reports = new ArrayList<>();
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.reportStatsForLessDate(context, reports, setting.toOrganizeDate(setting.toMiladi(selectedDate)));
        //ریپورت ها رو که کمتر از تاریخ انتخاب شده است می گیرم

        if (reports.size() > 1) {
            Collections.sort(reports, (reports1, reports2) ->
                    Integer.parseInt(reports2.getStartDate().split("-")[0] + reports2.getStartDate().split("-")[1]) - Integer.parseInt(reports1.getStartDate().split("-")[0] + reports1.getStartDate().split("-")[1])
            );

        }

        //برای این که اگر تعریفی نداشت برنامه کرش نکند شرط زیر را نوشتم
        if (!reports.isEmpty()) {
            List<Event> events = new ArrayList<>();

            DataBaseAccess dbaccess = new DataBaseAccess();
            dbaccess.setEventsDate(context, reports.get(0).getStartDate(), reports.get(0).getEndDate(), events);
            int avg = 0;
            int sum = 0, c = 0;
            // Empty and "0" readings are skipped, so days with no water entry do not drag the
            // average down.
            for (int i = 0; i < events.size(); i++) {
                if (!events.get(i).getWater().equals("")) {

                    if (!events.get(i).getWater().equals("0")) {

                        String water = ("");

                        water = (events.get(i).getWater().equals("")) ? "0" : events.get(i).getWater();

                        int waterInt = Integer.parseInt(water);
                        sum += waterInt;
                        c++;
                        // Integer average over the counted days only: 1500, 2000 and 2200 give
                        // 5700 / 3 = 1900. The value stays 0 when no day qualifies.
                        avg = sum / c;
                    }
                }
            }

            new ReportStats(context).insertReportStat
                    (reports.get(0).getStartDate(),
                            reports.get(0).getEndDate(),
                            "avgWater",
                            String.valueOf(avg));

        }
    }


    /**
     * برای ذخیره کردن تعداد رابطه جنسی کاربر در جدول آمار گزارش
     */
    private void setInStatsSex(String selectedDate) {


        List<Reports> reports = new ArrayList<>();
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.reportStatsForLessDate(context, reports, setting.toOrganizeDate(setting.toMiladi(selectedDate)));
        //ریپورت ها رو که کمتر از تاریخ انتخاب شده است می گیرم

        if (reports.size() > 1) {
            Collections.sort(reports, (reports1, reports2) ->
                    Integer.parseInt(reports2.getStartDate().split("-")[0] + reports2.getStartDate().split("-")[1]) - Integer.parseInt(reports1.getStartDate().split("-")[0] + reports1.getStartDate().split("-")[1])
            );

        }

        //برای این که اگر تعریفی نداشت برنامه کرش نکند شرط زیر را نوشتم
        if (!reports.isEmpty()) {
            List<Event> events = new ArrayList<>();

            DataBaseAccess dbaccess = new DataBaseAccess();
            dbaccess.setEventsDate(context, reports.get(0).getStartDate(), reports.get(0).getEndDate(), events);
            int avg = 0;
            for (int i = 0; i < events.size(); i++) {
                // Counts events rather than averaging them: a value that is null, empty, "0" or
                // contains the character "5" is not counted, so "1", "2" and "5" give 1.
                if (events.get(i).getSex() != null) {

                    if (!events.get(i).getSex().equals("")) {

                        if (!events.get(i).getSex().equals("0")) {
                            if (!events.get(i).getSex().contains("5")) {
                                avg++;
                            }

                        }
                    }
                }


            }

            new ReportStats(context).insertReportStat
                    (reports.get(0).getStartDate(),
                            reports.get(0).getEndDate(),
                            "avgSex",
                            String.valueOf(avg));

        }
    }


    /**
     * برای ذخیره کردن میانگین خواب کاربر در جدول آمار گزارش
     */
    private void setInStatsSleep(String selectedDate) {


        List<Reports> reports = new ArrayList<>();
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.reportStatsForLessDate(context, reports, setting.toOrganizeDate(setting.toMiladi(selectedDate)));
        //ریپورت ها رو که کمتر از تاریخ انتخاب شده است می گیرم

        if (reports.size() > 1) {
            Collections.sort(reports, (reports1, reports2) ->
                    Integer.parseInt(reports2.getStartDate().split("-")[0] + reports2.getStartDate().split("-")[1]) - Integer.parseInt(reports1.getStartDate().split("-")[0] + reports1.getStartDate().split("-")[1])
            );

        }

        //برای این که اگر تعریفی نداشت برنامه کرش نکند شرط زیر را نوشتم
        if (!reports.isEmpty()) {
            Event eventList = new Event();

            DataBaseAccess dbaccess = new DataBaseAccess();
            // DataBaseAccess computes the sleep average for the period and writes it into this
            // Event, whose getSleep value is then stored as text.
            dbaccess.getAvgSleepFromEvents(context, reports.get(0).getStartDate(), reports.get(0).getEndDate(), eventList);

            new ReportStats(context).insertReportStat
                    (reports.get(0).getStartDate(),
                            reports.get(0).getEndDate(),
                            "avgSleep",
                            String.valueOf(eventList.getSleep()));

        }
    }


}
