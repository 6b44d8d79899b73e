/*
 * Fills one video row of a category: a title with an optional highlighted search match, a
 * thumbnail, like and comment counts, and a bookmark badge with a pink gradient background.
 * Tapping the row first checks for a downloaded file to update the video's downloaded flag. It
 * then opens FragVideoPlayerTraining, or shows a connection error when the video can be neither
 * streamed nor played from disk.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew.Category;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayerTraining;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

public class RelItemChild extends CustomRel {
    Setting setting = new Setting();

    public RelItemChild(Context context) {
        super(context, R.layout.rel_item_child_self);
    }

    /**
     * hightLigth is matched literally and case-sensitively; an empty string means no highlighting.
     * from selects the back target of the player.
     */
    public void onStartVideo(Hobbies_V2 video, CatObject list, String hightLigth, String from) {
        if (!hightLigth.equals("")) {
            // String.replace wraps every occurrence, so with hightLigth "Yoga" the title "Yoga
            // basics" becomes "<font color='#00FF00'>Yoga</font> basics", and Html.fromHtml then
            // renders the match in green.
            String hightStr = "<font color='#00FF00'>" + hightLigth + "</font>";
            String name = video.getTitle().replace(hightLigth, hightStr);
            ((TextView) findViewById(R.id.txtDescBottom)).setText(Html.fromHtml(name), TextView.BufferType.SPANNABLE);
        } else
            ((TextView) findViewById(R.id.txtDescBottom)).setText(video.getTitle());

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
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.relBookmark), R.color.colorWhite);
        setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.card), video.getImage(), R.drawable.place_holder_b);

        findViewById(R.id.linLikeComment).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txtCommentNum)).setText(String.valueOf(video.getcComments()));
        ((TextView) findViewById(R.id.txtLikeNum)).setText(String.valueOf(video.getcLike()));
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.imgCommentPost), R.color.lightGreen);
        ((ImageView)findViewById(R.id.imgCommentPost)).setImageResource(video.getcComments() > 0 ? R.drawable.ic_commented : R.drawable.ic_comment);
        findViewById(R.id.relBookmark).setVisibility(video.getBookmark() == 1 ? View.VISIBLE : View.GONE);


        setOnClickListener(view -> {
            Setting.HideKeyBoard();
            // The downloaded flag is refreshed on every tap, so a file deleted since the last tap
            // is noticed.
            boolean mFile = setting.isFilePresent(video, "liomVideo", ".mp4");
            if (mFile)
                video.setDownloaded(1);
            else
                video.setDownloaded(0);
            // Streaming requires both a link starting with "http" and a connection; a local file
            // is enough on its own. from "save" sends back to "PassTime", and anything else to
            // "CatVideo".
            if ((video.getLink().startsWith("http") && Setting.isNetworkConnect()) || video.getDownloaded() == 1)
                MainActivity.getGlobal().FinishFragStartFrag(new FragVideoPlayerTraining().setTapsell(true).setCat(list).setModel(null, video).setBack(from.equals("save") ? "PassTime" : "CatVideo"));
            else
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        });
    }
}
