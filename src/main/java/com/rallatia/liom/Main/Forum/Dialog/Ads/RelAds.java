/*
 * Fills a single card from an Ads record. The text is always shown and the banner only when its
 * address is non-empty. For a suggested post with owner info, the writer's name and picture are
 * shown; for other cards the writer lines are hidden. The tap goes by the action string's prefix.
 */
package com.rallatia.liom.Main.Forum.Dialog.Ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.Main.Forum.Post.FragPost;
import com.rallatia.liom.Main.Forum.Post.Rel_Item_Comment;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Forum.Ads;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;

import java.util.List;

/**
 * A card between feed rows or comments: an ad (banner and text) or a suggested post (its writer
 * and text). A tap follows the card's action, a web address or an in-app link.
 */
public class RelAds extends CustomRel {

    public RelAds(Context context, Ads ads, String type, Forum_Item item, boolean isReply, int position, int size,
                  FragPost fragPost, Rel_Item_Comment relItemComment, List<avatar_list> avatar_lists) {
        super(context, R.layout.rel_ads);
        ((TextView) findViewById(R.id.txtBanner)).setText(ads.getText());
        if (ads.getBanner().equals(""))
            findViewById(R.id.imgBanner).setVisibility(GONE);
        else
            Setting.LoadImageWhitoutSize(context, (ImageView) findViewById(R.id.imgBanner), ads.getBanner(), R.drawable.place_holder_b);
        if (type.equals("suggest_post") && ads.getOwnerInfo() != null) {
            ((TextView) findViewById(R.id.txtNameComment)).setText(ads.getOwnerInfo().getName());
            String pic = ads.getOwnerInfo().getProfilePic();
            // A profile picture shorter than five characters is an avatar type matched against the
            // offline avatar list, and the last match wins. Five or more characters is a path
            // loaded from the media host with a small placeholder. Null leaves the layout's image.
            if (pic != null && pic.length() < 5 && avatar_lists != null) {
                for (avatar_list avatar : avatar_lists)
                    if (avatar.getType().equals(pic))
                        ((ImageView) findViewById(R.id.imgUser)).setImageResource(avatar.getImage());
            } else if (pic != null && pic.length() >= 5)
                Setting.LoadImageWhitoutSize(context, (ImageView) findViewById(R.id.imgUser), "https://media.example" + pic + ".jpg", R.drawable.place_holder_s);
        } else {
            findViewById(R.id.imgUser).setVisibility(GONE);
            findViewById(R.id.txtNameComment).setVisibility(GONE);
        }
        findViewById(R.id.relAdsCard).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // An action starting with http opens in an outside viewer through the main activity,
            // and one starting with # goes to the in-app link handler. Any other action does
            // nothing beyond the press animation.
            if (ads.getAction().startsWith("http"))
                MainActivity.getGlobal().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.getAction())));
            else if (ads.getAction().startsWith("#"))
                new DeepLinks(ads.getAction()).onStart();
        });
    }
}
