/*
 * Fills one search-result row for a forum user: name, bio, avatar, days since registration and a
 * marital status label, and opens that user's profile dialog on tap. Onstart must run after
 * construction, since the constructor only inflates the layout. The avatar comes either from the
 * passed avatar_list entries or from an image downloaded from the server, depending on the length
 * of the profile value.
 */
package com.rallatia.liom.Main.Forum.Search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.Forum.SearchUsers;
import com.rallatia.liom._Core.respons.Forum.owner_info;

import java.util.List;

public class RelUserSearch extends CustomRel {
    /**
     * Shared helper used for the remote image load; the other steps create their own Setting
     * instances.
     */
    Setting setting =new Setting();
    String status="";
    public RelUserSearch(Context context){
        super(context, R.layout.rel_user_search);
    }

    public void Onstart(SearchUsers item, int maxPx, List<avatar_list> avatar) {
        ((TextView) findViewById(R.id.txtCorner)).setText(item.getName());
        new Setting().setTypeFace(((TextView) findViewById(R.id.txtCorner)));
        // An empty bio hides the description view entirely, so the row collapses instead of
        // showing a blank line.
        if (item.getBio().equals("")){
            findViewById(R.id.txtDescription).setVisibility(GONE);
        }else {
            findViewById(R.id.txtDescription).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.txtDescription)).setText(item.getBio());
        }

        // Short values are built-in avatar type ids, longer ones are image paths on the server
        if (item.getProfilePic().length()<5){
            // Takes the first avatar whose numeric type equals the profile value; if none matches,
            // the image view keeps whatever it already had.
            for (int i = 0; i < avatar.size(); i++) {
                if (Integer.parseInt(avatar.get(i).getType()) == Integer.parseInt(item.getProfilePic())) {
                    ((ImageView) findViewById(R.id.imgUser)).setImageResource(avatar.get(i).getImage());
                    break;
                }
            }
        }else {
            // The server path is turned into a URL by adding the host in front and ".jpg" at the
            // end, with a placeholder drawable shown meanwhile.
            setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgUser), "https://app-host.example"+item.getProfilePic()+".jpg", R.drawable.place_holder_s);
        }

        String today = DateManager.TodayMiladi(getContext());
        int difference = new Setting().dateDifferenceMiladi(item.getRegDate(), today);

        ((TextView) findViewById(R.id.txtRegDate)).setText((difference + 1) + " روز که لیومی شدم");

        if (item.getMarital_status().equals("single")) {
            status = " مجردم \uD83D\uDC78\uD83C\uDFFC";
        } else if (item.getMarital_status().equals("married")) {
            status = " متعهدم \uD83D\uDC6B";
        }else {
            status = " مجردم \uD83D\uDC78\uD83C\uDFFC";
        }


        findViewById(R.id.relUserSearch).setOnClickListener(view -> {
            mAnimation.PressClick(view);

            // Packs the search result's fields into the Forum_Item shape that showProfileDialog
            // expects.
            Forum_Item s = new Forum_Item(new owner_info(item.getName(), item.getProfilePic(),item.getFont(), item.getBackground(), item.getRegDate()),item.getUserID());

            MainActivity.getGlobal().showProfileDialog(s, avatar, "post", false,0);
        });

    }
}
