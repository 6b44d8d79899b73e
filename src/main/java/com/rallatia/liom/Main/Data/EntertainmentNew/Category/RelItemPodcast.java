/*
 * Fills one podcast row of a category: a title with an optional highlighted search match,
 * description, duration, cover image, like and comment counts with matching icons, and a bookmark
 * badge. Tapping the row checks for a downloaded mp3, updates the podcast's downloaded flag, then
 * opens FragPodcast with the podcast's link and category, or shows a connection error. styleItem
 * handles the title text and the fixed styling, and onStart fills the data-dependent fields and
 * the tap action.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew.Category;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragPodcast;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

public class RelItemPodcast extends CustomRel {
    Setting setting = new Setting();

    public RelItemPodcast(Context context) {
        super(context, R.layout.rel_podcast_item);
    }

    /**
     * hightLigth must not be null, because it is compared with "" in styleItem. from decides where
     * the player's back action returns to.
     */
    public void onStart(Hobbies_V2 podcast, CatObject catObject, String hightLigth, String from) {
        styleItem(hightLigth,podcast);

        findViewById(R.id.relBookmark).setVisibility(podcast.getBookmark() == 1 ? View.VISIBLE : View.GONE);
        ((TextView)findViewById(R.id.txtCommentNum)).setText(String.valueOf(podcast.getcComments()));
        ((TextView)findViewById(R.id.txtLikeNum)).setText(String.valueOf(podcast.getcLike()));
        ((TextView) findViewById(R.id.txtDescPodcast)).setText(podcast.getText());
        ((TextView) findViewById(R.id.txtTime)).setText(podcast.getTime ()== null ? "----" : podcast.getTime());
        ((TextView) findViewById(R.id.txtTimeParent)).setText(podcast.getTime() != null ? podcast.getTime() : "----");
        setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgPodcast), podcast.getImage(), R.drawable.place_holder_b);
        ((ImageView)findViewById(R.id.imgCommentPost)).setImageResource(podcast.getcComments() > 0 ? R.drawable.ic_commented : R.drawable.ic_comment);
        ((ImageView)findViewById(R.id.imgLikePost)).setImageResource(podcast.getcLike() > 0 ? R.drawable.ic_liked : R.drawable.ic_like);
        setOnClickListener(view -> {
            Setting.HideKeyBoard();
            // Rechecked on every tap, so the flag follows the file's current presence on disk.
            boolean mFile = setting.isFilePresent(podcast, "liomMusic", ".mp3");
            if (mFile)
                podcast.setDownloaded(1);
            else
                podcast.setDownloaded(0);
            // Unlike the video row, no check on the link's scheme is made: any connection is
            // enough, or a local file. from "save" returns to "PassTime", and anything else to
            // "CatPodcast".
            if (Setting.isNetworkConnect() || podcast.getDownloaded() == 1)
                MainActivity.getGlobal().FinishFragStartFrag(new FragPodcast().setModel(null, podcast, podcast.getLink(), false).setCatItem(catObject).setBack(from.equals("save") ? "PassTime" : "CatPodcast"));
            else
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        });
    }

    /**
     * Wraps every literal, case-sensitive occurrence of hightLigth in a green font tag before
     * Html.fromHtml. For example, "Sleep" in "Sleep stories" shows green. An empty hightLigth sets
     * the plain title.
     */
    private void styleItem(String hightLigth,Hobbies_V2 podcast) {
        if (!hightLigth.equals("")) {
            String hightStr = "<font color='#00FF00'>" + hightLigth + "</font>";
            String name = podcast.getTitle().replace(hightLigth, hightStr);
            ((TextView) findViewById(R.id.txtPodcastName)).setText(Html.fromHtml(name), TextView.BufferType.SPANNABLE);
        } else
            ((TextView) findViewById(R.id.txtPodcastName)).setText(podcast.getTitle());
        setting.setTypeFace(((TextView) findViewById(R.id.txtPodcastName)));
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.relBookmark), R.color.colorWhite);
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.imgCommentPost), R.color.lightGreen);
        findViewById(R.id.relBookmark).setBackground(
                setting.setBackGradiantWithRadiuse(
                        Color.parseColor("#f66387"),
                        0,
                        0,
                        MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                        0f,
                        MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp),
                        0f
                ));
    }
}
