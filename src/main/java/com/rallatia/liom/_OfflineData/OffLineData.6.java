package com.rallatia.liom._OfflineData;

import android.content.Context;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Signs.ModelSign;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the fixed, built-in content lists: games, tools, reminders, symptom signs and
 * notification texts. Every label is resolved when the builder method runs, so it follows the
 * current locale.
 */
public class OffLineData {


    /**
     * Each builder appends to one of these fields and returns that same list. Calling a builder
     * twice on one instance therefore doubles its entries. Use a fresh instance per load, or clear
     * the list first.
     */
    List<Hobbies_V2> modelGames = new ArrayList<>();
    List<Hobbies_V2> modelTools = new ArrayList<>();
    List<ReminderData> generalData = new ArrayList<>();
    List<ModelSign> beforePeriods = new ArrayList<>();
    List<ModelSign> nowPeriods = new ArrayList<>();
    List<ModelSign> signPsychics = new ArrayList<>();
    List<ModelSign> Secretions = new ArrayList<>();
    List<ModelSign> others = new ArrayList<>();
    List<NotifModel> notifModelsText = new ArrayList<>();
    List<NotifModel> notifModels = new ArrayList<>();

    /**
     * Both game entries pass -1 as the first argument, so that value cannot tell them apart. The
     * "#..." strings ("#breathing", "#ballon") are the values that differ.
     */
    public List<Hobbies_V2> gamesList() {
        // The breathing entry reuses R.string.breathing for its description. The balloon entry
        // instead carries a fixed Persian sentence, which stays untranslated in every locale.
        modelGames.add(new Hobbies_V2(-1, 10, "meditation", 0, 0, 0,
                1, 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.breathing),
                MainActivity.getGlobal().getResources().getString(R.string.breathing),
                "#breathing", null, "", "game", 0,
                MainActivity.getGlobal().getResources().getString(R.string.breathing),
                0));

