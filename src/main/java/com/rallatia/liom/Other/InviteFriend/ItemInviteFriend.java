/*
 * Draws one step of the referral reward path. From the row's gift data and its position relative
 * to the response's pointer, onStart decides what to show: a reward, a joined friend's name, a
 * pulsing invite text, and a full or empty progress segment. Connector caps appear at the first
 * and last rows. Rows before the pointer are filled, the row at the pointer invites, and rows
 * after it stay empty.
 */
package com.rallatia.liom.Other.InviteFriend;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;

import java.util.List;

public class ItemInviteFriend extends CustomRel {
    ProgressBar progressBar;
    Setting setting;
    public ItemInviteFriend(Context context) {
        super(context, R.layout.item_invite_friend);
        setting = new Setting();
        setting.setTypeFace((TextView) findViewById(R.id.txt_members));
        setting.setTypeFace((TextView) findViewById(R.id.txtGolCount));
        setting.setTypeFace((TextView) findViewById(R.id.txtYourUsers));
        setting.setTypeFace((TextView) findViewById(R.id.txtInviteFriends));
        // The bar's maximum is 10, so a filled step is set to 10 and an empty one to 0.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        ((ProgressBar) findViewById(R.id.progress_bar)).setMax(10);
    }

    public void onStart(FriendsList item, List<avatar_list> avatarListTallar, int pos, ModelFriend respons, FragInviteFriend fragInviteFriend) {
        // Only a gift type of two or more characters that starts with "s" shows the star and its
        // point value. A null gift type, one shorter than two characters, or any other type hides
        // the reward block.
        if (item.getGiftType() != null)
        {
            if (item.getGiftType().length() < 2)
            {
                findViewById(R.id.linInfo).setVisibility(GONE);
                ((TextView) findViewById(R.id.txtGolCount)).setVisibility(GONE);
            }
            else if(item.getGiftType().startsWith("s"))
            {
                findViewById(R.id.linInfo).setVisibility(VISIBLE);
                findViewById(R.id.setIcon).setBackgroundResource(R.drawable.ic_yellow_star);
                ((TextView) findViewById(R.id.txtGolCount)).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.txtGolCount)).setText(item.getGiftVal() + "امتیاز");
            }
            else
            {
                findViewById(R.id.linInfo).setVisibility(GONE);
                ((TextView) findViewById(R.id.txtGolCount)).setVisibility(GONE);
            }
        }
        else
        {
            findViewById(R.id.linInfo).setVisibility(GONE);
            ((TextView) findViewById(R.id.txtGolCount)).setVisibility(GONE);
        }
        //region StrMap
        if (pos == 0)
        {
            findViewById(R.id.imgTop).setVisibility(VISIBLE);
            findViewById(R.id.imgBot).setVisibility(GONE);
        }
        else if ( pos == respons.getList().size()-1)
        {
            findViewById(R.id.imgTop).setVisibility(GONE);
            findViewById(R.id.imgBot).setVisibility(VISIBLE);
        }
        else
        {
            findViewById(R.id.imgTop).setVisibility(GONE);
            findViewById(R.id.imgBot).setVisibility(GONE);
        } if (pos == 0 && respons.getPointer() > 0)
        {
            ((ImageView) findViewById(R.id.imgTop)).setBackgroundResource(R.drawable.shape_half_green);
        }
        else if ( pos == respons.getList().size()-1 && respons.getPointer() == respons.getList().size()) {
            ((ImageView) findViewById(R.id.imgBot)).setBackgroundResource(R.drawable.shape_half_green);
        }
        //endregion
        if (item.getUser() != null)
        {
            findViewById(R.id.relUsers).setVisibility(VISIBLE);
            findViewById(R.id.txtInviteFriends).setVisibility(GONE);
            findViewById(R.id.txtInviteFriends).clearAnimation();
            ((TextView) findViewById(R.id.txt_members)).setText(item.getUser().getName());
            ((TextView) findViewById(R.id.txt)).setText("دریافت کردی");
            findViewById(R.id.img_center).setBackgroundColor(Color.parseColor("#2ecc71"));
        }
        else if (pos == respons.getPointer())
        {
            findViewById(R.id.relUsers).setVisibility(GONE);
            findViewById(R.id.txtInviteFriends).setVisibility(VISIBLE);
            mAnimation.nabz(findViewById(R.id.txtInviteFriends),1,1,1.2f,1.2f,0,1000,true);
        }
        else
        {
            findViewById(R.id.relUsers).setVisibility(GONE);
            findViewById(R.id.txtInviteFriends).setVisibility(GONE);
            findViewById(R.id.txtInviteFriends).clearAnimation();
        }
        // Every row gets this listener, but the invite text is visible only on the pointer row.
        findViewById(R.id.txtInviteFriends).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            fragInviteFriend.sendCode(respons);
        });
        //region progress
        if (pos == respons.getPointer())
        {
            progressBar.setProgress(0);
        }
        else if (pos < respons.getPointer())
        {
            progressBar.setProgress(10);
        }
        else if(pos > respons.getPointer())
        {
            progressBar.setProgress(0);
        }
        //endregion
    }
}
