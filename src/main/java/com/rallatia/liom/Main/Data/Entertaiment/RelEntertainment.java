/*
 * A custom RelativeLayout that shows one home-screen section as a horizontal preview row with a
 * title, an icon and a "see all" link. onStart picks the section from the position and count. Each
 * show method then passes setData its list, a fixed title, an icon and an int that goes to
 * AdapterEItem. It also points "see all" at a new FragEntertainmentList of that type, holding the
 * full list passed in.
 */
package com.rallatia.liom.Main.Data.Entertaiment;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.ArrayList;
import java.util.List;

public class RelEntertainment extends RelativeLayout {
    RecyclerView recyclerView;
    AdapterEItem adapterEItem;
    List<Hobbies_V2> modelGamesTemp = new ArrayList<>();
    String bTitle;
    int imgTitle;

    public RelEntertainment(Context context) {
        super(context);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rel_entertainment, this, true);
        recyclerView = findViewById(R.id.recycler);
        TextView txtView = findViewById(R.id.txtTitlee);
        new Setting().setTypeFace(txtView);
    }


    public void onStart(List<Hobbies_V2> modelGame, List<Hobbies_V2> modelMusic, List<Hobbies_V2> modelVideo, List<Hobbies_V2> modelArticle, int position, int count) {
        // With count 2, position 0 shows articles, 1 games and 3 music, since the first test
        // already takes position 0. With any other count, 0 shows videos, 1 music, 2 articles and
        // 3 games. Any other position shows nothing.
        if (position == (count == 2 ? 0 : 2)) {
            showArticle(modelArticle);
        } else if (position == 0) {
            showVideo(modelVideo);
        } else if (position == (count == 2 ? 1 : 3)) {
            showGame(modelGame);
        } else if (position == (count == 2 ? 3 : 1)) {
            showMusic(modelMusic);
        }
    }


    public void showArticle(List<Hobbies_V2> modelArticle) {
        setData(modelArticle, "مقالات", R.drawable.ic_magh, 0);
        // The listener is set even when the list is empty and its row is hidden.
        findViewById(R.id.relSeeAll).setOnClickListener(view -> {
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("article").setModel(modelArticle, "Entertaiment"));
        });
    }

    /**
     * Only the first three games go into the preview row, or all of them if there are fewer.
     * modelGamesTemp is a field that is not cleared here, so a second
     * call on the same view appends three more. "See all" still gets the full list.
     */
    public void showGame(List<Hobbies_V2> modelGames) {
        modelGamesTemp.addAll(modelGames.subList(0, Math.min(3, modelGames.size())));

        setData(modelGamesTemp, "بازی", R.drawable.game_icon, 1);
        findViewById(R.id.relSeeAll).setOnClickListener(view -> {
            // Of the four "see all" links, only this one plays the press animation before opening
            // the full list.
            mAnimation.PressClick(view);
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("game").setModel(modelGames, "Entertaiment"));
        });
    }

    public void showMusic(List<Hobbies_V2> modelMusic) {
        setData(modelMusic, "موسیقی", R.drawable.title_music, 3);
        findViewById(R.id.relSeeAll).setOnClickListener(view -> {
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("music").setModel(modelMusic, "Entertaiment"));
        });
    }

    public void showVideo(List<Hobbies_V2> modelVideos) {
        setData(modelVideos, "ویدیو", R.drawable.video_iconn, 4);
        findViewById(R.id.relSeeAll).setOnClickListener(view -> {
            MainActivity.getGlobal().FinishFragStartFrag(new FragEntertainmentList().setType("video").setModel(modelVideos, "Entertaiment"));
        });
    }

    /**
     * An empty list hides the title, icon, header and row. Otherwise the title and icon are stored
     * for styles, which shows them all again, so one view can move between empty and filled.
     */
    public void setData(List<Hobbies_V2> model, String s, int imgTitle, int type) {
        if (model.size() == 0) {
            findViewById(R.id.txtTitlee).setVisibility(GONE);
            findViewById(R.id.imgTitle).setVisibility(GONE);
            findViewById(R.id.relHeaderBookMark).setVisibility(GONE);
            recyclerView.setVisibility(GONE);
        } else {
            bTitle = s;
            this.imgTitle = imgTitle;
            styles();
            // This runs after styles has set the image, so in dark mode the icon is recoloured
            // white.
            if (Setting.isDark()) {
                new Setting().changeSvgColor(getContext(), (ImageView) findViewById(R.id.imgTitle), R.color.colorWhite);
            }
            // The horizontal layout is reversed, so item 0 sits at the end the row starts from.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));

            // A new adapter is built on every call with the fixed label "PassTime", then redrawn.
            adapterEItem = new AdapterEItem(model, type, "PassTime");
            recyclerView.setAdapter(adapterEItem);
            adapterEItem.notifyDataSetChanged();
        }
    }

    /**
     * Reads bTitle and imgTitle, so setData must store them first, as it does.
     */
    public void styles() {
        recyclerView.setVisibility(VISIBLE);
        findViewById(R.id.txtTitlee).setVisibility(VISIBLE);
        findViewById(R.id.imgTitle).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgTitle)).setImageResource(imgTitle);
        findViewById(R.id.relHeaderBookMark).setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.txtTitlee)).setText(bTitle);
    }
}