        modelGames.add(new Hobbies_V2(-1, 1, "badkonak", 0, 0, 0,
                1, 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.Balonia),
                MainActivity.getGlobal().getResources().getString(R.string.Balonia),
                "#ballon", null, "", "game", 0,
                "بزن بترکون هر چی میاد ، مسکن عصبانیته 🙈",
                0));

        return modelGames;
    }

    /**
     * Tool ids run 1-4, 6-8 and 10. Nothing here fills 5 or 9, so code matching on these ids must
     * not assume they are contiguous.
     */
    public List<Hobbies_V2> toolsList(int cat) {

        // The first four tools pass 1 as the last argument and the rest pass 0. The second number
        // (2227, 2228, ...) and the "#..." string are each unique across the list.
        modelTools.add(new Hobbies_V2(1, 2227, "report_icon", 0,
                0, 0, 0, 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.ReportMenstrualPeriods),
                "", "#reportCycle", null,
                "", "tools", 0,
                "تاریخچه ی رویدادهارو میتونی اینجا ببینی",
                1));
        modelTools.add(new Hobbies_V2(2, 2228, "preganncy_icon", 0,
                0, 0, 0, 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.PregnancyTest), "",
                "#diagnos", null,
                "", "tools", 0,
                "میخوای بدونی چند درصد احتمال داره باردار بشی؟",
                1));
        modelTools.add(new Hobbies_V2(3, 2229, "prevent_icon", 0, 0,
                0, 0, 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.Contraception), "",
                "#Prevent", null, "", "tools",
                0,
                "برای آشنایی با راه های جلوگیری از بارداری، تست رو انجام بده",
                 1));
        modelTools.add(new Hobbies_V2(4, 2230, "tc_icon", 0, 0, 0,
                0, 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.PredictingMenstruationAndOvulation),
                "", "#Tokhmak", null,
                "", "tools", 0,
                "برای سه ماه اینده ات برنامه ریزی کن ", 1));
        modelTools.add(new Hobbies_V2(6, 2205, "bmi_icon", 0, 0,
                0, 0, 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.heightAndWeightBMI), "",
                "#BMI", null, "", "tools", 0,
                "میزان BMI رو ببین و وزنتو کنترل کن",
                0));
        modelTools.add(new Hobbies_V2(7, 2204, "fall_icon", 0, 0,
                0, 0, 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.DailyHoroscope), "",
                "#OMEN", null, "", "tools", 0,
                "فال امروز یادت نشه",
                0));
        modelTools.add(new Hobbies_V2(8, 2203, "partner_icon", 0,
                0, 0, 0, 0,
                MainActivity.getGlobal().getResources().getString(R.string.lovePartner),
                "", "#LOVE", null,
                "", "tools", 0,
                "عزیزم برو همیارتو انتخاب کن و اطلاعاتتو باهاش در میون بزار",
                0));

        modelTools.add(new Hobbies_V2(10, 2206, "eye_diag_icon", 0,
                0, 0, 0, 0,
                MainActivity.getGlobal().getResources().getString(R.string.EyeColorRecognition), "",
                "#EYE", null, "", "tools",
                0,
                "عزیزم میخوای رنگ چشم فرزندتو پیش بینی کنی؟",
                0));

        return modelTools;

    }
    /**
     * The list order (ids 5, 4, 6, 1, 7, 2) differs from id order, so a list index is not a
     * reminder id. Times are 24-hour "HH:mm" strings.
     */
    public List<ReminderData> listReminderGeneralDatas() {
        // Reminder colour pairs are written without a leading '#', unlike the colours passed in
        // insertNotifUpdate. Keep that form when adding an entry.
        generalData.add(new ReminderData(5, 2,
                MainActivity.getGlobal()
                        .getResources().getString(R.string.ExerciseReminders),
                "08:00", "1399/5/30",
                1, 0, "ff9f1f", "ffba36",
                MainActivity.getGlobal().getString(R.string.RemiderDesc1),
                "sport"
        ));
        generalData.add(new ReminderData(4, 2,
                MainActivity.getGlobal()
                        .getResources().getString(R.string.FruitReminder),
                "11:00", "1399/5/30",
                1, 0, "b3478e", "e55b8a",
                MainActivity.getGlobal().getString(R.string.RemiderDesc2),
                "fruit"));
        generalData.add(new ReminderData(6, 2,
                MainActivity.getGlobal()
                        .getResources().getString(R.string.SleepReminder),
                "23:00", "1399/5/30",
                1, 0, "525c67", "5b7a98",
                MainActivity.getGlobal().getString(R.string.RemiderDesc3),
                "sleep"));
        generalData.add(new ReminderData(1, 2,
                MainActivity.getGlobal()
                        .getResources().getString(R.string.WaterReminder),
                "09:00", "1399/5/30",
                1, 0, "4e89ff", "4eccff",
                MainActivity.getGlobal().getString(R.string.RemiderDesc4),
                "water"));
        generalData.add(new ReminderData(7, 2,
                MainActivity.getGlobal()
                        .getResources().getString(R.string.PhoneForgettingReminder),
                "18:00", "1399/5/30",
                1, 0,
                "5148b2",
                "9786d6",
                MainActivity.getGlobal().getString(R.string.RemiderDesc5),
                "mobile"));

        // Unlike the others, this reminder uses the same colour for both values, so it has no
        // two-tone pair.
        generalData.add(new ReminderData(2, 2,
                MainActivity.getGlobal()
                        .getResources().getString(R.string.studyReminder),
                "21:00", "1399/12/5",
                1, 0, "865b6c", "865b6c",
                MainActivity.getGlobal().getString(R.string.RemiderDesc6),
                "book"));

        return generalData;

    }
    /**
     * Sign ids are unique across all five sign lists, running 1-30 in list order. The last code's
     * tens digit marks the group: 1x before, 2x now, 3x psychic, 4x secretions, 5x other. For
     * example, the third "now" sign has id 7 and code "23".
     */
    public List<ModelSign> setBeforePeriodSign() {

        beforePeriods.add(new ModelSign(1, "sardard", 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.Headache), "before", "11"));
        beforePeriods.add(new ModelSign(2, "deldard", 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.StomachAche),
                "before", "12"));
        beforePeriods.add(new ModelSign(3, "dardsineh", 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.ChestPain),
                "before", "13"));
        beforePeriods.add(new ModelSign(4, "koftegi", 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.Contusion), "before",
                "14"));

        return beforePeriods;

    }

    public List<ModelSign> setNowPeriodSign() {
        nowPeriods.add(new ModelSign(5, "porkhabi", 0,
                MainActivity.getGlobal()
                        .getResources().getString(R.string.Sleepiness),
                "now", "21"));
        // "deldard" and "dardsineh" with the same string resources also appear in the before list.
        // The id and code (2/"12" there, 6/"22" here) are what keep the two apart.
        nowPeriods.add(new ModelSign(6, "deldard", 0,
                MainActivity.getGlobal()
                        .getResources().getString(R.string.StomachAche),
                "now", "22"));
        nowPeriods.add(new ModelSign(7, "dardsineh", 0,
                MainActivity.getGlobal()
                        .getResources().getString(R.string.ChestPain),
                "now", "23"));
        nowPeriods.add(new ModelSign(8, "kamardard", 0,
                MainActivity.getGlobal()
                        .getResources().getString(R.string.backAche),
                "now", "24"));
        nowPeriods.add(new ModelSign(9, "goosh", 0,
                MainActivity.getGlobal()
                        .getResources().getString(R.string.acne),
                "now", "25"));
        nowPeriods.add(new ModelSign(10, "nafkh", 0,
                MainActivity.getGlobal()
                        .getResources()
                        .getString(R.string.Blowing), "now", "26"));
        nowPeriods.add(new ModelSign(11, "eshal", 0,
                MainActivity.getGlobal()
                        .getResources()
                        .getString(R.string.Diarrhea), "now", "27"));
        // This repeats the "eshal" name of the previous entry but points to a different string.
        // The name is therefore not a unique key; use the id or the code.
        nowPeriods.add(new ModelSign(12, "eshal", 0,
                MainActivity.getGlobal()
                        .getResources()
                        .getString(R.string.Constipation), "now",
                "28"));

        return nowPeriods;
    }


    public List<ModelSign> setPsychicSign() {

        signPsychics.add(new ModelSign(13,
                "navasanat", 0, MainActivity.getGlobal().getResources().getString(R.string.MoodSwings),
                "psychic", "31"));
        signPsychics.add(new ModelSign(14, "eztrab", 0,
                MainActivity.getGlobal().getResources().getString(R.string.Anxiety),
                "psychic", "32"));
        signPsychics.add(new ModelSign(15, "afsorde", 0,
                MainActivity.getGlobal().getResources().getString(R.string.Depression),
                "psychic", "33"));
        signPsychics.add(new ModelSign(16,
                "tabavari", 0, MainActivity.getGlobal().getResources().getString(R.string.DecreasedResilience),
                "psychic", "34"));
        signPsychics.add(new ModelSign(17, "khashm", 0,
                MainActivity.getGlobal().getResources().getString(R.string.Anger),
                "psychic", "35"));
        // This shares "afsorde" with id 15 while showing a different label. As above, match on id
        // or code.
        signPsychics.add(new ModelSign(18, "afsorde", 0,
                MainActivity.getGlobal().getResources().getString(R.string.DesireAlone),
                "psychic", "36"));
        signPsychics.add(new ModelSign(19,
                "kaheshegensi", 0,
                MainActivity.getGlobal().getResources().getString(R.string.DecreasedLibido), "psychic", "37"));
        return signPsychics;
    }

    public List<ModelSign> setSecretionsSign() {
        Secretions.add(new ModelSign(20, "bedonetarashoh",
                0,
                MainActivity.getGlobal().getResources().getString(R.string.NoDischarge),
                "secretions", "41"));
        Secretions.add(
                new ModelSign(21, "lake", 0,
                        MainActivity.getGlobal().getResources().getString(R.string.SpotStain),
                        "secretions", "42"));
        Secretions.add(new ModelSign(22,
                "tokhmemorghi", 0, MainActivity.getGlobal().getResources().getString(R.string.Sticky),
                "secretions", "43"));
        Secretions.add(
                new ModelSign(23, "abaki", 0,
                        MainActivity.getGlobal().getResources().getString(R.string.Watery),
                        "secretions", "44"));
        Secretions.add(new ModelSign(24,
                "gheyreadi", 0, MainActivity.getGlobal().getResources().getString(R.string.Unusual),
                "secretions", "45"));
        Secretions.add(
                new ModelSign(25, "khamei", 0,
                        MainActivity.getGlobal().getResources().getString(R.string.Creamy),
                        "secretions", "46"));
        Secretions.add(new ModelSign(26,
                "chasbande", 0, MainActivity.getGlobal().getResources().getString(R.string.Adhesive),
                "secretions", "47"));
        return Secretions;
    }

    public List<ModelSign> setOtherSign() {

        others.add(new ModelSign(27, "zedeafsordegi",
                0,
                MainActivity.getGlobal().getResources().getString(R.string.TakingDepressionMedication),
                "other", "51"));
        others.add(new ModelSign(28, "pishgiri",
                0,
                MainActivity.getGlobal().getResources().getString(R.string.TakingBirthControlPills),
                "other", "52"));
        others.add(new ModelSign(29, "yaesegi", 0,
                MainActivity.getGlobal().getResources().getString(R.string.PostMenstruationSigns),
                "other", "53"));
        others.add(new ModelSign(30, "tokhmdan",
                0, MainActivity.getGlobal().getResources().getString(R.string.OvarianLaziness),
                "other", "54"));
        return others;
    }


    /**
     * The language is read from Setting.isEnLang() at call time, and only one branch is filled.
     * Both branches add the same type codes in the same order: three "PR", three "FR", then two
     * "PMS". A new message must go into both branches to keep the two languages aligned.
     */
    public List<NotifModel> notifText() {
        if (Setting.isEnLang()) {
            notifModelsText.add(new NotifModel("PR", "Your period starts tomorrow. Do you have a sanitary pad or tampon? "));
            notifModelsText.add(new NotifModel("PR", "If your period is accompanied by pain, it is better to have paregoric with you tomorrow"));
            notifModelsText.add(new NotifModel("PR", "Your period starts tomorrow, rest more."));
            notifModelsText.add(new NotifModel("FR", "Your fertility period starts tomorrow "));
            notifModelsText.add(new NotifModel("FR", "Are you thinking of having a baby? Your fertility starts tomorrow. "));
            notifModelsText.add(new NotifModel("FR", "Your fetility period starts tomorrow. If youd don’t want to have a baby,be careful."));
            notifModelsText.add(new NotifModel("PMS", "PMS period starts tomorrow.if you are restless.that’s normal.don’t worry"));
            notifModelsText.add(new NotifModel("PMS", "PMS period starts tomorrow.if you are depressed,it will go away.don’t worry. "));
        } else {
            notifModelsText.add(new NotifModel("PR", "فردا پریودیت شروع میشه نوار بهداشتی یا تامپون داری؟"));
            notifModelsText.add(new NotifModel("PR", "اگه پریودیت همراه با دردِ، بهتره فردا مسکن همراهت داشته باشی"));
            notifModelsText.add(new NotifModel("PR", "عزیزم فردا پریودیت شروع میشه بیشتر استراحت کن "));
            notifModelsText.add(new NotifModel("FR", "از فردا دوره باروریت شروع میشه"));
            notifModelsText.add(new NotifModel("FR", "به فکر بچه دار شدن هستی؟ دوره باروریت فردا شروع میشه"));
            notifModelsText.add(new NotifModel("FR", "فردا دوره باروریت شروع میشه اگه قصد بچه دار شدن نداری، حواست باشه"));
            notifModelsText.add(new NotifModel("PMS", "فردا دوره  PMS شروع میشه،اگه یکم بیقرار بودی طبیعیه نگران نباش"));
            notifModelsText.add(new NotifModel("PMS", "فردا دوره  PMS شروع میشه،اگه حالت افسردگی داشتی رفع میشه نگران نباش"));
        }

        return notifModelsText;

    }

    /**
     * Adds the three custom rows ("PRCustom", "FRCustom", "PMSCustom") and then runs updateNotifs.
     * The inserts come first so the follow-up update also covers the new rows.
     */
    public void insertNotifUpdate(Context context) {


        // Only this row passes a drawable. The other two pass 0 in that position.
        InsertNotif(context, new NotifModel(-1, "PRCustom", "1", "", "0",
                "#f66387", "#ffffff", "#ffffff", 0,
                R.drawable.girl_f_golden));
        InsertNotif(context, new NotifModel(-1, "FRCustom", "1", "", "0",
                "#ffbf32", "#000000", "#000000",
                0, 0));
        InsertNotif(context, new NotifModel(-1, "PMSCustom", "1", "", "0",
                "#9999ff", "#ffffff", "#ffffff",
                0, 0));
        updateNotifs(context);


    }

    /**
     * Hands notifModels to DataBaseAccess.setNotifList, then opens mDataBase and calls createDB
     * before any write.
     */
    public void updateNotifs(Context context) {


        new DataBaseAccess().setNotifList(context, notifModels);
        mDataBase dataBase = new mDataBase(context);
        dataBase.createDB();
        // The loop runs once per element of notifModels. When the list is empty, no UPDATE runs at
        // all.
        for (int i = 0; i < notifModels.size(); i++) {

            // The statement has no WHERE clause, so each run sets ColTime to '1' on every row of
            // tbl_Notif, not just one row.
            String sql = "UPDATE tbl_Notif SET " + mDataBase.ColTime + " = '1'";
            dataBase.getWritableDatabase().execSQL(sql);

        }

        // Closed here because the database is created locally in this method and not kept anywhere
        // else.
        dataBase.close();

    }

}
