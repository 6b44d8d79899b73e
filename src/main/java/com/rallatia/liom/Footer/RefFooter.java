/*
 * Builds the app's bottom tab bar as a custom RelativeLayout and swaps the main screen's fragment
 * when a tab is tapped. The constructor inflates the layout, picks the starting tab from the
 * footer-start value held by nValue, lists the four tabs in fModel, attaches click listeners and
 * applies theme colours. A tap goes through OnClicks, which handles the English-language and
 * open-dialog cases, and then through onStartPages, which replaces the fragment according to the
 * tapped view's tag. onStartPages then calls setStylePage, which marks that tab active and every
 * other listed tab inactive. Tabs are identified only by their view tags, so the strings in the
 * switches must match the tags on those views.
 */
package com.rallatia.liom.Footer;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallatia.liom.Main.Calander.FragCalendar;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Moshavere.MoshavereList.FragMoshavere;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.requset.AdIDList;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are filled in a fixed order by the constructor: onStart sets vPage, setList fills fModel,
 * and only then can OnClicks attach listeners.
 */
public class RefFooter extends RelativeLayout {
    public String page;

    /**
     * Tab view chosen by onStart for the footer-start value; it stays null when that value matches
     * none of the cases.
     */
    View vPage;
    /**
     * Tabs in the order consulting, home, calendar, chat. A click listener's index into this list
     * is what pervPos compares against.
     */
    List<FooterModelV2> fModel = new ArrayList<>();
    /**
     * Index of the last tab that triggered navigation. Starting at -1, which matches no index,
     * lets the first tap always pass the check in OnClicks.
     */
    int pervPos = -1;
    Setting setting = new Setting();
    List<AdIDList> adIDLists = new ArrayList<>();
    boolean exist;


    public RefFooter(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_footer_v3, this, true);
        onStart();
        setList();
        OnClicks();
        // Picks the bar's background drawable from the theme. Tab colours are set separately by
        // setStylePage.
        if (!Setting.isDark()) {
            findViewById(R.id.constFooter).setBackgroundResource(R.drawable.footer_light);
        } else {
            findViewById(R.id.constFooter).setBackgroundResource(R.drawable.footer_dark);
        }
        // Every icon starts in black2 whatever the theme. setStylePage below then recolours the
        // starting tab.
        setting.changeSvgColor(getContext(), findViewById(R.id.imgMoshavere), R.color.black2);
        setting.changeSvgColor(getContext(), findViewById(R.id.imgCal), R.color.black2);
        setting.changeSvgColor(getContext(), findViewById(R.id.imgHome), R.color.black2);
        setting.changeSvgColor(getContext(), findViewById(R.id.imgArticle), R.color.black2);

        setting.setTypeFace(findViewById(R.id.txtMoshavere));
        setting.setTypeFace(findViewById(R.id.txtHome));
        setting.setTypeFace(findViewById(R.id.txtCalendar));
        setting.setTypeFace(findViewById(R.id.txtArticle));
        // onStart styled the starting tab before setList filled fModel; now the tabs are listed.
        if (vPage != null)
            setStylePage(vPage);

