/*
 * Binds one tile of the self-care screen from either an entertainment category (CatObject) or a
 * tool entry (Hobbies_V2), and turns a tap into navigation through MainActivity.getGlobal(). Each
 * binding method styles the bookmark badge, the caption and the image, then installs a click
 * listener that picks the next fragment from the object's fields. Tool tiles are keyed by their
 * link string. The link chooses the caption's text and background colors and the tap target. For
 * some links, the tap also writes to the database to clear the entry's new flag in tbl_hobby_v2.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.EntertainmentNew.onlineClass.FragOnlineClasses;
import com.rallatia.liom.Main.Main.PDFArticle.FragListArticleWithPDF;
import com.rallatia.liom.Main.Tools.BMI.BMILogin.FragBMI;
import com.rallatia.liom.Main.Tools.Diagnosis.FragDiagnosis;
import com.rallatia.liom.Main.Tools.Gender.FragGedner;
import com.rallatia.liom.Main.Tools.MenstrualReport.FragMenstrualReport;
import com.rallatia.liom.Main.Tools.wisheslist.wishesfragment.WishesListFragment;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Lift.FragLift;
import com.rallatia.liom.Other.Partner.FragPartner2;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import ir.metrix.Metrix;

import java.util.ArrayList;

/**
 * Inflates R.layout.rel_self_care through CustomRel. Calling a binding method again restyles the
 * tile and replaces the listener that method set.
 */
public class RelSelfCare extends CustomRel {

    /**
     * One helper instance serves both binding methods for the typeface, gradients, image loading,
     * SVG tint and keyboard hiding.
     */
    private Setting setting = new Setting();

    public RelSelfCare(Context context) {
        super(context, R.layout.rel_self_care);
        setting.setTypeFace((TextView) findViewById(R.id.txtDescBottom));
    }

