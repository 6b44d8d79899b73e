package com.rallatia.liom._OfflineData;

import android.content.ContentValues;
import android.content.Context;
import com.rallatia.liom.Main.Tools.Diagnosis.ModelQuestions;
import com.rallatia.liom.Main.Tools.Diagnosis.modelAnswer;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.NotifModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Builds the built-in notification rows and the diagnosis question list, and writes or updates
 * notification rows in tbl_Notif.
 */
public class OffLineData {

    /**
     * The list fields here are never cleared. Calling CreateNotifModel twice on one instance
     * appends the ten models again and inserts all twenty, and calling QuestionDiagnosis twice
     * returns 28 questions.
     */
    List<NotifModel> notifModelsText=new ArrayList<>();
    List<NotifModel> notifModels=new ArrayList<>();
    List<modelAnswer> modelAnswers;

    /**
     * Builds the ten fixed notification models, inserts each into tbl_Notif and returns the same
     * list. The texts are picked at random on each call.
     */
    public List<NotifModel> CreateNotifModel(Context context){
        // This must run before the setText calls below, because setText only picks from
        // notifModelsText and fails for a name with no entries there.
        notifText();

        this.notifModels.add(new NotifModel(-1,"PR","1", setText("PR"),"0","#f66387","#ffffff","#ffffff",0,R.drawable.girl_f_golden));
        this.notifModels.add(new NotifModel(-1,"FR","1", setText("FR"),"0","#ffbf32","#000000","#000000",0,R.drawable.girl_f_white));
        this.notifModels.add(new NotifModel(-1,"PMS","1", setText("PMS"),"0","#9999ff","#ffffff","#ffffff",0,R.drawable.girl_f_banafsh));

        // The second set reuses the base names' texts with its own random pick. PR2 may get the
        // same text as PR or a different one.
        this.notifModels.add(new NotifModel(-1,"PR2","1", setText("PR"),"0","#f66387","#ffffff","#ffffff",0,R.drawable.girl_f_golden));
        this.notifModels.add(new NotifModel(-1,"FR2","1", setText("FR"),"0","#ffbf32","#000000","#ffffff",0,R.drawable.girl_f_white));
        this.notifModels.add(new NotifModel(-1,"PMS2","1", setText("PMS"),"0","#9999ff","#ffffff","#ffffff",0,R.drawable.girl_f_banafsh));

        // The language is checked once, when the row is built. The chosen text is stored with the
        // row, so a later language switch does not change it.
        this.notifModels.add(new NotifModel(-1,"hunderedPercentF","10:30"
                , Setting.isEnLang()?"You have the best chance of getting pregnant today":"امروز بیشترین شانس باردار شدنت وجود داره"
                ,"0","#95d23a","#000000","#000000",0,R.drawable.girl_e_yellow));

        // Custom entries start with empty text. FRCustom and PMSCustom also pass 0 instead of a
        // drawable as the last argument.
        this.notifModels.add(new NotifModel(-1,"PRCustom","1", "","0","#f66387","#ffffff","#ffffff",0,R.drawable.girl_f_golden));
        this.notifModels.add(new NotifModel(-1,"FRCustom","1", "","0","#ffbf32","#000000","#000000",0,0));
        this.notifModels.add(new NotifModel(-1,"PMSCustom","1", "","0","#9999ff","#ffffff","#ffffff",0,0));

        // Each model is inserted separately, and every insert opens and closes its own database
        // helper.
        for (int i=0;i<this.notifModels.size();i++) {
            InsertNotif(context,this.notifModels.get(i));
        }

        return this.notifModels;
    }

    List<String> strings=new ArrayList<>();