        // The red dot starts hidden, with any running animation stopped. Its background is a solid
        // red gradient whose corner radius is the _50sdp dimension, so it draws as a round badge
        // once shown.
        findViewById(R.id.imgDot).clearAnimation();
        findViewById(R.id.imgDot).setVisibility(View.GONE);
        findViewById(R.id.imgDot).setBackground(new Setting().setBackGradiantFullRad(getContext(), Color.parseColor("#FF0000")
                , Color.parseColor("#FF0000"), MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));

    }

    public void onStart() {
        // Maps the stored footer-start name to a tab view. The value "calendar" maps to the view
        // used by the "tools" tab, so these names differ from the tags read in onStartPages.
        switch (getPage()) {
            case "moshavere":
                vPage = findViewById(R.id.linMoshavere);
                break;
            case "home":
                vPage = findViewById(R.id.linHome);
                break;
            case "chat":
                vPage = findViewById(R.id.linChat);
                break;
            case "Entertainment":
                vPage = findViewById(R.id.linEntertainment);
                break;
            case "calendar":
                vPage = findViewById(R.id.linTools);
                break;
        }


        ((TextView) findViewById(R.id.txtMoshavere)).setText(R.string.Consulting);
        ((TextView) findViewById(R.id.txtHome)).setText(R.string.Home);
        ((TextView) findViewById(R.id.txtCalendar)).setText(R.string.Calendar);
        ((TextView) findViewById(R.id.txtArticle)).setText(R.string.Conversation);

        ((ImageView) findViewById(R.id.imgMoshavere)).setImageResource(R.drawable.ic_doctor);

        // When called from the constructor, fModel is still empty, so this call recolours nothing.
        // When called later, it restyles the listed tabs for the current start page.
        setStylePage(vPage);
        // Consulting and chat are not available in English; show them dimmed
        if (Setting.isEnLang()) {
            findViewById(R.id.linChat).setAlpha(0.7f);
            findViewById(R.id.linMoshavere).setAlpha(0.7f);
        }
    }

    /**
     * Reads the value on every call, so onStart always uses the current global start page rather
     * than a value cached in this view.
     */
    public String getPage() {
        return nValue.getGlobal().getFooterStart();
    }

    /**
     * Each entry pairs a tab's label, its tagged clickable view, its icon and the container whose
     * background marks the active tab. The order here sets the positions used by OnClicks.
     */
    public void setList() {

        fModel.add(new FooterModelV2(findViewById(R.id.txtMoshavere),
                findViewById(R.id.linMoshavere), findViewById(R.id.imgMoshavere), findViewById(R.id.relHelpFooter)));

        fModel.add(new FooterModelV2(findViewById(R.id.txtHome), findViewById(R.id.linHome),
                findViewById(R.id.imgHome), findViewById(R.id.relHomeFooter)));

        fModel.add(new FooterModelV2(findViewById(R.id.txtCalendar), findViewById(R.id.linTools),
                findViewById(R.id.imgCal), findViewById(R.id.relCalendarFooter)));

        fModel.add(new FooterModelV2(findViewById(R.id.txtArticle), findViewById(R.id.linChat),
                findViewById(R.id.imgArticle), findViewById(R.id.relForumFooter)));
    }

    public void OnClicks() {

        // position is copied into a final local so that each lambda keeps its own index rather
        // than the loop variable.
        for (int i = 0; i < fModel.size(); i++) {
            final int position = i;
            fModel.get(i).getRelativeLayout().setOnClickListener(view -> {

                // These resets happen on every tap, even when the tap is later rejected or does
                // not navigate.
                nValue.getGlobal().setFromOffPage(false);
                MainActivity.getGlobal().tags = new ArrayList<>();
                // getTag() is dereferenced here, so every tab view needs a tag. In English, the
                // consulting and chat tabs only show a toast and never navigate.
                if (Setting.isEnLang() && (fModel.get(position).getRelativeLayout().getTag().equals("moshavere") ||
                        fModel.get(position).getRelativeLayout().getTag().equals("chat")))
                    Toast.makeText(getContext(), "This ability is not access in english language",
                            Toast.LENGTH_SHORT).show();
                else {
                    nValue.getGlobal().setCatObject(null);

                    Setting.HideKeyBoard();
                    // While an event dialog is open, a tap only closes it; the user must tap again
                    // to switch tabs.
                    if (MainActivity.getGlobal().isEventDialog)
                        MainActivity.getGlobal().HideEventDialog();
                    else {
                        // Navigation is skipped only when the same tab is tapped again and the
                        // previous page still equals the footer-start page. For example, with
                        // pervPos 1 and a second tap on home, nothing happens unless the two page
                        // values differ.
                        if (pervPos != position || !nValue.getGlobal().getPrevPage().equals(nValue.getGlobal().getFooterStart())) {
                            pervPos = position;
                            onStartPages(view);
                        }
                    }
                }
            });
        }

    }

    /**
     * Stores ad_id in the "ad_id_table" table under the ColID column. Both callbacks are empty, so
     * success and failure of the insert are treated the same.
     */
    private void onSaveInDB(int ad_id) {
        mDataBase base = new mDataBase(getContext());
        base.createDB();
        ContentValues values = new ContentValues();
        values.put(mDataBase.ColID, ad_id);
        base.insert("ad_id_table", values, new dbResults() {
            @Override
            public void onSuccessed() {

            }

            @Override
            public void onError() {

            }
        });
        base.close();
    }

    /**
     * The forum singleton is cleared before any switch. A tag matching no case therefore still
     * clears it, but changes neither the fragment nor the styling.
     */
    public void onStartPages(View v) {
        forumSingleton.setGlobal(null);
        switch (v.getTag().toString()) {

            case "moshavere":
                Metrix.newEvent("silxm");
                // Every case except chat also stops and hides the no-Wi-Fi icon on the main
                // activity before the new fragment starts.
                MainActivity.getGlobal().findViewById(R.id.imgNoWifi).clearAnimation();
                MainActivity.getGlobal().findViewById(R.id.imgNoWifi).setVisibility(View.GONE);
                // Each case replaces the current fragment with a fresh instance, so the target
                // screen starts over on every tab change.
                MainActivity.getGlobal().FinishFragStartFrag(new FragMoshavere());
                setStylePage(v);
                break;

            case "home":
                MainActivity.getGlobal().findViewById(R.id.imgNoWifi).clearAnimation();
                MainActivity.getGlobal().findViewById(R.id.imgNoWifi).setVisibility(View.GONE);
                Metrix.newEvent("koaau");
                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                setStylePage(v);
                break;
            case "chat":
                MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
                setStylePage(v);
                Metrix.newEvent("qlkwz");
                break;

            case "tools":
                Metrix.newEvent("gkuai");
                MainActivity.getGlobal().findViewById(R.id.imgNoWifi).clearAnimation();
                MainActivity.getGlobal().findViewById(R.id.imgNoWifi).setVisibility(View.GONE);
                MainActivity.getGlobal().FinishFragStartFrag(new FragCalendar());
                setStylePage(v);
                break;
            case "Entertainment":
                MainActivity.getGlobal().findViewById(R.id.imgNoWifi).clearAnimation();
                MainActivity.getGlobal().findViewById(R.id.imgNoWifi).setVisibility(View.GONE);
                Metrix.newEvent("hndfe");
                MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
                setStylePage(v);
                break;
        }
    }

    /**
     * Compares every listed tab's tag with v's tag, so v must be non-null whenever fModel has
     * entries. A tag matching no listed tab leaves all four tabs styled as inactive.
     */
    public void setStylePage(View v) {
        // With an empty list the loop does nothing; the call from onStart inside the constructor
        // relies on this.
        for (int i = 0; i < fModel.size(); i++)
            if (fModel.get(i).getRelativeLayout().getTag().toString().equals(v.getTag().toString())) {
                fModel.get(i).getTxtView().setVisibility(VISIBLE);
                ((TextView) fModel.get(i).getTxtView()).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.white));
                setting.changeSvgColor(getContext(), fModel.get(i).getImageView(), R.color.white);
                // Tags are checked with startsWith. The "home" and "moshavere" tabs sit at the two
                // ends of the bar and get right- or left-rounded drawables, while the middle tabs
                // get a flat colour.
                if (fModel.get(i).getRelativeLayout().getTag().toString().startsWith("home"))
                    fModel.get(i).getMainRel().setBackgroundResource(R.drawable.footer_pinnk_right);

                else if (fModel.get(i).getRelativeLayout().getTag().toString().startsWith("moshavere"))
                    fModel.get(i).getMainRel().setBackgroundResource(R.drawable.footer_pink_left);

                else
                    fModel.get(i).getMainRel().setBackgroundColor(getResources().getColor(R.color.pink));

                // Runs once for the tab that becomes active, after its styling is applied.
                MainActivity.getGlobal().registerConnection();
            } else {
                // Inactive tabs get white icons and labels in the dark theme and black2 ones
                // otherwise, overriding the black2 the constructor set for all icons.
                setting.changeSvgColor(getContext(), fModel.get(i).getImageView(), Setting.isDark() ? R.color.colorWhite : R.color.black2);


                ((TextView) fModel.get(i).getTxtView()).setTextColor(Setting.isDark() ?
                        MainActivity.getGlobal().getResources().getColor(R.color.colorWhite) :
                        MainActivity.getGlobal().getResources().getColor(R.color.black2));
                if (fModel.get(i).getRelativeLayout().getTag().toString().startsWith("home"))
                    fModel.get(i).getMainRel().setBackgroundResource(Setting.isDark() ? R.drawable.footer_dark_right : R.drawable.footer_white_right);

                else if (fModel.get(i).getRelativeLayout().getTag().toString().startsWith("moshavere"))
                    fModel.get(i).getMainRel().setBackgroundResource(Setting.isDark() ? R.drawable.footer_dark_left : R.drawable.footer_white_left);

                else
                    fModel.get(i).getMainRel().setBackgroundColor(Color.parseColor(Setting.isDark() ? "#172158" : "#ffffff"));
            }
    }


    /**
     * Holds the four views that make up one tab. getRelativeLayout returns the tagged, clickable
     * view, and getMainRel returns the container whose background shows the selection.
     */
    public static class FooterModelV2 {
        View txtView;
        View relativeLayout;
        ImageView imageView;
        View MainRel;

        public FooterModelV2(View txtView, View relativeLayout, ImageView imageView, View mainRel) {
            this.txtView = txtView;
            this.relativeLayout = relativeLayout;
            this.imageView = imageView;
            MainRel = mainRel;
        }

        public View getTxtView() {
            return txtView;
        }

        public View getRelativeLayout() {
            return relativeLayout;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public View getMainRel() {
            return MainRel;
        }
    }


}
