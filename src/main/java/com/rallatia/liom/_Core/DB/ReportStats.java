/*
 * Keeps per-period report rows and their statistic rows in the local database. In practice a
 * report row is found by its start date. saveStats creates or updates that row, and when it
 * creates one it also writes three statistics through insertReportStat: the most frequent
 * overall-feeling label, the average water and the pill totals. insertReportStat needs the report
 * row to exist first. PeriodStat records period-state counts in the same statistic table and keeps
 * the report id for PeriodStat_ID. The other methods change the end date, delete rows by start
 * date, or clear the active flag on every report.
 */
package com.rallatia.liom._Core.DB;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.rallatia.liom._Core.DB.reoprtModel.Reports;
import com.rallatia.liom._Core.DB.reoprtModel.ReportsData;
import com.rallatia.liom._Core.requset.Sycn.PillValues;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.Events.Pill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class
ReportStats {

    Context context;
    boolean isUpdate;
    /**
     * Report id from the last PeriodStat call that found a report; it stays 0 until such a call.
     */
    int rID;

    public ReportStats(Context context) {

        this.context = context;
        isUpdate = false;
    }

    /**
     * Clears the active flag on every report row as soon as the object is built, whatever isUpdate
     * holds, so a later saveStats call leaves only its own row marked active.
     */
    public ReportStats(Context context, boolean isUpdate) {

        this.context = context;
        this.isUpdate = isUpdate;

        onDeactivation();

    }

    /**
     * Looks up a report by start date. If one exists, it rewrites the dates and sets the row
     * active; otherwise it inserts a new active row and computes its statistics. Statistics are
     * computed only on first insert, and only after the insert, because insertReportStat shows a
     * toast and writes nothing when no report row matches startDate.
     */
    public void saveStats(String startDate, String endDate) {

        Reports reports = new Reports();

        mDataBase db = new mDataBase(getContext());
        db.createDB();
        ContentValues cv = new ContentValues();

        cv.put(mDataBase.ColStartDate, startDate);
        cv.put(mDataBase.ColEndDate, endDate);
        cv.put(mDataBase.ColActive,1);

        // Fills reports in place; a non-empty start date afterwards is taken as the sign that a
        // matching row exists.
        new DataBaseAccess().specificReport(getContext(), startDate, reports, false);
        if (reports.getStartDate() != null && reports.getStartDate().length() > 0) {

            db.update(mDataBase.reportTBL, cv,
                    mDataBase.ColID, String.valueOf(reports.getId()), null);

        } else {

            db.insert(mDataBase.reportTBL, cv, null);

            setInStatsFeels(startDate, endDate);
            setInStatsWater(startDate, endDate);
            saveInStatsPills(startDate, endDate);
        }
        db.close();
    }



    /**
     * Writes one statistic row of type valToSet under the report found by startDate, updating an
     * existing row of that type or else inserting one. For pillCounts, avgFeel, avgWater, avgSleep
     * and avgSex the stored text is always placeholder. For any other type an existing count is
     * read and incremented, e.g. a stored "3" becomes "4", and placeholder is used only when no
     * row of that type exists yet.
     */
    public void insertReportStat(String startDate, String endDate,String valToSet,
                                 String placeholder) {

        Reports reports = new Reports();
        List<ReportsData> reportsData = new ArrayList<>();


        new DataBaseAccess().specificReport(getContext(), startDate, reports, false);
        if (reports.getStartDate() != null && reports.getStartDate().length() > 0) {

            new DataBaseAccess().specificReportsData(getContext(), reports.getId(), reportsData);

            mDataBase db = new mDataBase(getContext());
            db.createDB();
            ContentValues cv = new ContentValues();
            int id = 0;
            String value = "";
            // Scans every statistic row of the report; if several rows share the type, the last
            // one supplies both id and value.
            for (int i = 0; i < reportsData.size(); i++) {

                if (reportsData.get(i).getType().equals(valToSet)) {

                    id = reportsData.get(i).getId();
                    if (!valToSet.equals("pillCounts") && !valToSet.equals("avgFeel") &&
                            !valToSet.equals("avgWater") && !valToSet.equals("avgSleep") &&
                            !valToSet.equals("avgSex")) {
                        int rValue = Integer.parseInt(reportsData.get(i).getValue()) + 1;
                        value = String.valueOf(rValue);

                    }
                }

            }

            if (value.equals("")){
                value = String.valueOf(placeholder);
            }



            cv.put(mDataBase._ColID, reports.getId());
            cv.put(mDataBase.ColType, valToSet);
            cv.put(mDataBase.ColCount, value);

            // id stays 0 when no row of this type was found, and that is what selects an insert
            // over an update.
            if (reportsData.size() == 0 || id == 0) {

                db.insert(mDataBase.reportStatsTBL, cv, null);
            } else {
                db.update(mDataBase.reportStatsTBL, cv,
                        mDataBase.ColID, String.valueOf(id), null);
            }

            db.close();


        } else {


            Toast.makeText(getContext(), "hereeeeeee", Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Records a period-state count for the report whose start date is startdata, and does nothing
     * when no report is found. If a row of the paired opposite state exists, that row is reused:
     * its type becomes peridState and its count becomes the caller's count. Otherwise an existing
     * row of the same state is updated to its stored count plus one, e.g. "2" becomes 3, ignoring
     * the caller's count. With neither row present, a new row is inserted with count.
     */
    public void PeriodStat(String startdata, String peridState, int count) {

        String lastDate = "";
        List<ReportsData> reportsData = new ArrayList<>();
        ReportsData lastValue = new ReportsData();
        Reports reports = new Reports();
        ReportsData beforeLastVal = new ReportsData();
        int id = 0;

        new DataBaseAccess().specificReport(getContext(), startdata, reports, false);
        if (reports.getStartDate() != null && reports.getStartDate().length() > 0) {

            // state whose existing record is replaced by the new one
            switch (peridState) {

                case "notStart":
                    lastDate = "startSooner";
                    break;
                case "notEnd":
                    lastDate = "prEnded";
                    break;
                case "prEnded":
                    lastDate = "notEnd";
                    break;
                case "startSooner":
                    lastDate = "notStart";
                    break;
            }
            // Loads all statistic rows, then the row of the requested state into lastValue and the
            // row of its paired state into beforeLastVal; a null type on either afterwards is
            // treated as not found.
            new DataBaseAccess().specificReportsData(getContext(), reports.getId(), reportsData);
            new DataBaseAccess().specificReportsData(getContext(), reports.getId(), lastValue,peridState);
            new DataBaseAccess().specificReportsData(getContext(), reports.getId(), beforeLastVal,lastDate);

            // The paired state is checked first, so a change such as notEnd to prEnded overwrites
            // the old row instead of leaving two rows side by side.
            if (beforeLastVal.getType() != null) {

                id = beforeLastVal.getId();
            } else if (lastValue.getType() != null) {

                id = lastValue.getId();
                count = Integer.parseInt(lastValue.getValue()) + 1;

            }
            // Kept for PeriodStat_ID; left unchanged when no report matches.
            rID = reports.getId();

            mDataBase db = new mDataBase(getContext());
            db.createDB();
            ContentValues cv = new ContentValues();

            cv.put(mDataBase._ColID, reports.getId());
            cv.put(mDataBase.ColType, peridState);
            cv.put(mDataBase.ColCount, count + "");

            if (id == 0) {


                db.insert(mDataBase.reportStatsTBL, cv, null);

            } else {

                db.update(mDataBase.reportStatsTBL, cv,
                        mDataBase.ColID, String.valueOf(id), null);

            }

            db.close();


        }
    }



    /**
     * Returns the report id kept by the last matching PeriodStat call on this instance, or 0 if
     * none has matched.
     */
    public int PeriodStat_ID() {

        return rID;
    }

    /**
     * Finds the report by start date, with the lookup's flag set to true, and overwrites only that
     * row's end date with raw SQL.
     */
    public void onUpdateEndDate(String startDate, String endDate) {

        Reports reports = new Reports();

        new DataBaseAccess().specificReport(getContext(), startDate, reports, true);

        mDataBase db = new mDataBase(getContext());
        db.createDB();

        String sql = "UPDATE " + mDataBase.reportTBL +
                " SET " + mDataBase.ColEndDate + " = '" + endDate + "'" +
                " where " + mDataBase.ColID + " = " + reports.getId();

        db.getWritableDatabase().execSQL(sql);
        db.close();


    }

    /**
     * Removes every report row whose start date equals startDate; statistic rows are not touched
     * here.
     */
    public void deleteLastRecord(String startDate) {

        mDataBase db = new mDataBase(getContext());
        db.createDB();

        String sql = "DELETE FROM " + mDataBase.reportTBL +
                " WHERE " + mDataBase.ColStartDate + " = '" + startDate + "'";
        db.getWritableDatabase().execSQL(sql);
        db.close();


    }

    /**
     * Sets the active flag to 0 on all report rows, since the statement has no WHERE clause.
     */
    public void onDeactivation(){

        mDataBase db = new mDataBase(getContext());
        db.createDB();

        String sql = "UPDATE " + mDataBase.reportTBL +
                " SET " + mDataBase.ColActive + " = 0" ;

        db.getWritableDatabase().execSQL(sql);
        db.close();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Working list of "label-count" strings for setInStatsFeels, cleared and reseeded on each
     * call.
     */
    List<String> overAll = new ArrayList<>();

    /**
     * Counts how often each overall value from 1 to 7 occurs in events between the two dates and
     * stores the label with the highest count as avgFeel. An overall value of n raises the counter
     * at index n-1; e.g. values 2, 2 and 5 leave a count of 2 at index 1 and 1 at index 4, so the
     * label at index 1 is chosen. Events with overall 0 are skipped, and when none are counted the
     * max is 0 and an empty placeholder is passed.
     */
    private void setInStatsFeels(String startDate, String endDate) {

        overAll.clear();
        overAll.add("افسرده-0");
        overAll.add("عصبانی-0");
        overAll.add("ناراحت-0");
        overAll.add("خوشحال-0");
        overAll.add("خسته-0");
        overAll.add("مریض-0");
        overAll.add("آرام-0");

        List<Event> events = new ArrayList<>();

        new DataBaseAccess().setEventsDate(getContext(), startDate, endDate, events);


        for (int j = 0; j < events.size(); j++) {

            if (events.get(j).getOverall() != 0) {

                // Splits "label-count" to read the current count, then rebuilds the string with
                // that count plus one.
                String[] assarray1 = overAll.get(events.get(j).getOverall() - 1).split("-");
                overAll.set(events.get(j).getOverall() - 1,
                        overAll.get(events.get(j).getOverall() - 1)
                                .replace(assarray1[1], String.valueOf(Integer.parseInt(assarray1[1]) + 1)));

            }
        }

        String maxBigdicalvalue = Collections.max(overAll, (o1, o2) ->
                Integer.parseInt(o1.split("-")[1]) - Integer.parseInt(o2.split("-")[1]));
        int max = Integer.parseInt(maxBigdicalvalue.split("-")[1]);

        // With no events in range, nothing is written at all.
        if (!events.isEmpty()) {



            insertReportStat(startDate,endDate,"avgFeel",max==0?"" : maxBigdicalvalue.split("-")[0]);
        }
    }


    /**
     * Averages the non-empty water values of events in range using integer division; e.g. 3 and 4
     * give a total of 7 over 2 events and an average of 3. If events exist but none holds water, 0
     * is written as avgWater.
     */
    private void setInStatsWater(String startDate, String endDate) {

        List<Event> events = new ArrayList<>();

        new DataBaseAccess().setEventsDate(getContext(), startDate, endDate, events);

        int water = 0;
        int waterAVG = 0;
        int counter = 0;
        for (int j = 0; j < events.size(); j++) {

            if (!events.get(j).getWater().equals("")) {

                if (!events.get(j).equals("0")) {


                    water += Integer.parseInt(events.get(j).getWater().equals("") ? "0" : events.get(j).getWater());

                    counter += 1;
                    waterAVG = water / (counter);

                }
            }

        }


        if (!events.isEmpty()) {


            insertReportStat(startDate, endDate, "avgWater", String.valueOf(waterAVG));


        }
    }

    /**
     * Sums recorded values per pill over the range and writes them as one text line for
     * pillCounts. Each value is matched to a pill by id, and totals are keyed by "id:name" so two
     * pills with the same name stay apart. Values with no matching pill are dropped. The text
     * follows HashMap iteration order, so the order of pills in it is not fixed.
     */
    private void saveInStatsPills(String startDate, String endDate) {

        List<Pill> pills = new ArrayList<>();

        List<PillValues> pillVal = new ArrayList<>();

        new DataBaseAccess().userPillValWithDate(getContext(),pillVal,startDate,endDate);

        new DataBaseAccess().userPillsList(getContext(), pills);

        Map<String, Integer> nameMap = new HashMap<>();

        for (int i = 0; i < pillVal.size(); i++) {
            for (int j = 0; j < pills.size(); j++) {

                if (pills.get(j).getId() == Integer.parseInt(pillVal.get(i).get_pill())) {


                    String theId = pillVal.get(i).get_pill() + ":" + pills.get(j).getName();

                    if(nameMap.containsKey(theId)) {

                        nameMap.put(theId, nameMap.get(theId) + pillVal.get(i).getValue());

                    } else {
                        nameMap.put(theId, pillVal.get(i).getValue());

                    }

                }


            }
        }
        StringBuilder pill = new StringBuilder();
        for (Map.Entry<String, Integer> entry : nameMap.entrySet()){

            String namePill =entry.getKey();

            int sum = entry.getValue();
            // Each pill becomes a segment of name, "*", total and "  |  ", with U+200F
            // right-to-left marks around the parts; e.g. a pill with total 5 gives its name, then
            // "*5", then the separator.
            pill.append("\u200f").append( namePill.split(":")[1]).append("\u200f ").append("\u200f*\u200f").append(sum).append(  "\u200f  |  ");
        }


        // Nothing is written when the range has no pill values, even if pills are defined.
        if (!pillVal.isEmpty()) {


            insertReportStat(startDate, endDate, "pillCounts", pill.toString());
        }

    }

}