    // picks a random text among the texts stored for the given notification name
    public String setText(String name){
        // The list is a field reused across calls, so it is cleared first. Otherwise texts
        // gathered for an earlier name would join this pick.
        strings.clear();

        for (int i = 0; i < notifModelsText.size(); i++) {
            if (notifModelsText.get(i).getName().equals(name)) {
                strings.add(notifModelsText.get(i).getText());
            }
        }
        Random r = new Random();
        // nextInt needs a positive bound. If notifModelsText holds no entry with this name,
        // strings is empty and this throws IllegalArgumentException instead of returning a
        // default.
        int i1 = r.nextInt(strings.size());
        return strings.get(i1);
    }

    /**
     * Replaces the ColDesc text of the row whose ColTitle equals notifID with the value passed as
     * column.
     */
    public void UpdatePeriodNotif(Context context,String column,String notifID) {
        mDataBase mdb = new mDataBase(context);
        mdb.createDB();
        String sql = "UPDATE tbl_Notif SET "+ mDataBase.ColDesc +" = ? WHERE "+ mDataBase.ColTitle +" = ?";
        // The row is matched by exact title. If notifID matches no title, SQLite changes nothing
        // and raises no error.
        mdb.getWritableDatabase().execSQL(sql, new Object[]{column, notifID});
        ArrayList<NotifModel> notifModels = new ArrayList<>();
        new DataBaseAccess().setNotifList(context,notifModels);
    }

    /**
     * Loads every stored notification, then writes the on or off flag into each row whose title
     * contains notifID.
     */
    public void UpdatePeriodNotifOFF(Context context,boolean column,String notifID) {
        mDataBase mdb = new mDataBase(context);
        mdb.createDB();

        List<NotifModel> notifModels = new ArrayList<>();
        // The flag is stored as the text "1" or "0" in ColTime, the column InsertNotif fills from
        // getTime.
        String value=(column)? "1": "0";
        new DataBaseAccess().setNotifList(context,notifModels);
        for (int i=0;i<notifModels.size();i++) {
            // Matching uses contains, not equals, so one call switches a whole family of rows. For
            // example "PR" updates PR, PR2 and PRCustom, and "FR" updates FR, FR2 and FRCustom.
            if (notifModels.get(i).getName().contains(notifID)){
                String sql = "UPDATE tbl_Notif SET "+ mDataBase.ColTime +" = ? WHERE "+ mDataBase.ColTitle +" = ?";
                mdb.getWritableDatabase().execSQL(sql, new Object[]{value, notifModels.get(i).getName()});
            } }
        mdb.close();
    }

    /**
     * Copies each field of the model into its matching tbl_Notif column and inserts one row.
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

        // Both callbacks are empty, so the caller learns nothing about whether the row was
        // written.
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
    List<ModelQuestions> modelQuestions=new ArrayList<>();


    /**
     * Builds 14 questions in fixed order, each with two to four answers. All texts are read from
     * string resources through MainActivity.getGlobal(), and every answer starts with both flags
     * false.
     */
    public List<ModelQuestions> QuestionDiagnosis(){
            // Each question gets a new list rather than a cleared shared one, so no two questions
            // hold the same list object.
            modelAnswers=new ArrayList<>();
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q1),MainActivity.getGlobal().getResources().getString(R.string.advice1Q1),false,70,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q1),MainActivity.getGlobal().getResources().getString(R.string.advice2Q1),false,20,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer3q1),MainActivity.getGlobal().getResources().getString(R.string.advice3Q1),false,0,false));
            modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer4q1),MainActivity.getGlobal().getResources().getString(R.string.advice4Q1),false,10,false));

            modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question1),modelAnswers));

        modelAnswers=new ArrayList<>();
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer1q2),MainActivity.getGlobal().getResources().getString(R.string.advice1Q2),false,5,false));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer2q2),MainActivity.getGlobal().getResources().getString(R.string.advice2Q2),false,40,false));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer3q2),MainActivity.getGlobal().getResources().getString(R.string.advice3Q2),false,50,false));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer4q2),MainActivity.getGlobal().getResources().getString(R.string.advice4Q2),false,5,false));

        modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question2),modelAnswers));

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

            return modelQuestions;

    }

}
