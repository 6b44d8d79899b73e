/*
 * Supplies the app's built-in content as in-memory lists: motivational texts, advice entries with
 * sign-code triples, medication descriptions, consultation categories, mood and avatar icons, menu
 * tiles, reminder presets, symptom signs, quiz questions, rules and device help texts, mostly read
 * from string resources through MainActivity.getGlobal(). Instance builders append to list fields
 * and return them, so each repeat call on one object adds another copy. Notification setup runs
 * notifText to load texts, then CreateNotifModel picks one text per kind through setText and
 * writes each model into tbl_Notif via InsertNotif. The update methods later rewrite columns of
 * those rows.
 */
package com.rallatia.liom._OfflineData;

import android.content.ContentValues;
import android.content.Context;

import com.rallatia.liom.Main.Moshavere.MoshavereList.ModelMoshavere;
import com.rallatia.liom.Main.Tools.Diagnosis.ModelQuestions;
import com.rallatia.liom.Main.Tools.Diagnosis.modelAnswer;
import com.rallatia.liom.Main.Tools.MainModel;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Signs.ModelSign;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.requset.overallItem;
import com.rallatia.liom._Core.respons.Advice.Advices;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Events.Pill;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.NotifModel;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom.Other.Rules.ModelRules;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Main.Tools.Books.ModelBookCategory;
import com.rallatia.liom.Main.Tools.wisheslist.wishesfragment.BookListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Holds the offline data lists and fills the main text list from the
 * string resources and fixed texts.
 */
public class OffLineData {

    /**
     * Lists returned by the builder methods below are appended to on every call and never cleared
     * here, so a second call on the same instance adds the whole set again. For example, MainTexts
     * called twice returns 52 strings instead of 26.
     */
    List<String> mainTxt = new ArrayList<>();
    List<MainModel> mainModels = new ArrayList<>();
    List<Advices> advicesList = new ArrayList<>();
    List<Pill> pills = new ArrayList<>();
    List<ModelMoshavere> modelMoshaveres = new ArrayList<>();
    List<overallItem> overallItems =new ArrayList<>();
    List<avatar_list> avatarListTallar= new ArrayList<>();
    /**
     * Stays null until QuestionDiagnosis or QuestionPrevent assigns it. Both methods replace it
     * with a new list before each question rather than clearing it, so every ModelQuestions
     * receives its own answers list and filling the next question cannot alter an earlier one.
     */
    List<modelAnswer> modelAnswers;
    List<Hobbies_V2> articleModelListV2 = new ArrayList<>();
    List<Hobbies_V2> modelGames = new ArrayList<>();
    List<Hobbies_V2> modelTools = new ArrayList<>();
    List<ReminderData> generalData = new ArrayList<>();
    List<ModelSign> beforePeriods = new ArrayList<>();
    List<ModelSign> nowPeriods = new ArrayList<>();
    List<ModelSign> signPsychics = new ArrayList<>();
    List<ModelSign> Secretions = new ArrayList<>();
    List<ModelSign> others = new ArrayList<>();
    List<NotifModel> notifModelsText = new ArrayList<>();
    /**
     * Shared by three methods. CreateNotifModel fills it and inserts each entry; updateNotifs and
     * UpdatePeriodNotifOFF hand it to DataBaseAccess.setNotifList and then loop over whatever it
     * holds afterwards.
     */
    List<NotifModel> notifModels=new ArrayList<>();
    /**
     * Scratch list for setText. It is cleared at the start of every call and refilled with only
     * the texts whose name matches.
     */
    List<String> strings = new ArrayList<>();
    /**
     * Shared by QuestionDiagnosis and QuestionPrevent. Calling both on one instance returns one
     * list: the questions of whichever ran first, followed by those of the second.
     */
    List<ModelQuestions> modelQuestions = new ArrayList<>();

