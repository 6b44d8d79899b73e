/*
 * Renders one rule row. The constructor inflates rel_rules into the layout itself, and onStart
 * fills title, description and icon from the list entry at the given position, tinting the icon
 * for the current theme.
 */
package com.rallatia.liom.Other.Rules;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;

import java.util.List;

public class RelRules extends RelativeLayout {

    public RelRules(Context context) {
        super(context);
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.rel_rules, this, true);

    }

    public void onStart(List<ModelRules> modelRules, int position) {
        // Icon tint follows the theme: colorWhite when dark, colorDarkBlue otherwise.
        new Setting().changeSvgColor(getContext(),
                (ImageView) findViewById(R.id.imgTitle),
                Setting.isDark() ? R.color.colorWhite : R.color.colorDarkBlue);
        new Setting().setTypeFace(((TextView) findViewById(R.id.txtTitle)));
        ((TextView) findViewById(R.id.txtTitle)).setText(modelRules.get(position).getTitle());
        ((TextView) findViewById(R.id.txtDescription)).setText(modelRules.get(position).getDescription());

        ((ImageView) findViewById(R.id.imgTitle)).setImageResource(modelRules.get(position).getImg());

        // Only the last entry gets a _30sdp bottom padding. With five rules, position 4 matches
        // because 4 == 5 - 1.
        if(position == (modelRules.size()-1)){
            findViewById(R.id.Main).setPadding(0,0,0, (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._30sdp));
        }

    }
}
