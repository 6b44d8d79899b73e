/*
 * A single slider page that shows an item's image and title and, by the item's type, sets a play
 * icon and a click action that opens the matching screen: a game through GameAssets, a video or
 * music player, or an article reader. Video and music open only when the link starts with http and
 * the network is up, or when isFilePresent finds a downloaded copy; otherwise a connection-error
 * message box appears. The full list and the item's index are passed on, with the return tag
 * Entertaiment.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Slider;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Article.ViewPager.FragReadArticle;
import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragMusic;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragPodcast;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayer;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.io.File;
import java.util.List;

public class RelSlider extends RelativeLayout {
    public RelSlider(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_slider_item, this, true);
    }

    /**
     * getType must not be null, because a switch on a null String throws; a type that matches no
     * case gets no icon and no click handler, but its image and title are still set below.
     */
    public void onStart(Hobbies_V2 sliderModel, List<Hobbies_V2> hobbies_v2List, int position) {

//// check type
        switch (sliderModel.getType()) {
            case "game":
                ((ImageView) findViewById(R.id.imgPlay)).setImageResource(R.drawable.ic_game_entertain);
                //// set color of image play
                new Setting().changeSvgColor(getContext(), (ImageView) findViewById(R.id.imgPlay), R.color.colorWhite);
                // A game starts when the network is up or when its link does not start with http,
                // so a link without http opens even offline.
                findViewById(R.id.relMain).setOnClickListener(view ->{
                    //// check connection
                    if (new Setting().isNetworkConnect() || !sliderModel.getLink().startsWith("http"))

                        new GameAssets(getContext()).startGame(sliderModel.getLink(), hobbies_v2List, "Entertaiment", position);

                    else
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", "لطفا از متصل بودن اینترنتت مطمئن شو "));

                });
                break;
            ///// video
            case "video":
                //// set image play
                ((ImageView) findViewById(R.id.imgPlay)).setImageResource(R.drawable.video_icon);
                //// open video
                findViewById(R.id.relMain).setOnClickListener(view->{
                    //// check downloaded
                    sliderModel.setDownloaded(isFilePresent(sliderModel, "liomVideo", ".mp4") ? 1 : 0);
                    // The download flag is refreshed on every click just before this check.
                    // Because && binds tighter than ||, this reads as (http link and network up)
                    // or downloaded: a downloaded file opens offline, while a link without http
                    // that is not downloaded shows the error.
                    if (sliderModel.getLink().startsWith("http") && new Setting().isNetworkConnect() || sliderModel.getDownloaded() == 1) {
                        MainActivity.getGlobal().FinishFragStartFrag(new FragVideoPlayer().setModel(hobbies_v2List, hobbies_v2List.get(position)).setBack("Entertaiment"));
                    }else {
                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", "لطفا از متصل بودن اینترنتت مطمئن شو "));
                    }

                });
                break;
            case "music":
                ///// set image play
                ((ImageView) findViewById(R.id.imgPlay)).setImageResource(R.drawable.music_icon);
                //// open music
                findViewById(R.id.relMain).setOnClickListener(view-> {
                    //// check download
                    sliderModel.setDownloaded(isFilePresent(sliderModel, "liomMusic", ".mp3") ? 1 : 0);

                    // Same rule as video, with .mp3 files under the liomMusic prefix. Tab 0 opens
                    // the podcast screen and any other tab opens the music screen; both get the
                    // link and false.
                    if (sliderModel.getLink().startsWith("http") && new Setting().isNetworkConnect() || sliderModel.getDownloaded() == 1) {
                        MainActivity.getGlobal().FinishFragStartFrag(sliderModel.getTab() == 0 ? new FragPodcast().setModel(hobbies_v2List, hobbies_v2List.get(position), sliderModel.getLink(), false).setBack("Entertaiment") :
                                new FragMusic().setModel(hobbies_v2List, hobbies_v2List.get(position), sliderModel.getLink(), false).setBack("Entertaiment"));
                    } else
                        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", "لطفا از متصل بودن اینترنتت مطمئن شو "));

                });

                break;
            case "article":
                //// set image play
                ((ImageView) findViewById(R.id.imgPlay)).setImageResource(R.drawable.ic_book_entertain);

                // Articles open with no network or download check.
                findViewById(R.id.relMain).setOnClickListener(view->{
                    //// open read article
                    MainActivity.getGlobal().FinishFragStartFrag(new FragReadArticle().getDeatilsV2(sliderModel).setModel(hobbies_v2List, position).setBack("Entertaiment"));

                });
                break;
        }

        /////// set image of slider
        if (sliderModel.getImage() == null || sliderModel.getImage().equals(""))
            ((ImageView) findViewById(R.id.imgSlider)).setImageResource(Setting.getImageId(sliderModel.getImg(), getContext()));
        else
            Setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgSlider), sliderModel.getImage(), R.drawable.place_holder_n);

        //// set text
        ((TextView) findViewById(R.id.txt)).setText(sliderModel.getTitle());
        new Setting().setTypeFace(((TextView) findViewById(R.id.txt)));
        //// set background
        findViewById(R.id.txt).setBackground(Setting.setBackGradiantWithRadiuse(Color.parseColor("#50000000"), Color.parseColor("#50000000"),
                Color.parseColor("#50000000"), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),(int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),
                (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),(int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));

    }
    /**
     * Looks for a downloaded copy named Path + id + Format; for example, prefix liomVideo, id 12
     * and .mp4 give liomVideo12.mp4. It checks the public Download directory first, then one named
     * Downloads, and returns true as soon as either holds the file, false if neither does.
     */
    public boolean isFilePresent(Hobbies_V2 model , String Path,String Format) {

        String path = Environment.getExternalStoragePublicDirectory("Download") + "/" + Path + model.getId() + Format;
        File file = new File(path);
        if (file.exists()) {
            return file.exists();
        }

        // This second place is checked only when the first holds no such file.
        path = Environment.getExternalStoragePublicDirectory("Downloads") + "/" + Path + model.getId() + Format;
        file = new File(path);
        if (file.exists()) {
            return file.exists();
        }

        return false;

    }

}