    /**
     * Builds the main text list from 14 entries read from R.string.main1 to main14 in order, then
     * 12 fixed Persian sentences, for 26 strings on the first call. Entries keep insertion order;
     * nothing is shuffled here.
     */
    public  List<String> MainTexts(){
        // Every resource read in this class goes through MainActivity.getGlobal().getResources(),
        // so the texts follow the resources of whatever context that static accessor returns at
        // call time.
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main1));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main2));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main3));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main4));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main5));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main6));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main7));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main8));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main9));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main10));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main11));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main12));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main13));
        mainTxt.add(MainActivity.getGlobal().getResources().getString(R.string.main14));
        // The literal sentences keep their leading and trailing spaces exactly as written, so any
        // caller that compares or trims them sees those spaces.
        mainTxt.add(" تو از چیزی که بنظر میرسی قوی تری.");
        mainTxt.add(" تو از چیزی که فکر میکنی باهوش تری.");
        mainTxt.add("تو از رویای که داری بزرگ تری. ");
        mainTxt.add("تو از زیبایی\u200cهات با ارزش تری. ");
        mainTxt.add(" تو از سختی\u200cهای زندگیت مقاوم تری.");
        mainTxt.add(" تو از چیزی که میبینی به روزهای قشنگترت نزدیک تری، چون لایقِ بهترینایی! ");
        mainTxt.add("وقتشه امروزت رو یه جور متفاوت شروع کنی. ");
        mainTxt.add("یه دونه از تو، توی دنیا هست مراقب خوبیات باش. ");
        mainTxt.add("سعی کن اول از همه حال خودت رو خوب کنی ");
        mainTxt.add("هر روز به خودت بگو فقط امروز میخوام احساس خوشبختی کنم ");
        mainTxt.add(" روزی میرسه که تو هم به رویاهات برسی، ازشون دست نکش");
        mainTxt.add("  زندگی رو زندگی کن، اونطور که دلت میگه.");
        // Returns the field itself rather than a copy, so a caller's edits change the list that
        // later calls append to and return.
        return mainTxt;
    }



    /**
     * Fills advicesList with every advice entry, grouped in four blocks. Each Advices gets its
     * text, a 0, a block number and a three-code list from signsPr. The block number is 4 for
     * advice1–55, then 2, then 3, and finally 1. Some block-3 entries add a fifth argument,
     * "married". Entries keep source order, and the field is returned by reference.
     */
    public List<Advices> adviceTexts() {

        // Sign triples either hold "-2" in all three slots or mix numeric codes with "-1", in any
        // slot: advice3 has "11", "-1", "-1" and advice57 has "-1", "14", "15". The strings are
        // passed through unchanged and are not checked here.
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice1), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice2), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice3), 0, 4, signsPr("11", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice4), 0, 4, signsPr("2", "6", "8")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice5), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice6), 0, 4, signsPr("14", "15", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice7), 0, 4, signsPr("2", "6", "14")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice8), 0, 4, signsPr("10", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice9), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice10), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice11), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice12), 0, 4, signsPr("14", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice13), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice14), 0, 4, signsPr("5", "13", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice15), 0, 4, signsPr("4", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice16), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice17), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice18), 0, 4, signsPr("11", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice19), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice20), 0, 4, signsPr("10", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice21), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice22), 0, 4, signsPr("2", "4", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice23), 0, 4, signsPr("10", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice24), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice25), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice26), 0, 4, signsPr("11", "16", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice27), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice28), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice29), 0, 4, signsPr("4", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice30), 0, 4, signsPr("11", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice31), 0, 4, signsPr("2", "6", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice32), 0, 4, signsPr("12", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice33), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice34), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice35), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice36), 0, 4, signsPr("10", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice37), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice38), 0, 4, signsPr("10", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice39), 0, 4, signsPr("11", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice40), 0, 4, signsPr("2", "6", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice41), 0, 4, signsPr("2", "6", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice42), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice43), 0, 4, signsPr("2", "6", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice44), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice45), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice46), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice47), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice48), 0, 4, signsPr("9", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice49), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice50), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice51), 0, 4, signsPr("9", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice52), 0, 4, signsPr("9", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice53), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice54), 0, 4, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice55), 0, 4, signsPr("-2", "-2", "-2")));


	/*
	 * 56 to 87
	 * 
	 */
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice56), 0, 2, signsPr("13", "14", "15")));
        // Block 2 entries differ from block 1 only in the third constructor argument, 2 instead of
        // 4. The same Advices constructor and signsPr shape are used throughout.
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice57), 0, 2, signsPr("-1", "14", "15")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice58), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice59), 0, 2, signsPr("10", "13", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice60), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice61), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice62), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice63), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice64), 0, 2, signsPr("14", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice65), 0, 2, signsPr("14", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice66), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice67), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice68), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice69), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice70), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice71), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice72), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice73), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice74), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice75), 0, 2, signsPr("15", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice76), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice77), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice78), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice79), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice80), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice81), 0, 2, signsPr("10", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice82), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice83), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice84), 0, 2, signsPr("2", "6", "11")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice85), 0, 2, signsPr("13", "14", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice86), 0, 2, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice87), 0, 2, signsPr("17", "-1", "-1")));

        // Four fixed Persian texts follow in block 2. Because they are literals rather than
        // resource reads, they stay Persian whatever the app language. All four carry sign code
        // "17", and the last one also carries "15".
        advicesList.add(new Advices("اگه این روزا احساس خشم و عصبانیتت در حدی که از کنترلت خارج شده، مشاوره لیوم میتونه بهت کمک کنه", 0, 2, signsPr("17", "-1", "-1")));
        advicesList.add(new Advices("بعضی روزا سریع عصبانی می‌شیم و اطرافیانمون رو ناراحت می‌کنیم. تو این مواقع یک مشاور میتونه کمکمون کنه.", 0, 2, signsPr("17", "-1", "-1")));
        advicesList.add(new Advices("اگه چند وقتیه مدام غر میزنی و اعصاب نداری، هیچی بیشتر از راهنمایی‌های یک مشاور نمی‌تونه کمکت کنه", 0, 2, signsPr("17", "-1", "-1")));
        advicesList.add(new Advices("احساس ناامیدی داری و همش گریه میکنی؟ صحبت با مشاوره لیوم میتونه خیلی بهت کمک کنه", 0, 2, signsPr("17", "15", "-1")));

        // Block 3 starts here with advice88–125. yellowAdvice rebuilds these same 38 resource
        // entries with identical codes and tags, so a change to one of them here must be repeated
        // there to keep the two lists in step.
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice88), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice89), 0, 3, signsPr("14", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice90), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice91), 0, 3, signsPr("5", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice92), 0, 3, signsPr("13", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice93), 0, 3, signsPr("2", "3", "15")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice94), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice95), 0, 3, signsPr("-2", "-2", "-2")));
        // From here on, many block-3 entries take the extra "married" argument. Untagged entries
        // such as advice102, advice103, advice108 and advice109 sit between them, so the tag is
        // set per entry rather than per range.
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice96), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice97), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice98), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice99), 0, 3, signsPr("14", "-1", "-1"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice100), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice101), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        // advice102 is the only entry in the whole list carrying sign code "28".
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice102), 0, 3, signsPr("28", "-1", "-1")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice103), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice104), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice105), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice106), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice107), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice108), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice109), 0, 3, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice110), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice111), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice112), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice113), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice114), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice115), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice116), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice117), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice118), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice119), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice120), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice121), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice122), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice123), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice124), 0, 3, signsPr("-2", "-2", "-2"), "married"));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice125), 0, 3, signsPr("-2", "-2", "-2"), "married"));


        // Four more fixed Persian texts close block 3. Each is tagged "married" and carries codes
        // "14", "5" and "2" in that order.
        advicesList.add(new Advices("دوست داری بچه دار شی ولی از زایمان میترسی؟ یک مشاوره خوب میتونه بهت کمک کنه، یه سر به مشاوره لیوم بزن.", 0, 3, signsPr("14", "5", "2"), "married"));
        advicesList.add(new Advices("تصمیم داری بچه دار شی ولی نگران بارداری و روندشی؟ نگران نباش مشاور لیوم میتونه کمکت کنه.", 0, 3, signsPr("14", "5", "2"), "married"));
        advicesList.add(new Advices("این روزا زمان مناسبی برای بارداریه، اگه تصمیم به بارداری داری، قبلش از مشاوره تغذیه لیوم کمک بگیر.", 0, 3, signsPr("14", "5", "2"), "married"));
        advicesList.add(new Advices("استرس زیاد میتونه روی باروری تأثیر منفی بذاره، از مشاور لیوم کمک بگیر تا بتونی استرست رو کنترل کنی", 0, 3, signsPr("14", "5", "2"), "married"));


        // Block 1 starts at advice126. Every entry from here to the end has "-2" in all three sign
        // slots and no tag.
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice126), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice127), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice128), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice129), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice130), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice131), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice132), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice133), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice134), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice135), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice136), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice137), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice138), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice139), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice140), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice141), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice142), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice143), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice144), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice145), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice146), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice147), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice148), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice149), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice150), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice151), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice151), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice151), 0, 1, signsPr("-2", "-2", "-2")));
        advicesList.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice151), 0, 1, signsPr("-2", "-2", "-2")));


        return advicesList;
    }


    /**
     * Returns one random text from block 3 of the advice set. It builds a fresh local list of the
     * 38 resource entries advice88–125, with the same codes and "married" tags as adviceTexts,
     * shuffles it and reads the text of the first element. The list is never empty, so get(0)
     * always finds an element. Only getText is read, so tagged and untagged texts are equally
     * eligible. The four literal block-3 texts from adviceTexts are not in this pool.
     */
    public String yellowAdvice() {
        List<Advices> advicesList1 = new ArrayList<>();
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice88), 0, 3,
                signsPr("-2", "-2", "-2")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice89), 0, 3,
                signsPr("14", "-1", "-1")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice90), 0, 3,
                signsPr("-2", "-2", "-2")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice91), 0, 3,
                signsPr("5", "-1", "-1")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice92), 0, 3,
                signsPr("13", "-1", "-1")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice93), 0, 3,
                signsPr("2", "3", "15")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice94), 0, 3,
                signsPr("-2", "-2", "-2")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice95), 0, 3,
                signsPr("-2", "-2", "-2")));

        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice96), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice97), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice98), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice99), 0, 3,
                signsPr("14", "-1", "-1"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice100), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice101), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice102), 0, 3,
                signsPr("28", "-1", "-1")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice103), 0, 3,
                signsPr("-2", "-2", "-2")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice104), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice105), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice106), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice107), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice108), 0, 3,
                signsPr("-2", "-2", "-2")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice109), 0, 3,
                signsPr("-2", "-2", "-2")));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice110), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice111), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice112), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice113), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice114), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice115), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice116), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice117), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice118), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice119), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice120), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice121), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice122), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice123), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice124), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));
        advicesList1.add(new Advices(MainActivity.getGlobal().getResources().getString(R.string.advice125), 0, 3,
                signsPr("-2", "-2", "-2"),"married"));


        // Collections.shuffle uses its own default random source, so with 38 candidates each text
        // has a 1 in 38 chance per call. Consecutive calls may return the same text.
        Collections.shuffle(advicesList1);
        return advicesList1.get(0).getText();
    }

    // Packs three sign codes into a list in the given order.
    public List<String> signsPr(String s, String s1, String s2) {
        // A new list is created on every call, so no two Advices entries are given the same list
        // instance from here.
        List<String> list = new ArrayList<>();
        list.add(s);
        list.add(s1);
        list.add(s2);
        return list;
    }


    /**
     * Fills pills with 70 entries numbered 1 to 70. Each pairs resource R.string.pillN, whose
     * suffix N equals the first argument, with a fixed Persian description written inline. A new
     * pill therefore needs the next number and the matching resource together. The descriptions
     * are literals, not resources, so they stay Persian in any language.
     */
    public List<Pill> pillList() {
        pills.add(new Pill(1, MainActivity.getGlobal().getResources().getString(R.string.pill1), "نیازهای روزانه بانوان به ویتامین‌ها و مواد معدنی را برطرف می‌کند و باعث افزایش توان سیستم ایمنی، کمک به درمان کم خونی و کاهش عوارض دوران پساقاعدگی می‌شود"));
        pills.add(new Pill(2, MainActivity.getGlobal().getResources().getString(R.string.pill2), "در عملکرد درست دستگاه ایمنی و عصبی نقش دارند و برای سلامت پوست و ماهیچه‌ها ضروری هستند"));
        pills.add(new Pill(3, MainActivity.getGlobal().getResources().getString(R.string.pill3), "برای تنظیم فعالیت‌های بدن انسان ضروری می‌باشد"));
        pills.add(new Pill(4, MainActivity.getGlobal().getResources().getString(R.string.pill4), "به رشد و استحکام استخوانها از طریق کنترل تعادل و افزایش میزان جذب کلسیم و فسفر و منیزیم کمک می‌کند"));
        pills.add(new Pill(5, MainActivity.getGlobal().getResources().getString(R.string.pill5), "خاصیت آنتی‌اکسیدانی دارد و از بافت‌های بدن در مقابل اثرات مخرب رادیکال آزاد برخی از ترکیب‌های شیمیایی محافظت می‌کند"));
        pills.add(new Pill(6, MainActivity.getGlobal().getResources().getString(R.string.pill6), "مسکن تب‌بر است که در کاهش درد و تب مؤثر است"));
        pills.add(new Pill(7, MainActivity.getGlobal().getResources().getString(R.string.pill7), "برای تسکین دردهای خفیف تا نسبتاً شدید استفاده می‌شود"));
        pills.add(new Pill(8, MainActivity.getGlobal().getResources().getString(R.string.pill8), "تسکین دهنده درد است"));
        pills.add(new Pill(9, MainActivity.getGlobal().getResources().getString(R.string.pill9), "به عنوان ضد درد و تب‌بر مورد استفاده قرار می‌گیرد"));
        pills.add(new Pill(10, MainActivity.getGlobal().getResources().getString(R.string.pill10), "تسکین دهنده درد است"));
        pills.add(new Pill(11, MainActivity.getGlobal().getResources().getString(R.string.pill11), "به عنوان تب‌بر و ضد درد استفاده می‌شود"));
        pills.add(new Pill(12, MainActivity.getGlobal().getResources().getString(R.string.pill12), "برای درمان گرفتگی عضلانی و درد ماهیچه‌ای استفاده می‌شود"));
        pills.add(new Pill(13, MainActivity.getGlobal().getResources().getString(R.string.pill13), "برای درمان تب و درد استفاده می‌شود"));
        pills.add(new Pill(14, MainActivity.getGlobal().getResources().getString(R.string.pill14), "برای تسکین درد، درد قاعدگی، بیماری‌های التهابی مانند روماتیسم مفصلی و تب استفاده می‌شود"));
        pills.add(new Pill(15, MainActivity.getGlobal().getResources().getString(R.string.pill15), "تسکین دهنده درد است"));
        pills.add(new Pill(16, MainActivity.getGlobal().getResources().getString(R.string.pill16), "تب‌بر و ضد درد است"));
        pills.add(new Pill(17, MainActivity.getGlobal().getResources().getString(R.string.pill17), "مسکنی بسیار قوی است که معمولاً برای کاهش دردهای مفصلی برای سالخوردگان تجویز می‌شود"));
        pills.add(new Pill(18, MainActivity.getGlobal().getResources().getString(R.string.pill18), "برای درمان سردرد، درد عضلانی، درد قاعدگی، درد پس از جراحی، تب و زایمان استفاده می‌شود"));
        pills.add(new Pill(19, MainActivity.getGlobal().getResources().getString(R.string.pill19), "مسکن است و کاربرد اصلی آن کاهش یا توقف درد است"));
        pills.add(new Pill(20, MainActivity.getGlobal().getResources().getString(R.string.pill20), "داروی گیاهی و مسکن با اثرات تقویتی می‌باشد"));
        pills.add(new Pill(21, MainActivity.getGlobal().getResources().getString(R.string.pill21), "برای تسکین دردهای شدید به کار می‌رود"));
        pills.add(new Pill(22, MainActivity.getGlobal().getResources().getString(R.string.pill22), "برای درمان سردردهای عروقی مثل میگرن، مشکلات قاعدگی، حملات حاد نقرس است ولی در ایران فقط کاربرد دامپزشکی دارد"));
        pills.add(new Pill(23, MainActivity.getGlobal().getResources().getString(R.string.pill23), "مسکن قوی است و برای درمان دردهای حاد و مزمن به کار می‌رود"));
        pills.add(new Pill(24, MainActivity.getGlobal().getResources().getString(R.string.pill24), "تب‌بر و مسکن است"));
        pills.add(new Pill(25, MainActivity.getGlobal().getResources().getString(R.string.pill25), "برای تسکین دردهای متوسط تا شدید تجویز می‌شود"));
        // Ids 26 to 33 share one description text, as do ids 62 to 64. Such entries differ only by
        // id and resource text.
        pills.add(new Pill(26, MainActivity.getGlobal().getResources().getString(R.string.pill26), "ضد افسردگی است"));
        pills.add(new Pill(27, MainActivity.getGlobal().getResources().getString(R.string.pill27), "ضد افسردگی است"));
        pills.add(new Pill(28, MainActivity.getGlobal().getResources().getString(R.string.pill28), "ضد افسردگی است"));
        pills.add(new Pill(29, MainActivity.getGlobal().getResources().getString(R.string.pill29), "ضد افسردگی است"));
        pills.add(new Pill(30, MainActivity.getGlobal().getResources().getString(R.string.pill30), "ضد افسردگی است"));
        pills.add(new Pill(31, MainActivity.getGlobal().getResources().getString(R.string.pill31), "ضد افسردگی است"));
        pills.add(new Pill(32, MainActivity.getGlobal().getResources().getString(R.string.pill32), "ضد افسردگی است"));
        pills.add(new Pill(33, MainActivity.getGlobal().getResources().getString(R.string.pill33), "ضد افسردگی است"));
        pills.add(new Pill(34, MainActivity.getGlobal().getResources().getString(R.string.pill34), "برای درمان بی‌خوابی و اضطراب مصرف می‌شو"));
        pills.add(new Pill(35, MainActivity.getGlobal().getResources().getString(R.string.pill35), "مسکن و خواب‌آور است"));
        pills.add(new Pill(36, MainActivity.getGlobal().getResources().getString(R.string.pill36), "برای درمان بی‌خوابی استفاده می‌شود و آرام‌بخش است"));
        pills.add(new Pill(37, MainActivity.getGlobal().getResources().getString(R.string.pill37), "برای درمان اختلالات اضطرابی و بی‌خوابی استفاده می‌شود"));
        pills.add(new Pill(38, MainActivity.getGlobal().getResources().getString(R.string.pill38), "در درمان اضطراب و بی‌خوابی مؤثر است"));
        pills.add(new Pill(39, MainActivity.getGlobal().getResources().getString(R.string.pill39), "برای تسکین اضطراب، اختلالات خواب و اختلال هراس تجویز می‌شود"));
        pills.add(new Pill(40, MainActivity.getGlobal().getResources().getString(R.string.pill40), "برای درمان اضطراب یا اختلال ترس استفاده می‌شود"));
        pills.add(new Pill(41, MainActivity.getGlobal().getResources().getString(R.string.pill41), "برای درمان اضطراب، بی‌قراری، تشنج و دردهای بعد از قطع عضو استفاده می‌شود"));
        pills.add(new Pill(42, MainActivity.getGlobal().getResources().getString(R.string.pill42), "برای پیشگیری و درمان تشنج، حمله هراس و بیماری‌های حرکتی مانند بی‌قراری حرکتی تجویز می‌شود و آرام‌بخش است"));
        pills.add(new Pill(43, MainActivity.getGlobal().getResources().getString(R.string.pill43), "برای درمان اختلالات اضطرابی، بی‌خوابی و تشنج فعال استفاده می‌شود"));
        pills.add(new Pill(44, MainActivity.getGlobal().getResources().getString(R.string.pill44), "کاربرد اصلی آن در درمان بی‌خوابی و آرام‌بخش است"));
        pills.add(new Pill(45, MainActivity.getGlobal().getResources().getString(R.string.pill45), "برای از بین بردن اضطراب و نگرانی استفاده می‌شود"));
        pills.add(new Pill(46, MainActivity.getGlobal().getResources().getString(R.string.pill46), "ضد اضطراب، آرام‌بخش و شل‌کننده عضلانی است"));
        pills.add(new Pill(47, MainActivity.getGlobal().getResources().getString(R.string.pill47), "دارای خاصیت ضد اضطراب، ضد تشنج، آرام‌بخشی و شل کننده عضلات اسکلتی است"));
        pills.add(new Pill(48, MainActivity.getGlobal().getResources().getString(R.string.pill48), "خواص ضد اضطرابی و آرام‌بخش دارد"));
        pills.add(new Pill(49, MainActivity.getGlobal().getResources().getString(R.string.pill49), "به عنوان خواب‌آور در درمان کوتاه مدت بی‌خوابی به کار می‌رود"));
        pills.add(new Pill(50, MainActivity.getGlobal().getResources().getString(R.string.pill50), "دارای خواص ضد اضطراب، ضد تشنج، شل کننده عضلات و آرام‌بخشی است"));
        pills.add(new Pill(51, MainActivity.getGlobal().getResources().getString(R.string.pill51), "دارای خواص ضد اضطراب، آرام‌بخش و شل کننده عضلانی است"));
        pills.add(new Pill(52, MainActivity.getGlobal().getResources().getString(R.string.pill52), "دارای اثرات ضد اضطرابی، آرام‌بخش، ضد تشنجی و شل‌کننده عضلانی می‌باشد و در موارد بی‌خوابی نیز استفاده می‌شود"));
        pills.add(new Pill(53, MainActivity.getGlobal().getResources().getString(R.string.pill53), "در درمان بی‌خوابی استفاده می‌شود و دارای اثرات ضد اضطرابی، آرام‌بخش، ضد تشنجی و شل‌کننده عضلانی می‌باشد"));
        pills.add(new Pill(54, MainActivity.getGlobal().getResources().getString(R.string.pill54), "ضد افسردگی است."));
        pills.add(new Pill(55, MainActivity.getGlobal().getResources().getString(R.string.pill55), "ضد افسردگی است."));
        pills.add(new Pill(56, MainActivity.getGlobal().getResources().getString(R.string.pill56), "ضد افسردگی‌های سه حلقه‌ای است."));
        pills.add(new Pill(57, MainActivity.getGlobal().getResources().getString(R.string.pill57), "ضد افسردگی‌های سه حلقه‌ای است."));
        pills.add(new Pill(58, MainActivity.getGlobal().getResources().getString(R.string.pill58), "در درمان کهیر، سرفه، تهوع و استفراغ ناشی از مسافرت یا حرکت، به عنوان یک خواب‌آور ملایم و مسکن آرام به کار می‌رود"));
        pills.add(new Pill(59, MainActivity.getGlobal().getResources().getString(R.string.pill59), "در درمان سرگیجه، تهوع، بیماری مسافرت به‌کار برده می‌شود"));
        pills.add(new Pill(60, MainActivity.getGlobal().getResources().getString(R.string.pill60), "خواب‌آور است"));
        pills.add(new Pill(61, MainActivity.getGlobal().getResources().getString(R.string.pill61), "در کاهش اضطراب و بی‌خوابی بسیار مؤثر است"));
        pills.add(new Pill(62, MainActivity.getGlobal().getResources().getString(R.string.pill62), "خواب آور است"));
        pills.add(new Pill(63, MainActivity.getGlobal().getResources().getString(R.string.pill63), "خواب آور است"));
        pills.add(new Pill(64, MainActivity.getGlobal().getResources().getString(R.string.pill64), "خواب آور است"));
        pills.add(new Pill(65, MainActivity.getGlobal().getResources().getString(R.string.pill65), "برای درمان مشکل بی‌خوابی به کار می‌رود"));
        pills.add(new Pill(66, MainActivity.getGlobal().getResources().getString(R.string.pill66), "برای درمان انواع بی‌خوابی استفاده می‌شود"));
        pills.add(new Pill(67, MainActivity.getGlobal().getResources().getString(R.string.pill67), "آرام‌بخش‌ و خواب‌آور است"));
        pills.add(new Pill(68, MainActivity.getGlobal().getResources().getString(R.string.pill68), "ضد اضطراب است."));
        pills.add(new Pill(69, MainActivity.getGlobal().getResources().getString(R.string.pill69), "خواب‌آور و آرام‌بخش است"));
        pills.add(new Pill(70, MainActivity.getGlobal().getResources().getString(R.string.pill70), "برای تسکین درد و عوارض قاعدگی استفاده می‌شود"));

        return pills;
    }


    /**
     * Offline lists of consultation models, overall mood items and forum avatars,
     * with the methods that fill and return them.
     */
    public List<ModelMoshavere> setOfflineMoshavere(){

        // Five consultation categories with ids 1 to 5 in list order. Each has a Persian title,
        // two colour strings in "#rrggbb" form and a drawable id. Because the field is never
        // cleared, a second call appends ids 1 to 5 again.
        modelMoshaveres.add(new ModelMoshavere(1,"روانشناسی","#509cda","#bbdefa"
                , R.drawable.psyco_psyco));
        modelMoshaveres.add(new ModelMoshavere(2,"قاعدگی","#f66387","#ffcdd2"
                , R.drawable.psyco_period));
        modelMoshaveres.add(new ModelMoshavere(3,"تغذیه","#17bd79","#b2dfdc"
                , R.drawable.psyco_food));
        modelMoshaveres.add(new ModelMoshavere(4,"بارداری","#f39c12","#ffe0b2"
                , R.drawable.psyco_prag));
        modelMoshaveres.add(new ModelMoshavere(5,"رابطه جنسی","#8678e6","#d2c6ec"
                , R.drawable.psyco_sex));
        return modelMoshaveres;
    }
    /**
     * Seven overall items with ids 1 to 7, each tied to one drawable. On the first call, index
     * equals id minus 1 (index 3 holds id 4). A second call appends ids 1 to 7 again, so that
     * relation no longer holds past index 6.
     */
    public List<overallItem> setOverallPicList(){
        overallItems.add(new overallItem(1,R.drawable.depresed));
        overallItems.add(new overallItem(2,R.drawable.anger));
        overallItems.add(new overallItem(3,R.drawable.sad));
        overallItems.add(new overallItem(4,R.drawable.happy));
        overallItems.add(new overallItem(5,R.drawable.tired));
        overallItems.add(new overallItem(6,R.drawable.sick));
        overallItems.add(new overallItem(7,R.drawable.emoji_relx));
        return overallItems;
    }
    /**
     * Nineteen forum avatars. Each gets a drawable, the number 2, the string ".." and an id string
     * from "1" to "19" in list order. The ids are strings, so a numeric comparison against them
     * needs a parse first.
     */
    public List<avatar_list> ForumAvatars(){
        avatarListTallar.add( new avatar_list(R.drawable.girl_circle_banafsh,2,"..","1"));

        avatarListTallar.add( new avatar_list(R.drawable.girl_circle_golden,2,"..","2"));

        avatarListTallar.add( new avatar_list(R.drawable.girl_d_circle_red,2,"..","3"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_d_cricle_white,2,"..","4"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_d_circle_yellow,2,"..","5"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_e_circle_banafsh,2,"..","6"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_e_circle_golden,2,"..","7"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_e_circle_red,2,"..","8"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_e_circle_white,2,"..","9"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_f_circle_banafsh,2,"..","10"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_f_circle_golden,2,"..","11"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_f_circle_red,2,"..","12"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_f_circle_white,2,"..","13"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_f_circle_yellow,2,"..","14"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_g_circle_banafsh,2,"..","15"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_g_circle_golden,2,"..","16"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_g_circle_red,2,"..","17"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_g_circle_white,2,"..","18"));
        avatarListTallar.add( new avatar_list(R.drawable.girl_g_circle_yellow,2,"..","19"));
        return avatarListTallar;
    }





    public List<Hobbies_V2> gamesList() {
        // Both game tiles pass -1 first, type "game" and icon names as plain strings
        // ("meditation", "badkonak") rather than drawable ids. The first tile reads
        // R.string.breathing in three argument positions, so editing that one resource changes all
        // three values together.
        modelGames.add(new Hobbies_V2(-1, 10, "meditation", 0, 0, 0,
                1, 0,
                MainActivity.getGlobal().getResources()
                        .getString(R.string.breathing),
                MainActivity.getGlobal().getResources().getString(R.string.breathing),
                "#breathing", null, "", "game", 0,
                MainActivity.getGlobal().getResources().getString(R.string.breathing),
                0));

        // The second tile takes its text from R.string.Balonia, the link "#ballon" and a fixed
        // Persian last text. The second constructor argument is 1 here and 10 in the tile above.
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

    // the article menu's own tiles (PDF articles, book wish list), opened by their "#..." link in RelEItem
    public List<Hobbies_V2> articleListV2() {
        // Two tiles, numbered 2231 and 2232, linked "#ARTICLE" and "#WISH". Both use the icon name
        // "ic_book_entertain" and type "article". Each repeats its Persian caption in the
        // description and the final text position, and none of the text comes from resources.
        articleModelListV2.add(new Hobbies_V2(-1, 2231, "ic_book_entertain", 0, 0, 0,
                1, 0, "مقالات", "مقالات آموزشی سلامت بانوان", "#ARTICLE", null, "", "article", 0,
                "مقالات آموزشی سلامت بانوان", 0));
        articleModelListV2.add(new Hobbies_V2(-1, 2232, "ic_book_entertain", 0, 0, 0,
                1, 0, "کتاب\u200cها", "کتاب\u200cهایی که دوست داری بخونی", "#WISH", null, "", "article", 0,
                "کتاب\u200cهایی که دوست داری بخونی", 0));
        return articleModelListV2;
    }

    /**
     * Fills modelTools with eight tool tiles. Their first numbers are 1, 2, 3, 4, 6, 7, 8 and 10,
     * and their second numbers run from 2203 to 2230. Each tile also has an icon name, a resource
     * title, a "#..." link and a fixed Persian line. The last argument is 1 for the first four
     * tiles and 0 for the other four.
     */
    public List<Hobbies_V2> toolsList(int cat) {

        // Icons are passed as name strings such as "report_icon" rather than R.drawable ids, so a
        // renamed drawable is not caught at compile time here.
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

        // Numbers 5 and 9 are absent, so the first argument cannot serve as a list index:
        // positions run 0 to 7 while numbers run 1 to 10.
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
     * Six preset reminders keyed "sport", "fruit", "sleep", "water", "mobile" and "book" in that
     * order, with first arguments 5, 4, 6, 1, 7 and 2, so list order differs from number order.
     * Each has a fixed HH:mm time, a fixed date string, two colour strings without the leading '#'
     * used elsewhere in this class, and a description from R.string.RemiderDesc1–6.
     */
    public List<ReminderData> listReminderGeneralDatas() {
        // The title is read through getResources().getString, while the description uses getString
        // on the context directly. Both calls return the same resource text.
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

        // This last preset repeats one colour string in both colour slots and uses a date string
        // different from the other five.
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
     * Four before-period signs with ids 1 to 4 and codes "11" to "14". Across the five sign
     * builders, ids run from 1 to 30. Each code's tens digit matches the group (1 before, 2 now, 3
     * psychic, 4 secretions, 5 other), and its units digit counts from 1 within the group. For
     * example, id 8 is the fourth now sign, code "24".
     */
    public List<ModelSign> setBeforePeriodSign() {

        // The second argument is a plain string key, the third is 0 for every sign, and the fifth
        // is the group tag used by all entries of this builder.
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

    /**
     * Eight signs tagged "now", with ids 5 to 12 and codes "21" to "28".
     */
    public List<ModelSign> setNowPeriodSign() {
        nowPeriods.add(new ModelSign(5, "porkhabi", 0,
                MainActivity.getGlobal()
                        .getResources().getString(R.string.Sleepiness),
                "now", "21"));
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
        // This entry reuses the key "eshal" from id 11 with a different resource text. Ids and
        // codes are unique across all five builders, but these keys are not: "deldard" and
        // "dardsineh" also appear in two groups, and "afsorde" appears twice among the psychic
        // signs.
        nowPeriods.add(new ModelSign(12, "eshal", 0,
                MainActivity.getGlobal()
                        .getResources()
                        .getString(R.string.Constipation), "now",
                "28"));

        return nowPeriods;
    }


    /**
     * Seven psychic signs, ids 13 to 19, codes "31" to "37", all tagged "psychic".
     */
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
        signPsychics.add(new ModelSign(18, "afsorde", 0,
                MainActivity.getGlobal().getResources().getString(R.string.DesireAlone),
                "psychic", "36"));
        signPsychics.add(new ModelSign(19,
                "kaheshegensi", 0,
                MainActivity.getGlobal().getResources().getString(R.string.DecreasedLibido), "psychic", "37"));
        return signPsychics;
    }

    /**
     * Seven secretion signs, ids 20 to 26, codes "41" to "47", all tagged "secretions". The list
     * field's capitalised name does not change how it is filled.
     */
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

    /**
     * Four signs tagged "other", ids 27 to 30, codes "51" to "54", closing the 1–30 id range.
     */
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
     * Loads notification texts for the current language: Setting.isEnLang() selects the English or
     * the Persian set, eight texts each. Three are tagged "PR", three "FR" and two "PMS". setText
     * reads this list by tag, so this method must run first; CreateNotifModel calls it before any
     * setText. Each call appends another eight, and since every text is duplicated equally, the
     * pick in setText stays uniform.
     */
    public List<NotifModel> notifText() {
        // The language is read once per call. Texts already loaded stay in their language on this
        // instance even if the setting changes later.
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
     * Inserts rows for the three custom kinds "PRCustom", "FRCustom" and "PMSCustom", with empty
     * text and the same colours CreateNotifModel gives them, then calls updateNotifs. Each
     * InsertNotif opens and closes its own database helper, so three inserts mean three open/close
     * cycles before the update runs.
     */
    public void insertNotifUpdate(Context context) {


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
     * Hands the shared notifModels list to DataBaseAccess.setNotifList, then opens the database
     * and runs one UPDATE per entry in that list. The statement has no WHERE clause, so each pass
     * sets ColTime to '1' on every row of tbl_Notif. Passes after the first write the same value
     * again, and with an empty list no update runs.
     */
    public void updateNotifs(Context context) {


        // setNotifList receives the instance list itself. Whatever that list holds after the call
        // decides how many update passes follow.
        new DataBaseAccess().setNotifList(context, notifModels);
        mDataBase dataBase = new mDataBase(context);
        // Every method in this class that touches the database calls createDB on a new mDataBase
        // before getting the writable database.
        dataBase.createDB();
        for (int i = 0; i < notifModels.size(); i++) {

            String sql = "UPDATE tbl_Notif SET " + mDataBase.ColTime + " = '1'";
            dataBase.getWritableDatabase().execSQL(sql);

        }

        // Closes the helper opened above. getWritableDatabase is fetched inside the loop on each
        // pass and released only here.
        dataBase.close();

    }




    /**
     * Builds and stores the ten default notification rows. "PR", "FR" and "PMS" and their "2"
     * copies each get a random text of their kind. "hunderedPercentF" gets a fixed English or
     * Persian line with "10:30" as its third argument, and the three custom kinds get empty text.
     * Every entry is inserted through InsertNotif. Because notifModels is never cleared, a second
     * call appends ten more and the loop inserts all twenty, writing the first ten again.
     */
    public List<NotifModel> CreateNotifModel(Context context){
        // Must come before the setText calls below. With notifModelsText still empty, setText
        // would find no candidates and fail.
        notifText();

        this.notifModels.add(new NotifModel(-1,"PR","1", setText("PR"),"0","#f66387","#ffffff","#ffffff",0,R.drawable.girl_f_golden));
        this.notifModels.add(new NotifModel(-1,"FR","1", setText("FR"),"0","#ffbf32","#000000","#000000",0,R.drawable.girl_f_white));
        this.notifModels.add(new NotifModel(-1,"PMS","1", setText("PMS"),"0","#9999ff","#ffffff","#ffffff",0,R.drawable.girl_f_banafsh));

        // Each "2" copy draws its own random text, so PR and PR2 may get the same line or
        // different ones. FR2 also differs from FR in its third colour string.
        this.notifModels.add(new NotifModel(-1,"PR2","1", setText("PR"),"0","#f66387","#ffffff","#ffffff",0,R.drawable.girl_f_golden));
        this.notifModels.add(new NotifModel(-1,"FR2","1", setText("FR"),"0","#ffbf32","#000000","#ffffff",0,R.drawable.girl_f_white));
        this.notifModels.add(new NotifModel(-1,"PMS2","1", setText("PMS"),"0","#9999ff","#ffffff","#ffffff",0,R.drawable.girl_f_banafsh));

        // This text is chosen by Setting.isEnLang() when the row is built, not taken from
        // notifModelsText. It is stored in whichever language was active at creation.
        this.notifModels.add(new NotifModel(-1,"hunderedPercentF","10:30"
                , Setting.isEnLang()?"You have the best chance of getting pregnant today":"امروز بیشترین شانس باردار شدنت وجود داره"
                ,"0","#95d23a","#000000","#000000",0,R.drawable.girl_e_yellow));

        // FRCustom and PMSCustom pass 0 as the last argument where every other row passes a
        // drawable id.
        this.notifModels.add(new NotifModel(-1,"PRCustom","1", "","0","#f66387","#ffffff","#ffffff",0,R.drawable.girl_f_golden));
        this.notifModels.add(new NotifModel(-1,"FRCustom","1", "","0","#ffbf32","#000000","#000000",0,0));
        this.notifModels.add(new NotifModel(-1,"PMSCustom","1", "","0","#9999ff","#ffffff","#ffffff",0,0));

        // Inserts one row per entry, each through its own helper open and close, so ten entries
        // mean ten separate inserts.
        for (int i=0;i<this.notifModels.size();i++) {
            InsertNotif(context,this.notifModels.get(i));
        }

        return this.notifModels;
    }


    // picks a random text among the texts stored for the given notification name
    public String setText(String name){
        // Cleared first so texts collected for the previous name do not stay in the pool.
        strings.clear();

        // Matching is exact and case-sensitive, so "PR" collects only texts tagged "PR", not those
        // tagged "PMS". With one Persian or English set loaded, "FR" yields three candidates and
        // "PMS" two.
        for (int i = 0; i < notifModelsText.size(); i++) {
            if (notifModelsText.get(i).getName().equals(name)) {
                strings.add(notifModelsText.get(i).getText());
            }
        }
        // nextInt(n) returns 0 to n-1, so three candidates give index 0, 1 or 2. If no text
        // carries the name, for example when notifText has not run, the size is 0 and nextInt
        // throws IllegalArgumentException.
        Random r = new Random();
        int i1 = r.nextInt(strings.size());
        return strings.get(i1);
    }

    /**
     * Writes the value passed as column into the ColDesc column of every tbl_Notif row whose
     * ColTitle equals notifID exactly. When notifID names no row, nothing changes.
     */
    public void UpdatePeriodNotif(Context context,String column,String notifID) {
        mDataBase mdb = new mDataBase(context);
        mdb.createDB();
        // Table and column names come from mDataBase constants and are concatenated into the SQL.
        // Only the two values are placeholders, so quotes inside the text are stored as typed.
        String sql = "UPDATE tbl_Notif SET "+ mDataBase.ColDesc +" = ? WHERE "+ mDataBase.ColTitle +" = ?";
        mdb.getWritableDatabase().execSQL(sql, new Object[]{column, notifID});
        mdb.close();
        ArrayList<NotifModel> notifModels = new ArrayList<>();
        new DataBaseAccess().setNotifList(context,notifModels);
    }

    /**
     * Switches a family of notification rows by writing "1" or "0", from the boolean, into
     * ColTime. It passes the shared notifModels list to DataBaseAccess.setNotifList, then updates
     * each listed name that contains notifID. notifID "PR" touches "PR", "PR2" and "PRCustom" but
     * not "PMS"; "FR" leaves "hunderedPercentF" alone. A name listed twice is updated twice with
     * the same value.
     */
    public void UpdatePeriodNotifOFF(Context context,boolean column,String notifID) {
        mDataBase mdb = new mDataBase(context);
        mdb.createDB();

        // true becomes "1" and false "0", the same text values that updateNotifs writes as '1'.
        String value=(column)? "1": "0";
        new DataBaseAccess().setNotifList(context,notifModels);
        for (int i=0;i<notifModels.size();i++) {
            // contains rather than equals is what extends one ID to its numbered and custom
            // variants. A one-letter ID such as "P" would match PR, PMS and hunderedPercentF rows
            // alike.
            if (notifModels.get(i).getName().contains(notifID)){
                String sql = "UPDATE tbl_Notif SET "+ mDataBase.ColTime +" = ? WHERE "+ mDataBase.ColTitle +" = ?";
                mdb.getWritableDatabase().execSQL(sql, new Object[]{value, notifModels.get(i).getName()});
            } }
        mdb.close();
    }

    /**
     * Copies ten fields of the model into a ContentValues keyed by mDataBase column constants and
     * inserts one row into tbl_Notif. Both dbResults callbacks have empty bodies, so nothing is
     * reported back to the caller. The helper is opened and closed around this single insert.
     */
    public void InsertNotif(Context context,NotifModel notifModel){
        mDataBase mdb = new mDataBase(context);
        mdb.createDB();

        ContentValues cv = new ContentValues();
        cv.put(mDataBase.ColNotifKey, notifModel.getNotifId());
        cv.put(mDataBase.ColTitle, notifModel.getName());
        cv.put(mDataBase.ColDate, notifModel.getDate());
        cv.put(mDataBase.ColTime, notifModel.getTime());
        cv.put(mDataBase.ColDesc, notifModel.getText());
        cv.put(mDataBase.ColbgColor, notifModel.getBgColor());
        cv.put(mDataBase.ColDescColor, notifModel.getTxtDescColor());
        cv.put(mDataBase.ColHeaderColor,notifModel.getTxtHeadColor());
        cv.put(mDataBase.ColSmallIcon, notifModel.getSmallIcon());
        cv.put(mDataBase.ColLargeIcon, notifModel.getLargeIcon());

        mdb.insert("tbl_Notif", cv, new dbResults() {
            @Override
            public void onSuccessed() {

            }

            @Override
            public void onError() {

            }
        });
        mdb.close();

    }


    /**
     * Builds the 14-question diagnosis quiz from resources question1–question14, with answer texts
     * answerNqM and advice texts adviceNqM. Each modelAnswer gets its answer text, advice text,
     * false, an integer and false; in question 1 the integers are 70, 20, 0 and 10, adding to 100.
     * Questions hold two to four answers. They are appended to the shared modelQuestions, so a
     * repeat call on one instance returns 28 questions.
     */
    public List<ModelQuestions> QuestionDiagnosis(){
            modelAnswers=new ArrayList<>();
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q1),MainActivity.getGlobal().getResources().getString(R.string.advice1Q1),false,70,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q1),MainActivity.getGlobal().getResources().getString(R.string.advice2Q1),false,20,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer3q1),MainActivity.getGlobal().getResources().getString(R.string.advice3Q1),false,0,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer4q1),MainActivity.getGlobal().getResources().getString(R.string.advice4Q1),false,10,false));

            modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question1),modelAnswers));

        // A new list rather than clear(): the list given to question 1 stays as built while
        // question 2's answers go into this one.
        modelAnswers=new ArrayList<>();
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q2),MainActivity.getGlobal().getResources().getString(R.string.advice1Q2),false,5,false));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q2),MainActivity.getGlobal().getResources().getString(R.string.advice2Q2),false,40,false));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer3q2),MainActivity.getGlobal().getResources().getString(R.string.advice3Q2),false,50,false));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer4q2),MainActivity.getGlobal().getResources().getString(R.string.advice4Q2),false,5,false));

        modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question2),modelAnswers));

        // Questions 3, 4, 6, 7, 8, 9 and 13 have two answers each; questions 1, 2 and 14 have
        // four.
        modelAnswers=new ArrayList<>();
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q3),MainActivity.getGlobal().getResources().getString(R.string.advice1Q3),false,80,false));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q3),MainActivity.getGlobal().getResources().getString(R.string.advice2Q3),false,20,false));

        modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question3),modelAnswers));

        modelAnswers=new ArrayList<>();
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q4),MainActivity.getGlobal().getResources().getString(R.string.advice1Q4),false,70,false));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q4),MainActivity.getGlobal().getResources().getString(R.string.advice2Q4),false,30,false));

        modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question4),modelAnswers));

            modelAnswers=new ArrayList<>();
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q5),MainActivity.getGlobal().getResources().getString(R.string.advice1Q5),false,35,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q5),MainActivity.getGlobal().getResources().getString(R.string.advice2Q5),false,60,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer3q5),MainActivity.getGlobal().getResources().getString(R.string.advice3Q5),false,5,false));

            modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question5),modelAnswers));

            modelAnswers=new ArrayList<>();
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q6),MainActivity.getGlobal().getResources().getString(R.string.advice1Q6),false,80,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q6),MainActivity.getGlobal().getResources().getString(R.string.advice2Q6),false,20,false));

            modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question6),modelAnswers));

            modelAnswers=new ArrayList<>();
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q7),MainActivity.getGlobal().getResources().getString(R.string.advice1Q7),false,80,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q7),MainActivity.getGlobal().getResources().getString(R.string.advice2Q7),false,20,false));

            modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question7),modelAnswers));

        modelAnswers=new ArrayList<>();
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q8),MainActivity.getGlobal().getResources().getString(R.string.advice1Q8),false,80,false));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q8),MainActivity.getGlobal().getResources().getString(R.string.advice2Q8),false,20,false));

        modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question8),modelAnswers));


        modelAnswers=new ArrayList<>();
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q9),MainActivity.getGlobal().getResources().getString(R.string.advice1Q9),false,60,false));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q9),MainActivity.getGlobal().getResources().getString(R.string.advice2Q9),false,40,false));

        modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question9),modelAnswers));

            modelAnswers=new ArrayList<>();
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q10),MainActivity.getGlobal().getResources().getString(R.string.advice1Q10),false,5,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q10),MainActivity.getGlobal().getResources().getString(R.string.advice2Q10),false,40,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer3q10),MainActivity.getGlobal().getResources().getString(R.string.advice3Q10),false,45,false));

            modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question10),modelAnswers));

            modelAnswers=new ArrayList<>();
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q11),MainActivity.getGlobal().getResources().getString(R.string.advice1Q11),false,60,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q11),MainActivity.getGlobal().getResources().getString(R.string.advice2Q11),false,40,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer3q11),MainActivity.getGlobal().getResources().getString(R.string.advice3Q11),false,45,false));

            modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question11),modelAnswers));

            modelAnswers=new ArrayList<>();
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q12),MainActivity.getGlobal().getResources().getString(R.string.advice1Q12),false,35,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q12),MainActivity.getGlobal().getResources().getString(R.string.advice2Q12),false,30,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer3q12),MainActivity.getGlobal().getResources().getString(R.string.advice3Q12),false,35,false));

            modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question12),modelAnswers));

            modelAnswers=new ArrayList<>();
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q13),MainActivity.getGlobal().getResources().getString(R.string.advice1Q13),false,50,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q13),MainActivity.getGlobal().getResources().getString(R.string.advice2Q13),false,30,false));

            modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question13),modelAnswers));


            modelAnswers=new ArrayList<>();
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q14),MainActivity.getGlobal().getResources().getString(R.string.advice1Q14),false,15,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q14),MainActivity.getGlobal().getResources().getString(R.string.advice2Q14),false,5,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer3q14),MainActivity.getGlobal().getResources().getString(R.string.advice3Q14),false,45,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer4q14),MainActivity.getGlobal().getResources().getString(R.string.advice4Q14),false,35,false));

            modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question14),modelAnswers));

            // Returns the shared field, the same object that QuestionPrevent returns.
            return modelQuestions;

    }






    private List<Integer> suggests() {
        List<Integer> item=new ArrayList<>();
        item.add(0);
        return item;
    }


    /**
     * Returns a fresh list of three rules on each call, each with a resource title, a fixed
     * Persian body and an icon; the last two rules share one icon. The list is local, so repeated
     * calls do not accumulate entries.
     */
    public List<ModelRules> Rules() {
        List<ModelRules> modelRules=new ArrayList<>();
          // The body is Persian literals joined at compile time. Only the titles come from
          // resources, so titles follow the locale while bodies stay Persian.
          modelRules.add(new ModelRules(
                  MainActivity.getGlobal().getResources().getString(R.string.IntellectualPropertyRights)
                  ,
                  "تمامی حقوق و منافع اپلیکیشن لیوم" +
                          "  متعلق به تیم لیوم می باشد و هر گونه کپی برداری از محصول و محتوی اختصاصی و یا استفاده از " +
                          "اسم و مشخصات خلاف قانون بوده و پیگرد قانونی دارد",
                  R.drawable.intellectual));
        modelRules.add(new ModelRules(
                MainActivity.getGlobal().getResources().getString(R.string.RulesOfForun),
                "توییتر دخترونه یک تریبون برای بانوان عزیز است که میتوانند سوالات و صحبت هایی با موضوعاتی مربوط به بانوان مطرح کنند. هرگونه نظر و توییت مربوط به موضوعاتی نظیر :\u200c سیاسی , توهین به ادیان , توهین به دیگر فرهنگ ها و تبلیغات ممنوع بوده و مسئولیت آن به عهده خود کاربر است.",
                R.drawable.ic_talar));
        modelRules.add(new ModelRules(
                MainActivity.getGlobal().getResources().getString(R.string.ConfirmContent),
                "تمامی محتوای تولید شده که در توییتر دخترونه منتشر میشوند بر عهده کابران میباشد",
                R.drawable.ic_talar));
        return modelRules;
    }




    /**
     * Builds the 15-question prevention quiz from question15–question29. Its answers use a longer
     * modelAnswer constructor whose last argument is an int array; several answers carry {-1}, and
     * some have an empty advice string. It resets modelAnswers before each question and appends to
     * the shared modelQuestions, so a fresh instance returns 15 questions but returns 29 after
     * QuestionDiagnosis, diagnosis questions first.
     */
    public List<ModelQuestions> QuestionPrevent() {
        modelAnswers = new ArrayList<>();

        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent1q1),
                "",
                false,
                70,false,
                new int[]{-1}));
        // The int arrays are passed exactly as written; this builder neither sorts nor checks
        // them.
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent2q1),
                MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent2q1),
                false,
                20,false,
                new int[]{2,5,10,9,11,0,12,7,13,14}));

        // Resource numbering continues from question15, after the diagnosis quiz's
        // question1–question14.
        modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question15),modelAnswers));

        modelAnswers=new ArrayList<>();
        // Answers labelled with the shared R.string.yes and R.string.no texts recur across many
        // questions. Within each question only the advice text, the integer and the array tell
        // them apart.
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.yes),
                MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q2),
                false,
                5,false,
                new int[]{2,5,10,9,11,0,12,7,8,3,13,14}));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.no),
                ""
                ,false,
                40,false,new int[]{-1}));

        modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question16),modelAnswers));

        modelAnswers=new ArrayList<>();
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.yes),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q3),
                        false, 80,false,
                        new int[]{2,5,10,9,11,0,12,7,13,14}));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.no),"",
                        false, 20,false,
                        new int[]{-1}));

        modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question17),modelAnswers));

        modelAnswers=new ArrayList<>();
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent1q4),
                MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q4),
                false, 70,false,
                new int[]{-1}));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent2q4),
                MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent2q4),
                false, 30,false,
                new int[]{-1}));

        modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question18),modelAnswers));


        modelAnswers=new ArrayList<>();
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.yes),
                MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q5),
                        false, 35,false,
                        new int[]{4,3,1,6}));
                // Question 19 has three answers. The third uses the answer_Prevent3q5 text, which
                // is also the third answer of questions 20, 21, 25 and 29.
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.no),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent2q5),
                        false, 60,false,
                        new int[]{2,5,11,9,12,0,12,7,8,13,14}));
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent3q5),
                        "",
                        false, 60,false,
                        new int[]{-1}));
                modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question19),modelAnswers));


                modelAnswers=new ArrayList<>();
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent1q6),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q6),
                        false, 80,false,
                        new int[]{5, 0, 9, 10,0,11,4,8,1,6,3}));
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent2q6),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent2q6),
                        false, 20,false,
                        new int[]{2,10,12,7}));
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent3q5),
                        "",
                        false, 20,false,
                        new int[]{-1}));
                modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question20),modelAnswers));

                modelAnswers=new ArrayList<>();
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent1q7),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q7),
                        false, 80,false,
                        new int[]{2,5,10,9,4,1,6}));
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent2q7),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent2q7),
                        false, 20,false,
                        new int[]{11,0,12,8,3,13,14}));
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent3q5),
                        "",
                        false, 20,false,
                        new int[]{-1}));
                modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question21),modelAnswers));

                modelAnswers=new ArrayList<>();
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent1q8),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q8),
                        false, 80,false,
                        new int[]{2,5,10, 9,11, 0, 12, 7,8,1,6}));
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent2q8),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent2q8),
                        false, 20,false,
                        new int[]{3,4}));
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent3q8),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent3q8),
                        false, 20,false,
                        new int[]{0,12,14}));

                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent4q8),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent4q8),
                        false, 20,false,
                        new int[]{2,5,10,9,11,0,12,7,4,9,8,1,6,3}));
                modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question22),modelAnswers));



                modelAnswers=new ArrayList<>();
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent1q9),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1_2q9),
                        false, 60,false,
                        new int[]{0,1,2,3,5,6,7,8,9,10,11,12}));

                // The first two answers of question 23 share advice_Prevent1_2q9 and differ only
                // in answer text, integer and array.
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent2q9),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1_2q9),
                        false, 40,false,
                        new int[]{2,5}));

                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent3q9),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent3q9),
                        false, 40,false,
                        new int[]{2,5}));

                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent4q9),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent4q9),
                        false, 40,false,
                        new int[]{-1}));

                modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question23),modelAnswers));


                modelAnswers=new ArrayList<>();
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent1q10),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q10),
                        false, 5,false,
                        new int[]{2,5,10,9,11,0,12,7,13,14}));

                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent2q10),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent2q10),
                        false, 45,false,
                        new int[]{2,5, 10,9,11,0, 12, 7,1,3,13,14}));

                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent3q10),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent3q10),
                        false, 45,false,
                        new int[]{4}));

                // The fourth answer of question 24 reuses the answer_Prevent4q9 text from question
                // 23, paired with its own advice string.
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent4q9),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent4q10),
                        false, 45,false,
                        new int[]{-1}));

                modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question24),modelAnswers));



                modelAnswers=new ArrayList<>();
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.yes),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q11),
                        false, 15,false,
                        new int[]{12,4,8,1,6,3}));

                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.no),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent2q11),
                        false, 5,false,
                        new int[]{2,5,10,9,11,0,12,7,13}));

                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent3q5),
                        "",
                        false, 20,false,
                        new int[]{-1}));

                modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question25),modelAnswers));



                modelAnswers=new ArrayList<>();
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.yes),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q12),
                        false, 35,false,
                        new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8,10,12}));

                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.no),
                        "",
                        false, 35,false,
                        new int[]{-1}));


                modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question26),modelAnswers));





                modelAnswers=new ArrayList<>();
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.yes),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q13),
                        false, 50,false,
                        new int[]{2,5,10,9,11,0,12,7,4,8,1,6,3}));
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.no),
                        "",
                        false, 30,false,
                        new int[]{-1}));


                modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question27),modelAnswers));


                modelAnswers=new ArrayList<>();
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent1q14),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q14),
                        false, 15,false,
                        new int[]{2,5,10,9,11, 7, 4, 1,6,3}));

                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent2q14),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent2q14),
                        false, 5,false,
                        new int[]{2,5}));
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent3q14),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent3q14),
                        false, 45,false,
                        new int[]{2,5,10,9,11,0,12,0}));
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent4q14),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent4q14),
                        false, 35,false,
                        new int[]{4,1}));

                modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question28),modelAnswers));


                modelAnswers=new ArrayList<>();
                // Question 29, the last one, has three answers with integers 60, 40 and 20.
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.yes),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1q15),
                        false, 60,false,
                        new int[]{4,8,1}));
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.no),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent2q15),
                        false, 40,false,
                        new int[]{2,5,10,9,11,0,12,7,13,14}));
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent3q5),
                        "",
                        false, 20,false,new int[]{-1}));


                modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question29),modelAnswers));




        return modelQuestions;
    }



    /**
     * Returns a fresh list of entertainment menu tiles, filtered by the language stored in
     * mLocalData. Any language other than "en" adds video and tools tiles, plus the online-class
     * tile when showOnlineClass is true. Game and article tiles are always added, and a
     * no-argument Hobbies_V2 always closes the list. "en" yields 3 items; another language yields
     * 5 without online class and 6 with it, ordered online class, video, game, tools, article,
     * blank.
     */
    public List<Hobbies_V2> getEntertainmentList(Context context, boolean showOnlineClass) {
        // Read on every call, so a language change takes effect the next time the list is built.
        String language=mLocalData.getLanguage(context);
        List<Hobbies_V2> item=new ArrayList<>();

        // The language check applies here too, so showOnlineClass alone cannot add the
        // online-class tile under "en".
        if (showOnlineClass && !language.equals("en"))
        {

            item.add(new Hobbies_V2(1,"online_class",0,0,0,
                    0,0,"کالج اختصاصی لیوم","",
                    "","","","package",
                    0,"0","subtraction"));
    }

        if(!language.equals("en"))
        {
        item.add(new Hobbies_V2(1,
                "video_main",
                0,0,0
                ,0,0,
                "ویدئو آموزشی",
                "",
                "","","",
                "video",0,"0",
                "ic_video_entertain"));

    }


        // The game tile is the only one titled from a string resource; the other tiles use fixed
        // Persian titles.
        item.add(new Hobbies_V2(1,
                "game_main",0,0,0
                ,0,0,
                MainActivity.getGlobal().getResources().getString(R.string.game),"",
                "","","","game",0,"0",
                "ic_game_entertain"));

        if(!language.equals("en"))
        {
        item.add(new Hobbies_V2(1,
                "tools_optimized",0,0,0
                ,0,0,
                "ابزار","",
                "","","","tools",0,"0",
                ""));
}

        item.add(new Hobbies_V2(1,"article_main",0,0,0,0,0,
                "مقالات","","","","","article",0,"0","ic_book_entertain"));

        // Appended on every path, so the returned list is never empty and its last element is
        // always this no-argument Hobbies_V2.
        Hobbies_V2 item2=new Hobbies_V2();
        item.add(item2);
        return item;
    }

    /**
     * Returns step-by-step Persian instructions with English setting names in parentheses, chosen
     * by key. "xia", "hua" and "sam" each have their own text, and any other key falls to the
     * default. Each text lists sections numbered ".1", ".2" and so on. Matching is exact and
     * case-sensitive, so "Sam" gets the default text, and a null key throws NullPointerException
     * because a switch on a String calls hashCode first.
     */
    public String getDifficult(String key)
    {
        // Every case, default included, assigns temp before break, which is why the return
        // compiles without an initial value.
        String temp;

        switch (key) {
            case "xia":
                temp = ".1\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "قسمت برنامه‌ها رو انتخاب کن (app)\n" +
                        "حالا وارد مدیریت برنامه‌ها شو (manage app)\n" +
                        "لیوم رو انتخاب کن\n" +
                        "1) تیک شروع خودکار رو فعال کن (auto start)\n" +
                        "2) به قسمت سایر مجوز ها برو (other permission)\n" +
                        "آغاز در پس زمینه رو انتخاب کن (start in background)\n" +
                        "بعد تأیید و قبولش کن (accept)\n" +
                        "\n" +
                        ".2\n" +
                        "باطری و عملکرد رو انتخاب کن (battery & performance)\n" +
                        "محافظ باتری رو خاموش کن (battery saver)\n" +
                        "باتری و عملکرد رو انتخاب کن (battery & performance)\n" +
                        "محافظ باتری برنامه رو انتخاب کن (app battery saver)\n" +
                        "لیوم رو بدون محدودیت کن (unlimited)\n" +
                        "\n" +
                        ".3\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "قسمت برنامه‌ها رو انتخاب کن (app)\n" +
                        "حالا وارد مدیریت برنامه‌ها شو (manage app)\n" +
                        "بعد سایر مجوزها گزینه همه موارد رو قبول کن (other permissions)";

                break;
            case "hua":
                temp = ".1\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "حالا قسمت باتری رو انتخاب کن (battery)\n" +
                        "تو این قسمت راه اندازی رو انتخاب کن (app lunch)\n" +
                        "حالا لیوم رو غیرمجاز کن و بذار (run in background) فعال باشه\n" +
                        "\n" +
                        ".2\n" +
                        "به تنظیمات برو (setting)\n" +
                        "قسمت باتری رو انتخاب کن (battery)\n" +
                        "حالت ذخیره نیرو رو خاموش کن (power saving mode)\n" +
                        "\n" +
                        ".3\n" +
                        "به تنظیمات برو (setting)\n" +
                        "قسمت باتری رو انتخاب کن (battery)\n" +
                        "حالت ذخیره نیرو بیشتر رو خاموش کن (ultra power saving mode)\n" +
                        "\n" +
                        ".4\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "قسمت باتری رو انتخاب کن (battery)\n" +
                        "حالا قسمت بهینه ساز باتری رو انتخاب کن (optimize battery)\n" +
                        "بعد لیوم رو غیر مجاز کن";


                break;
            case "sam":
                temp = ".1\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "حالا قسمت مراقب دستگاه رو انتخاب کن (device care)\n" +
                        "روی سه نقطه بالای صفحه بزن\n" +
                        "پیشرفته رو انتخاب کن (advanced)\n" +
                        "1) بهینه سازی خودکار رو انتخاب و غیر فعال کن (auto optimizition)\n" +
                        "2) بهینه کردن تنظیمات رو غیرفعال کن (optimize setting)\n" +
                        "\n" +
                        ".2\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "حالا قسمت مراقب دستگاه رو انتخاب کن (device care)\n" +
                        "باتری رو انتخاب کن (battery)\n" +
                        "حالت نیرو رو انتخاب کن (power mode)\n" +
                        "1) حالت بهینه شده رو خاموش کن (optimized)\n" +
                        "2) ذخیره نیرو انطباقی رو خاموش کن (adaptive power saving)";

                break;
            // The default text repeats the first two sections of the "sam" text almost word for
            // word and adds a third and a fourth section.
            default:
                temp = ".1\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "حالا قسمت مراقب دستگاه رو انتخاب کن (device care)\n" +
                        "بعد سه نقطه بالای صفحه رو انتخاب کن\n" +
                        "قسمت (advanced) رو انتخاب کن\n" +
                        "1) بهینه سازی خودکار رو خاموش کن (auto optimization)\n" +
                        "2) بهینه کردن تنظیمات رو خاموش کن (optimize setting)\n" +
                        "\n" +
                        ".2\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "حالا قسمت مراقب دستگاه رو انتخاب کن (device care)\n" +
                        "باتری رو انتخاب کن  (battery)\n" +
                        "حالت نیرو رو انتخاب کن (power mod)\n" +
                        "1) حالت بهینه شده رو خاموش کن (optimized)\n" +
                        "2) ذخیره نیرو انطباقی رو خاموش کن (adaptive power saving)\n" +
                        "\n" +
                        ".3\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "حالا قسمت مراقب دستگاه رو انتخاب کن (device care)\n" +
                        "باتری رو انتخاب کن (battery)\n" +
                        "مدیریت نیروی برنامه رو انتخاب کن (app power managment)\n" +
                        "1) برنامه‌های در حال خواب لیوم رو غیر فعال کن (sleeping apps)\n" +
                        "2) برنامه‌هایی که به خواب نمی‌روند لیوم را به قسمت افزودن برنامه اضافه کن (wont be to sleep apps that)\n" +
                        "3) باتری تطبیقی رو خاموش کن (adaptive baterry)\n" +
                        "\n" +
                        ".4\n" +
                        "ابتدا به تنظیمات گوشی برو (setting)\n" +
                        "برنامه‌ها رو انتخاب کن (app)\n" +
                        "لیوم رو انتخاب کن\n" +
                        "باتری رو انتخاب کن (battery)\n" +
                        "1) فعالیت در پس زمینه رو روشن کن\n" +
                        "2) بهینه سازی رو انتخاب کن (optimize battery usage)\n" +
                        "از قسمت نوار بالای صفحه همه برنامه‌ها رو انتخاب کن\n" +
                        "لیوم رو غیر فعال کن";

                break;
        }
        return temp;
    }

    /**
     * Static builder of ten book categories with ids 1 to 4 and 6 to 11 (no 5). Each has a
     * Latin-letter key, an empty string and a Persian title. A new list is built on each call, so
     * unlike the instance builders, repeated calls do not accumulate.
     */
    public static List<ModelBookCategory> getModelBookCategory() {
        List<ModelBookCategory> modelBookCategories = new ArrayList<>();

        // None of these titles come from resources, so they stay Persian whatever the app
        // language.
        modelBookCategories.add(new ModelBookCategory(1, "taghzieh", "", "سلامتی و تغذیه"));
        modelBookCategories.add(new ModelBookCategory(2, "teb_sonati", "", "طب سنتی"));
        modelBookCategories.add(new ModelBookCategory(3, "madarvabardari", "", "مادر و بارداری"));
        modelBookCategories.add(new ModelBookCategory(4, "farzand", "", "فرزند پروری"));
        modelBookCategories.add(new ModelBookCategory(6, "jensi", "", "مسائل جنسی و زناشویی"));
        modelBookCategories.add(new ModelBookCategory(7, "mazhabi", "", "مذهبی"));
        modelBookCategories.add(new ModelBookCategory(8, "roman", "", "رمان و داستانی"));
        modelBookCategories.add(new ModelBookCategory(9, "ravanshenasi", "", "روانشناسی"));
        modelBookCategories.add(new ModelBookCategory(10, "tarikhi", "", "تاریخی"));
        modelBookCategories.add(new ModelBookCategory(11, "falsafeh", "", "فلسفه"));

        return modelBookCategories;
    }

    /**
     * Static builder of a sample book list. The loop gives 29 entries with ids 1 to 29; names and
     * authors embed i, so i = 3 gives the book name " کتاب 3" with its leading space. Every entry
     * shares state 1, type "+", category "1", the image name, the summary and the book URI.
     */
    public static List<BookListModel> getBookList() {
        List<BookListModel> bookListModels = new ArrayList<>();

        // The upper bound is exclusive, so the loop stops after i = 29 and 30 is never used as an
        // id.
        for (int i = 1; i < 30; i++) {
            BookListModel bookListModel = new BookListModel();
            bookListModel.setId(i);
            bookListModel.setBookName(" کتاب "+i);
            bookListModel.setState(1);
            bookListModel.setType("+");
            bookListModel.setCat("1");
            bookListModel.setAuthorName(" نویسنده "+i);
            bookListModel.setImageResource("app_icon");
            // Summary and URI are constants, so every book in this list points to the same
            // document.
            bookListModel.setSummary("غذاهای سرشار از آهن مانند عدس احساس خستگی را از بین می‌برند و انرژی ما را افزایش می‌دهند");
            bookListModel.setBookUri("http://library.example/uploads/veronika_decides_to_die.pdf");
            bookListModels.add(bookListModel);
        }


        return bookListModels;
    }



}
