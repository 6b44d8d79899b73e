/*
 * Builds the content of a snack bar that describes one user role. It loads the role's icon from a
 * fixed host prefix plus the icon path, with a placeholder, tints the close icon for the dark or
 * light theme, and shows the text as "text : desc".
 */
package com.rallatia.liom.Main.Forum.UserPost;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.requset.userRole;

@SuppressWarnings({"FieldCanBeLocal", "SpellCheckingInspection", "CanBeFinal"})
public class UserBadgeSnackBar extends CustomRel {

    public UserBadgeSnackBar(Context context, userRole userRole) {
        super(context, R.layout.rel_badge_snack_bar);
        new Setting().LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.badgeIcon), "https://app.example" + userRole.getIcon(), R.drawable.place_holder_s);
        new Setting().changeSvgColor(getContext(), (ImageView) findViewById(R.id.Close), Setting.isDark() ? R.color.white : R.color.black2);
        ((TextView) findViewById(R.id.relFeels)).setText(userRole.getText()+" : "+userRole.getDesc());


        // Closing asks the main activity to hide its snack bar, passing false.
        findViewById(R.id.Close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getGlobal().hideSnackBar(false);
            }
        });

    }

}
