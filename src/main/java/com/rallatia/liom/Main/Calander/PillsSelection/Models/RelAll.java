package com.rallatia.liom.Main.Calander.PillsSelection.Models;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallatia.liom.Main.Calander.PillsSelection.RelPillsSelection;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.respons.Events.Pill;

/**
 * A row of the full pill list or of the search results: the name, with a tick while the pill is
 * chosen. A tap toggles the choice; pills the user already had stay chosen, as in RelSelection.
 */
public class RelAll extends RelativeLayout {

    Setting setting = new Setting();

    public RelAll(@NonNull Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_all_pills, this, true);
        setting.setTypeFace((TextView) findViewById(R.id.txtTitle));
        ((TextView) findViewById(R.id.txtTitle)).setTextColor(Setting.isDark() ? Color.parseColor("#f6f6f6") : Color.parseColor("#253858"));
    }

    public void onStart(Pill pill, RelPillsSelection parent) {
        ((TextView) findViewById(R.id.txtTitle)).setText(pill.getName());
        onBind(pill, parent, false);
    }

    // typed is shown in green at the start of the name; choosing a result closes the search panel
    public void onSearch(Pill pill, RelPillsSelection parent, String typed) {
        String name = pill.getName();
        if (!typed.equals("") && name.startsWith(typed))
            ((TextView) findViewById(R.id.txtTitle)).setText(Html.fromHtml("<font color='#00FF00'>" + typed + "</font>" + name.substring(typed.length())), TextView.BufferType.SPANNABLE);
        else
            ((TextView) findViewById(R.id.txtTitle)).setText(name);
        onBind(pill, parent, true);
    }

    private void onBind(Pill pill, RelPillsSelection parent, boolean search) {
        findViewById(R.id.imgTick).setVisibility(pill.isClick() ? VISIBLE : INVISIBLE);
        findViewById(R.id.relMain).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            if (pill.isInsertedBefore())
                return;
            pill.setClick(!pill.isClick());
            findViewById(R.id.imgTick).setVisibility(pill.isClick() ? VISIBLE : INVISIBLE);
            parent.onClickListener(pill);
            if (search)
                parent.onClickAfterSearch();
        });
    }
}
