/*
 * Shows the saved-items screen. onCreateView fills six lists of saved Hobbies_V2 entries through
 * DataBaseAccess, each chosen by a type string and a tab number, then shows an empty-state panel
 * or builds a three-column grid. The grid has one header entry for each list that is not empty,
 * and every cell receives its entry plus all six lists through onSavedStart. setShowDrawer,
 * chained on before the fragment is shown, decides where mBackPressed goes and whether it raises
 * the activity's drawer flag.
 */
package com.rallatia.liom.Other.FragSaves;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Data.EntertainmentNew.RelEntertainmentNew;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.respons.Hobbies.hobbies;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.ArrayList;
import java.util.List;

public class FragSaves extends mFragment {

    View parent;
    RelativeLayout.LayoutParams params;
    RecyclerView recyclerView;

    /**
     * When true, going back sets MainActivity's isShowDrawer; nothing in this class clears it.
     */
    boolean showDrawer = false;
    /**
     * "entertainment", the default, makes back navigation reopen FragSelfCare; any other value
     * returns to MainActivity's current page.
     */
    String back = "entertainment";


    /**
     * Returns this so it can be chained onto the constructor before the fragment is started.
     */
    public FragSaves setShowDrawer(boolean showDrawer, String back){
        this.showDrawer = showDrawer;
        this.back = back;
        return this;
    }

    /**
     * Filled in place during onCreateView and then passed by reference to every grid cell, so all
     * cells share the same six list objects.
     */
    List<Hobbies_V2> modelGames = new ArrayList<>();
    List<Hobbies_V2> modelArticles = new ArrayList<>();
    List<Hobbies_V2> modelMusics = new ArrayList<>();
    List<Hobbies_V2> modelPodcasts = new ArrayList<>();
    List<Hobbies_V2> modelVideosEducations = new ArrayList<>();
    List<Hobbies_V2> modelVideosEntertainment = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // Reuses the entertainment layout; setStyle and the visibility changes below relabel it or
        // hide its parts for this screen.
        parent = inflater.inflate(R.layout.frag_enterrainment, container, false);
        recyclerView = parent.findViewById(R.id.recycler);
        setStyle();
        // Changes the soft input mode of the whole activity window, not just this fragment.
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        MainActivity.getGlobal().setHeaderAndFooter(false, MainActivity.getGlobal().getResources().getString(R.string.saved), false);


        // The type string and tab pick the list: music tab 1 feeds the music section, and video
        // tabs 0 and 1 separate entertainment videos from educational ones.
        new DataBaseAccess().setHobbiesV2New(getContext(), modelMusics, "music", true, -1, 1);
        // podcasts are stored as music of tab 0
        new DataBaseAccess().setHobbiesV2New(getContext(), modelPodcasts, "music", true, -1, 0);
        new DataBaseAccess().setHobbiesV2New(getContext(), modelVideosEntertainment, "video", true, -1, 0);
        new DataBaseAccess().setHobbiesV2New(getContext(), modelGames, "game", true, -1, 0);
        new DataBaseAccess().setHobbiesV2New(getContext(), modelArticles, "article", true, -1, 2);
        new DataBaseAccess().setHobbiesV2New(getContext(), modelVideosEducations, "video", true, -1, 1);


        parent.findViewById(R.id.imgFadeTop).setVisibility(View.GONE);
        parent.findViewById(R.id.imgFadeBot).setVisibility(View.GONE);


        parent.findViewById(R.id.linTop).setOnClickListener(v -> mBackPressed());

        parent.findViewById(R.id.btnGoEntertaint).setOnClickListener(v -> {

            MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
        });

        // The empty-state panel shows only when all six lists are empty; one saved item in any
        // list is enough to build the grid.
        if (modelMusics.isEmpty() && modelVideosEntertainment.isEmpty() && modelGames.isEmpty() && modelArticles.isEmpty() && modelVideosEducations.isEmpty() && modelPodcasts.isEmpty()) {
            parent.findViewById(R.id.relInfo).setVisibility(View.VISIBLE);
        } else {
            parent.findViewById(R.id.relInfo).setVisibility(View.GONE);
            ((mProgress) parent.findViewById(R.id.progressEntertainmentMain)).sendReq(parent.findViewById(R.id.recycler));
            onSetRecyclers();
        }