    /**
     * Binds an entertainment category. The badge gets a fixed pink gradient and the caption shows
     * the category text.
     */
    public void onStart(CatObject object) {
        findViewById(R.id.relBookmark).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#f66387"),
                0,
                0,
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                0,
                MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp),
                0));
        ((TextView) findViewById(R.id.txtDescBottom)).setText(object.getText());
        // An offline icon value of 0 means the image is loaded from the remote icon, with a
        // placeholder. Any other value is used directly as a drawable resource id.
        if (object.getIconOffline() == 0)
            setting.LoadImageWhitoutSize(getContext(),
                    (ImageView) findViewById(R.id.card)
                    , object.getIcon_2(), R.drawable.place_holder_b);
        else ((ImageView) findViewById(R.id.card)).setImageResource(object.getIconOffline());


        // Here the whole tile is the tap target, unlike onStartTools, which listens on relMain.
        setOnClickListener(view -> {
            setting.HideKeyBoard();

            // Categories with no offline icon need a connection. They open FragOnlineClasses with
            // this object when Setting.isNetworkConnect() is true. Otherwise they show a message
            // box with the connectionError string.
            if (object.getIconOffline() == 0) {
                if (Setting.isNetworkConnect())
                    MainActivity.getGlobal()
                            .FinishFragStartFrag(new FragOnlineClasses().setCatObject(object));
                else
                    MainActivity.getGlobal()
                            .ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",
                                    MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            } else {
                // For categories with an offline icon, type "imp" opens the PDF article list and
                // every other type opens FragLift with back target "entertainment".
                if (object.getType().equals("imp"))
                    MainActivity.getGlobal().FinishFragStartFrag(new FragListArticleWithPDF());
                else
                    MainActivity.getGlobal().FinishFragStartFrag(new FragLift<>().setBack("entertainment", 1));

            }
        });
    }

    /**
     * Binds a tool entry. The link must be non-null, because it is compared with equals and later
     * switched on. The badge is shown only when bookmark equals 1.
     */
    public void onStartTools( Hobbies_V2 hobby){

        findViewById(R.id.relBookmark).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#ffbb33"),
                0,
                0,
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                0,
                MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp),
                0));



        if (hobby.getBookmark() == 1) {
            findViewById(R.id.relBookmark).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relBookmark).setVisibility(View.GONE);

        }

        ((TextView) findViewById(R.id.txtDescBottom)).setText(hobby.getTitle());

        // Tints the badge white after its gradient background has been set.
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.relBookmark),R.color.colorWhite);

        ((ImageView) findViewById(R.id.card)).setImageResource(setting.getImageId(hobby.getImg(), getContext()));


        // An #OMEN tile is dimmed to 0.7 while mLocalData.isFall is false. This matches the click
        // branch, which then only shows a warning. Resetting alpha to 1 in the else branch matters
        // when a reused view is rebound to another tool.
        if (!mLocalData.isFall(getContext()) && hobby.getLink().equals("#OMEN"))
            setAlpha(0.7f);
        else
            setAlpha(1.0f);



        // The caption is visible only when the language is "en". Its colors are still set for
        // every language.
        findViewById(R.id.txtDescBottom).setVisibility(mLocalData.getLanguage(getContext()).equals("en") ? View.VISIBLE : View.GONE);


        // The same link color fills all three color arguments of the gradient. A link with no case
        // in the color switch yields 0, which is a fully transparent color int.
        findViewById(R.id.txtDescBottom).setBackground(setting.setBackGradiantWithRadiuse( getColorBackgroundForHideTextView(hobby.getLink()),
                getColorBackgroundForHideTextView(hobby.getLink()),
                getColorBackgroundForHideTextView(hobby.getLink()),
                0,
                0,
                getResources().getDimension(R.dimen._15sdp),
                getResources().getDimension(R.dimen._15sdp)
        ));

        ((TextView) findViewById(R.id.txtDescBottom)).setTextColor(getColorTextEnglish(hobby.getLink()));


        // Each known link opens its fragment with the slide-up animation. Links with no branch
        // here, such as #EYE, #REMINDER or #STATISTICS, have colors but do nothing on tap beyond
        // the press animation.
        findViewById(R.id.relMain).setOnClickListener(view -> {
            setting.HideKeyBoard();
            mAnimation.PressClick(view);


            if ("#BMI".equals(hobby.getLink())) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragBMI(), R.anim.slide_in_up, R.anim.slide_in_down);
            } else if ("#GENDER".equals(hobby.getLink())) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragGedner().builder("gender"), R.anim.slide_in_up, R.anim.slide_in_down);
            } else if ("#Tokhmak".equals(hobby.getLink())) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragGedner().builder("tokhmak"), R.anim.slide_in_up, R.anim.slide_in_down);
            } else if ("#diagnos".equals(hobby.getLink())) {
                // Sends an event through Metrix before opening diagnosis.
                Metrix.newEvent("kuvpm");
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragDiagnosis(), R.anim.slide_in_up, R.anim.slide_in_down);
            } else if ("#Prevent".equals(hobby.getLink())) {
                // #Prevent reuses FragDiagnosis but switches it to the "prevent" page.
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragDiagnosis().changePage("prevent"), R.anim.slide_in_up, R.anim.slide_in_down);
            } else if ("#reportCycle".equals(hobby.getLink())) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragMenstrualReport(), R.anim.slide_in_up, R.anim.slide_in_down);
            } else if ("#LOVE".equals(hobby.getLink())) {
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragPartner2().setBack("tools"), R.anim.slide_in_up, R.anim.slide_in_down);
            } else if ("#LIFT".equals(hobby.getLink())) {
                // For #LIFT, #ARTICLE and #WISH, the new flag is cleared in the database
                // synchronously on the click's thread before navigating.
                updateIsNew(hobby.getId());
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragLift<>().setBack("tools", 1), R.anim.slide_in_up, R.anim.slide_in_down);
            } else if ("#ARTICLE".equals(hobby.getLink())) {
                updateIsNew(hobby.getId());
                MainActivity.getGlobal().FinishFragStartFrag(new FragListArticleWithPDF());
            } else if ("#WISH".equals(hobby.getLink())) {
                updateIsNew(hobby.getId());
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new WishesListFragment(), R.anim.slide_in_up, R.anim.slide_in_down);
            } else if ("#OMEN".equals(hobby.getLink())) {
                // With a reading available, #OMEN opens the main dialog with an empty list.
                // Otherwise it shows a warning snackbar with duration argument 1500.
                if (mLocalData.isFall(getContext()))
                    MainActivity.getGlobal().fallMainDialog(new ArrayList<>());
                else MainActivity.getGlobal().showSnackBar("warning", "عزیزم برای امروز فال نداری", 1500);
            }

        });
    }

    /**
     * Maps a tool link to the caption text color. Links in one case group share a color: for
     * example, #Tokhmak and #GENDER both give #391922. An unlisted link returns 0, a transparent
     * color.
     */
    private int getColorTextEnglish(String link) {
        switch (link) {
            case "#BMI":
                return Color.parseColor("#509cda");
            case "#Tokhmak":
            case "#GENDER":
            return Color.parseColor("#391922");
            case "#diagnos":
            case "#EYE":
                return Color.parseColor("#f39c12");
            case "#REMINDER":
            case "#Prevent":
            return Color.parseColor("#5baca7");
            case "#OMEN":
            case "#reportCycle":
                return Color.parseColor("#a29bfe");
            case "#LOVE":
                return Color.parseColor("#f66387");
            case "#STATISTICS":
                return Color.parseColor("#f44a68");
            default:
                return 0;

        }
    }
    /**
     * Background counterpart of getColorTextEnglish. The groups differ slightly: #reportCycle and
     * #OMEN share a text color but get different backgrounds, while #LOVE and #STATISTICS share a
     * background but not a text color.
     */
    private int getColorBackgroundForHideTextView(String link) {
        switch (link) {
            case "#BMI":
                return Color.parseColor("#bbdefa");
            case "#Tokhmak":
            case "#GENDER":
                return Color.parseColor("#fef0dd");
            case "#diagnos":
            case "#EYE":
                return Color.parseColor("#fedfb2");
            case "#REMINDER":
            case "#Prevent":
                return Color.parseColor("#b2dfdc");
            case "#reportCycle":
                return Color.parseColor("#e9e5f6");
            case "#OMEN":
                return Color.parseColor("#e5e1f2");
            case "#LOVE":
            case "#STATISTICS":
                return Color.parseColor("#ffcdd2");
            default:
                return 0;

        }
    }

    /**
     * Sets the is-new column to 0 for the tbl_hobby_v2 row whose id equals idColumn. For example,
     * idColumn 7 builds "UPDATE tbl_hobby_v2 SET <ColIsNew> = 0 where <ColID> = 7". Each call
     * opens, writes and closes its own mDataBase.
     */
    private void updateIsNew(int idColumn) {
        mDataBase db = new mDataBase(getContext());
        db.createDB();

        String QueryString = "";
        QueryString +=
                "UPDATE " +
                        "tbl_hobby_v2" + " SET " +
                        mDataBase.ColIsNew + " = 0 where "
                        + mDataBase.ColID + " = " + idColumn;

        SQLiteDatabase dbs = db.getWritableDatabase();
        dbs.execSQL(QueryString);

        db.close();
    }




}
