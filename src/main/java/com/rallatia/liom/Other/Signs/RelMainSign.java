/*
 * Renders one symptom group. The constructor inflates item_main_sign, and start sets the themed
 * title and builds a horizontal child list over the group, passing the tracking callback on to
 * AdapterChildSign.
 */
package com.rallatia.liom.Other.Signs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Other.Signs.Child.AdapterChildSign;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.TrackingUser.IUserTracking;

public class RelMainSign extends RelativeLayout {

    AdapterChildSign adapterChildSign;
    RecyclerView recyclerView;

    public RelMainSign(Context context) {
        super(context);
        LayoutInflater vi = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.item_main_sign, this, true);
    }

    public void start(ModelMainSigns modelMainSigns, IUserTracking userTracking) {
        ((TextView) findViewById(R.id.txtTitleSign)).setText(modelMainSigns.getTitle());
        ((TextView)findViewById(R.id.txtTitleSign)).setTextColor(Color.parseColor(Setting.isDark() ? "#FFFFFF" : "#f66387"));
        new Setting().setTypeFace(((TextView) findViewById(R.id.txtTitleSign)));

        recyclerView = findViewById(R.id.recyclerViewChildSign);
        // A new layout manager and adapter are created on every bind, so a recycled row drops its
        // previous child list entirely.
        recyclerView.setLayoutManager(
                new LinearLayoutManager(
                        getContext(),
                        RecyclerView.HORIZONTAL,
                        true
                )
        );

        // Receives the whole group model, not just its sign list, together with the callback from
        // FragSign.
        adapterChildSign = new AdapterChildSign(modelMainSigns,userTracking);
        recyclerView.setAdapter(adapterChildSign);

        adapterChildSign.notifyDataSetChanged();
    }
}
