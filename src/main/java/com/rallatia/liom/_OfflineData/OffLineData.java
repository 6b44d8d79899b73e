package com.rallatia.liom._OfflineData;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the offline data lists and fills the main text list from the
 * string resources and fixed texts.
 */
public class OffLineData {

    /**
     * MainTexts appends to this same list and returns it, so the list keeps growing across calls
     * on one instance.
     */
    List<String> mainTxt = new ArrayList<>();
    List<MainModel> mainModels = new ArrayList<>();
    List<Advices> advicesList = new ArrayList<>();
    List<Pill> pills = new ArrayList<>();
    List<ModelMoshavere> modelMoshaveres = new ArrayList<>();
    List<overallItem> overallItems =new ArrayList<>();
    List<avatar_list> avatarListTallar= new ArrayList<>();
    /**
     * Unlike the other lists, this one starts as null, so reading it before it is assigned needs a
     * null check.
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
    List<NotifModel> notifModels=new ArrayList<>();
    List<String> strings = new ArrayList<>();
    List<ModelQuestions> modelQuestions = new ArrayList<>();

    /**
     * Returns the field itself, not a copy. The first call gives 26 entries: 14 resource strings
     * at indexes 0 to 13, then 12 fixed texts at 14 to 25. A second call on the same instance
     * appends them all again, giving 52.
     */
    public  List<String> MainTexts(){
        // Resource strings are read at call time, so they follow the current configuration. The
        // fixed texts below do not.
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
        // Leading and trailing spaces in these texts are kept exactly as written.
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
        return mainTxt;
    }
}
