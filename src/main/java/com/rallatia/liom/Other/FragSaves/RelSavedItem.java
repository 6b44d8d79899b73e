/*
 * A row view that inflates rel_entertainment and fills it as one saved category: articles, games,
 * music or video. Each show method sets the title and icon fields, calls styles to apply them, and
 * tints the icon white in dark theme. If the list is empty it hides rlTop. Otherwise it shows the
 * list in a reversed horizontal RecyclerView with an AdapterEItem in "save" mode, and "see all"
 * opens FragEntertainmentList on that same list.
 */
package com.rallatia.liom.Other.FragSaves;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.Entertaiment.AdapterEItem;
import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.List;

public class RelSavedItem extends RelativeLayout {

    RecyclerView recyclerView;
    AdapterEItem adapterEItem;
    /**
     * title and imgTitle are written by each show method just before styles() reads them; they
     * have no other use.
     */
    String title;
    int imgTitle;

    public RelSavedItem(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_entertainment, this, true);

        recyclerView = findViewById(R.id.recycler);

    }

    /**
     * Index 0 shows articles, 1 games, 2 music and 3 entertainment video; any other index leaves
     * the view unfilled.
     */
    public void onStart(List<Hobbies_V2> modelArticles, List<Hobbies_V2> modelGames, List<Hobbies_V2> modelMusics, List<Hobbies_V2> modelVideosEntertainment, int i) {
        switch (i) {
            case (0):
                showArticleNew(modelArticles);
                break;
            case 1:
                showGames(modelGames);
                break;
            case 2:
                showMusic(modelMusics);
                break;
            case 3:
                showVideo(modelVideosEntertainment);
                break;
        }
    }

    /**
     * Articles section: the label and title are fixed strings and the icon is ic_magh.
     */
    public void showArticleNew(List<Hobbies_V2> modelA) {

        ((TextView) findViewById(R.id.txtSeeAll)).setText("مشاهده مقالات");
        title = "مقالات";
        imgTitle = R.drawable.ic_magh;
        // styles must run after title and imgTitle are assigned; called earlier it would show the
        // previous or default values.
        styles();
        if (Setting.isDark()) {
            new Setting().changeSvgColor(getContext(), findViewById(R.id.imgTitle), R.color.colorWhite);
        }




        // An empty list hides rlTop, leaves the recycler without an adapter and leaves relSeeAll
        // without a click listener.
        if (modelA.size() == 0) {
            findViewById(R.id.rlTop).setVisibility(GONE);
        } else {
            // reverseLayout is true, so in left-to-right layout the first item sits at the right
            // end and the row scrolls from there.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
            // Apart from the list, this int argument (0 here, 7, 5 and 6 in the other show
            // methods) is the only difference between the four adapters.
            adapterEItem = new AdapterEItem(modelA, 0, "save");
            recyclerView.setAdapter(adapterEItem);
            adapterEItem.notifyDataSetChanged();

            // See-all replaces the current fragment with FragEntertainmentList over this same list
            // object, in "save" mode and without a slider.
            findViewById(R.id.relSeeAll).setOnClickListener(v -> {
                MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("article").slider(false).setModel(modelA, "save"));
            });
        }

    }

    /**
     * Same flow as showArticleNew, using the game title string, game_icon and the "game" list
     * type.
     */
    public void showGames(List<Hobbies_V2> modelGames) {

        ((TextView) findViewById(R.id.txtSeeAll)).setText("مشاهده بازی ها");
        title = MainActivity.getGlobal().getResources().getString(R.string.game);
        imgTitle = R.drawable.game_icon;
        styles();
        if (Setting.isDark()) {
            new Setting().changeSvgColor(getContext(), findViewById(R.id.imgTitle), R.color.colorWhite);
        }




        if (modelGames.size() == 0) {
            findViewById(R.id.rlTop).setVisibility(GONE);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
            adapterEItem = new AdapterEItem(modelGames, 7, "save");
            recyclerView.setAdapter(adapterEItem);
            adapterEItem.notifyDataSetChanged();

            findViewById(R.id.relSeeAll).setOnClickListener(v -> {
                MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("game").slider(false).setModel(modelGames, "save"));
            });
        }
    }

    /**
     * Same flow as showArticleNew, using the Music title string, title_music and the "music" list
     * type.
     */
    public void showMusic(List<Hobbies_V2> modelMusics) {


        ((TextView) findViewById(R.id.txtSeeAll)).setText("مشاهده موسیقی ها");
        title = MainActivity.getGlobal().getResources().getString(R.string.Music);
        imgTitle = R.drawable.title_music;
        styles();
        if (Setting.isDark()) {
            new Setting().changeSvgColor(getContext(), findViewById(R.id.imgTitle), R.color.colorWhite);
        }




        if (modelMusics.size() == 0) {
            findViewById(R.id.rlTop).setVisibility(View.GONE);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
            adapterEItem = new AdapterEItem(modelMusics, 5, "save");
            recyclerView.setAdapter(adapterEItem);
            adapterEItem.notifyDataSetChanged();

            findViewById(R.id.relSeeAll).setOnClickListener(v -> {
                MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("music").slider(false).setModel(modelMusics, "save"));
            });
        }
    }

    /**
     * Same flow as showArticleNew with a fixed video title, video_iconn and the "video" list type.
     * It is reached only through index 3 of onStart.
     */
    public void showVideo(List<Hobbies_V2> modelVideos) {


        ((TextView) findViewById(R.id.txtSeeAll)).setText("مشاهده ویدئو ها");
        title = "ویدیو";
        imgTitle = R.drawable.video_iconn;
        styles();
        if (Setting.isDark()) {
            new Setting().changeSvgColor(getContext(), findViewById(R.id.imgTitle), R.color.colorWhite);
        }




        if (modelVideos.size() == 0) {
            findViewById(R.id.rlTop).setVisibility(View.GONE);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
            adapterEItem = new AdapterEItem(modelVideos, 6, "save");
            recyclerView.setAdapter(adapterEItem);
            adapterEItem.notifyDataSetChanged();

            findViewById(R.id.relSeeAll).setOnClickListener(v -> {
                MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("video").slider(false).setModel(modelVideos, "save"));
            });
        }
    }


    /**
     * Makes the title text and icon visible along with relHeaderBookMark and applies the current
     * title and imgTitle values; any show method calling it must set both first.
     */
    public void styles() {


        findViewById(R.id.txtTitlee).setVisibility(VISIBLE);
        findViewById(R.id.imgTitle).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgTitle)).setImageResource(imgTitle);
        findViewById(R.id.relHeaderBookMark).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txtTitlee)).setText(title);
    }

}
