package com.rallatia.liom._OfflineData;
import android.content.Context;
import com.rallatia.liom.Main.Tools.Diagnosis.ModelQuestions;
import com.rallatia.liom.Main.Tools.Diagnosis.modelAnswer;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Rules.ModelRules;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.ArrayList;
import java.util.List;

/**
 * Static content for offline use: rule texts, the diagnosis question set and the entertainment
 * menu. Titles come from string resources, while several bodies and labels are fixed Persian text.
 */
public class OffLineData {



/**
 * Scratch list for QuestionPrevent. It is replaced before each question, so after a call it holds
 * only the answers of question29.
 */
List<modelAnswer> modelAnswers;

    private List<Integer> suggests() {
        List<Integer> item=new ArrayList<>();
        item.add(0);
        return item;
    }


    /**
     * Returns three rules in display order. Titles are read from resources at call time and follow
     * the app locale. The body texts are literal Persian and do not. The second and third rules
     * share the ic_talar drawable.
     */
    public List<ModelRules> Rules() {
        List<ModelRules> modelRules=new ArrayList<>();
          // This and every other getString call here go through MainActivity.getGlobal(), so this
          // class depends on that returning a usable instance when the method runs.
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
     * Created once per instance and only ever appended to. Each QuestionPrevent call on the same
     * object adds its fifteen questions again to this same list and returns it.
     */
    List<ModelQuestions> modelQuestions = new ArrayList<>();
    /**
     * Builds fifteen questions, question15 through question29, in that order. Each answer takes
     * its label, its advice text, two flags, an integer and an index array. Shuffling blocks
     * changes the question order callers see.
     */
    public List<ModelQuestions> QuestionPrevent() {
        // A new list per question keeps each question's answers separate, whether or not
        // ModelQuestions copies the list it is given. Calling clear() instead could empty answers
        // already attached to the previous question.
        modelAnswers = new ArrayList<>();

        // Answers with nothing to suggest still pass a one-element array, {-1}, rather than an
        // empty array.
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent1q1),
                "",
                false,
                70,false,
                new int[]{-1}));
        modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent2q1),
                MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent2q1),
                false,
                20,false,
                new int[]{2,5,10,9,11,0,12,7,13,14}));

        modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question15),modelAnswers));

        modelAnswers=new ArrayList<>();
        // The yes and no labels are shared string keys, so editing them changes every yes/no
        // question at once.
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
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.no),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent2q5),
                        false, 60,false,
                        new int[]{2,5,11,9,12,0,12,7,8,13,14}));
                // answer_Prevent3q5 is reused as the third answer of question20, question21,
                // question25 and question29. A change to that string shows up in all five
                // questions.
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
                // Both of the first two answers point at advice_Prevent1_2q9. Giving one of them
                // its own advice needs a new key, not an edit to this one.
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent1q9),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent1_2q9),
                        false, 60,false,
                        new int[]{0,1,2,3,5,6,7,8,9,10,11,12}));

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

                // The label reuses answer_Prevent4q9 from question23, but the advice key is the
                // question24 one. Only the label is shared.
                modelAnswers.add(new modelAnswer(MainActivity.getGlobal().getResources().getString(R.string.answer_Prevent4q9),
                        MainActivity.getGlobal().getResources().getString(R.string.advice_Prevent4q10),
                        false, 45,false,
                        new int[]{-1}));

                modelQuestions.add(new ModelQuestions(MainActivity.getGlobal().getResources().getString(R.string.question24),modelAnswers));



                // This question has three answers: yes, no and the shared answer_Prevent3q5 label.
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
     * Builds the entertainment menu. language must be non-null, since equals is called on it. For
     * "en", only game_main, article_main and the trailing default entry are added. For example,
     * "en" with showOnlineClass true gives 3 items, and any other language with it true gives 6.
     */
    public List<Hobbies_V2> getEntertainmentList(Context context, boolean showOnlineClass) {
        String language=mLocalData.getLanguage(context);
        List<Hobbies_V2> item=new ArrayList<>();

        // The online class entry needs both the caller's flag and a non-English language. A true
        // flag alone is not enough.
        if (showOnlineClass && !language.equals("en"))
        {

            // Added first, so when present it always sits at index 0 and shifts the later entries
            // by one.
            item.add(new Hobbies_V2(1,"online_class",0,0,0,
                    0,0,"کالج اختصاصی لیوم","",
                    "","","","package",
                    0,"0","subtraction"));
    }

        if(!language.equals("en"))
        {
        // Video and tools entries carry fixed Persian titles and are skipped for English.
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


        // Added for every language. It is the only entry whose title comes from a string resource,
        // so it follows the app locale.
        item.add(new Hobbies_V2(1,
                "game_main",0,0,0
                ,0,0,
                MainActivity.getGlobal().getResources().getString(R.string.game),"",
                "","","","game",0,"0",
                "ic_game_entertain"));

        if(!language.equals("en"))
        {
        // The last argument is an empty string here, while the other entries pass a name such as
        // ic_game_entertain.
        item.add(new Hobbies_V2(1,
                "tools_optimized",0,0,0
                ,0,0,
                "ابزار","",
                "","","","tools",0,"0",
                ""));
}

        // Added for every language, including English, even though its title is fixed Persian
        // text.
        item.add(new Hobbies_V2(1,"article_main",0,0,0,0,0,
                "مقالات","","","","","article",0,"0","ic_book_entertain"));

        // An entry built with the no-argument constructor is always appended last. The list
        // therefore always ends with it and holds at least three items.
        Hobbies_V2 item2=new Hobbies_V2();
        item.add(item2);
        return item;
    }
}