        return parent;
    }


    /**
     * Adds header entries in a fixed order: educational video, entertainment video, articles,
     * music, podcasts, games. Only non-empty lists get one, so with saved music and games alone
     * the grid holds two cells, music then games. Each header's type string ("video",
     * "video_entertainment", "article", "music", "podcast", "game") and, for two of them, its tab
     * are what tell the cells apart.
     */
    public void onSetRecyclers() {


        // Forces left-to-right direction on the recycler before the grid is built with
        // enabledRtlGrid.
        parent.findViewById(R.id.recycler).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        ((mProgress) parent.findViewById(R.id.progressEntertainmentMain)).onSucceed();


        List<Hobbies_V2> res = new ArrayList<>();
        if (!modelVideosEducations.isEmpty()){
            Hobbies_V2 model = new Hobbies_V2(1,"video_hobby",0,0,0,0,0,"ویدئو آموزشی","","","","","video",0,"0", "ic_video_entertain");
            // Tab 1 matches the tab the educational video list was loaded with.
            model.setTab(1);
            res.add(model);
        }
        if (!modelVideosEntertainment.isEmpty())
            res.add(new Hobbies_V2(1, "video_icon_hobby", 0, 0, 0, 0, 0, MainActivity.getGlobal().getResources().getString(R.string.EntertainmentVideo), "", "", "", "", "video_entertainment", 0, "0","ic_video_entertain"));
        if (!modelArticles.isEmpty())
            res.add(new Hobbies_V2(1, "article_icon", 0, 0, 0, 0, 0, "مقالات", "", "", "", "", "article", 0, "0","ic_book_entertain"));
        if (!modelMusics.isEmpty())
            res.add(new Hobbies_V2(1, "music_icon_hobby", 0, 0, 0, 0, 0, MainActivity.getGlobal().getResources().getString(R.string.Music), "", "", "", "", "music", 0, "0","music_icon"));
        if (!modelPodcasts.isEmpty()){
            Hobbies_V2 model = new Hobbies_V2(1,"music_icon_hobby",0,0,0,0,0,"پادکست","","","","","podcast",0,"0", "ic_video_entertain");
            // Tab 0 matches the tab the podcast list was loaded with.
            model.setTab(0);
            res.add(model);
        }
        if (!modelGames.isEmpty())
            res.add(new Hobbies_V2(1, "hobby_icon", 0, 0, 0, 0, 0, MainActivity.getGlobal().getResources().getString(R.string.game), "", "", "", "", "game", 0, "0","ic_game_entertain"));



        // Three columns; each cell is a new RelEntertainmentNew that is handed its header entry
        // and all six lists on bind.
        new CustomAdapter.RecyclerBuilder<>(getContext(), recyclerView, res)
                .setView(() -> new RelEntertainmentNew(getContext()))
                .enabledRtlGrid(3)
                .setBind((position, items, rel, index, adapter) -> {
                    rel.onSavedStart(items.get(position),modelArticles, modelGames, modelMusics, modelVideosEntertainment, modelVideosEducations, modelPodcasts);
                }).build();
    }


    /**
     * Initial values such as color, visibility and fonts
     */
    private void setStyle() {


        new Setting().changeSvgColor(getContext(), parent.findViewById(R.id.imgBack), Setting.isDark() ? R.color.colorWhite : R.color.colorDarkBlue);
        parent.findViewById(R.id.linTop).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.igmTitle).setVisibility(View.GONE);
        ((TextView) parent.findViewById(R.id.txtTitle)).setText(MainActivity.getGlobal().getResources().getString(R.string.saved));
        new Setting().setTypeFace((TextView) parent.findViewById(R.id.txtTitle));
        new Setting().setTypeFace((TextView) parent.findViewById(R.id.txtInfo));

    }

    /**
     * Fills the layout's detail fields from a hobbies item: time on top, text below, drawerFile as
     * the play image, with relMain resized to width by height. Needs parent, so it only works
     * after onCreateView has run. The bookmark badge shows only when getBookmark() returns 1.
     */
    public void setData(hobbies data, int drawerFile, int width, int height) {

        parent.findViewById(R.id.imgPlay).setVisibility(View.VISIBLE);
        params = new RelativeLayout.LayoutParams(width, height);
        parent.findViewById(R.id.relMain).setLayoutParams(params);
        parent.findViewById(R.id.txtDescTop).setVisibility(View.VISIBLE);
        ((TextView) parent.findViewById(R.id.txtDescTop)).setText(data.getTime());
        parent.findViewById(R.id.imgShadow1).setVisibility(View.VISIBLE);
        ((TextView) parent.findViewById(R.id.txtDescBottom)).setText(data.getText());
        ((ImageView) parent.findViewById(R.id.imgPlay)).setImageResource(drawerFile);

        if (data.getBookmark() == 1) {
            parent.findViewById(R.id.relBookmark).setVisibility(View.VISIBLE);
        } else {
            parent.findViewById(R.id.relBookmark).setVisibility(View.GONE);
        }
        parent.findViewById(R.id.txtDescBottom).setVisibility(View.VISIBLE);

    }


    @Override
    public void mBackPressed() {
        // The superclass handler runs first; the drawer flag and the next fragment follow.
        super.mBackPressed();

        if (showDrawer) {
            MainActivity.getGlobal().isShowDrawer = true;
        }

        if (back.equals("entertainment")) {

            MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
        } else {
            MainActivity.getGlobal().FinishFragStartFrag(MainActivity.getGlobal().getCurrentPage());
        }

    }


}
