/*
 * Shows one badge of a user role as an inflated row. The icon is loaded from a fixed host prefix
 * joined with the role's icon path, and the label is taken from the role text. Tapping the icon
 * plays a press animation and asks the main activity to show a snack bar for the same role.
 */
package com.rallatia.liom.Main.Forum.UserPost.Badges;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.requset.userRole;

@SuppressWarnings({"FieldCanBeLocal", "CanBeFinal", "SpellCheckingInspection"})
public class BadgeRelative extends RelativeLayout {
    Setting setting = new Setting();

    public BadgeRelative(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_item_badge, this, true);
    }

    public void onSetBadge(userRole userRole){
        // Call this only after construction, because the lookups rely on the inflated row. Text "A
        // B C" shows "B", while a one-word or empty text is shown unchanged.
        setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgChecker), "https://app.example" + userRole.getIcon(), R.drawable.place_holder_s);
        // multi-word badge names show only their second word
        String arr[] = userRole.getText().split(" ");
        ((TextView) findViewById(R.id.txtNameBadge)).setText(arr.length > 1 ?arr[1] :userRole.getText());
        findViewById(R.id.imgChecker).setOnClickListener(v -> {
            mAnimation.PressClick( v);
            MainActivity.getGlobal().showSnackBar(userRole);
        });

    }
}
