/*
 * Builds a dialog view with a grid of offline items, an optional code the user can copy, a
 * description and a close button. The constructor stores the ResultMoshavere, then runs
 * styleAndInit, InitializeValue and setClick in that order. The first step fills the view fields
 * that the other two read and write. A click on the close button asks MainActivity's global
 * instance to hide its main dialogs.
 */
package com.rallatia.liom.Main.Forum.DialogMoshaverh;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Moshavere.MoshavereList.RelItemMoshavere;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.respons.MoshavereDialog.ResultMoshavere;
import com.rallatia.liom._OfflineData.OffLineData;

public class RelMoshavereForum extends CustomRel {
    public RelMoshavereForum(Context context , ResultMoshavere resultMoshavere , boolean isMain){
        super(context, R.layout.rel_dialog_moshaver_forum);
        this.resultMoshavere = resultMoshavere;
        this.isMain = isMain;
        // The order matters: InitializeValue and setClick dereference the view fields that
        // styleAndInit assigns, so calling them earlier would hit null fields.
        styleAndInit();
        InitializeValue();
        setClick();
    }

    TextView txtOffCode  ;
    ImageView imgCopy  ;
    LinearLayout linCode  ;
    LinearLayout linOffCode  ;
    TextView txtDescription  ;
    ImageView imgClose  ;
    ResultMoshavere resultMoshavere ;
    Setting setting = new Setting();
    boolean isMain , darkTheme ;

    public void styleAndInit() {

        // The theme is read once, at construction, so the backgrounds below keep whichever theme
        // was active then.
        darkTheme = Setting.isDark();

        txtOffCode = findViewById(R.id.txtOffCode);
        imgCopy = findViewById(R.id.imgCopy);
        linCode = findViewById(R.id.linCode);
        linOffCode = findViewById(R.id.linOffCode);
        txtDescription = findViewById(R.id.txtDescription);
        imgClose = findViewById(R.id.imgClose);

        setting.setTypeFace((TextView) findViewById(R.id.txtOffCode));
        findViewById(R.id.linCode).setBackground(setting.setBackGradiantFullRad(getContext(),darkTheme? Color.parseColor("#253858") : Color.parseColor("#FFFFFF") ,
                darkTheme? Color.parseColor("#253858")  : Color.parseColor("#FFFFFF") ,
                MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));

        imgClose.setBackground(setting.setBackGradiantFullRad(getContext(), Color.parseColor("#55000000"), Color.parseColor("#55000000"), MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));

    }

    public void InitializeValue() {
        // Binds one RelItemMoshavere per offline entry; each cell's onStart gets the list item,
        // its position and false.
        new CustomAdapter.RecyclerBuilder<>(getContext(), (RecyclerView) findViewById(R.id.rvMoshavereList) , new OffLineData().setOfflineMoshavere())
                .setView(() -> new RelItemMoshavere(getContext())).setBind((position, list, moshavere, i, adapter) -> {
            moshavere.onStart(list.get(position) , position , false);
        }).spanSize(true , 4 , (position -> {
            // The lookup returns 4 only for position 4 and 2 for every other position. Against the
            // 4 passed with it, that makes item 4 a full-width cell among half-width ones: items
            // 0–3 fill two rows of two, item 4 sits alone.
            if (position == 4) {
                return 4;
            }
            return 2;
        })).build();

        // An empty code hides the whole code row. getCode() must be non-null, since equals is
        // called on it.
        linOffCode.setVisibility(resultMoshavere.getCode().equals("") ? View.GONE : View.VISIBLE);
        txtOffCode.setText(resultMoshavere.getCode());
        txtDescription.setText(resultMoshavere.getText());

    }

    public void setClick() {

        linCode.setOnClickListener(view -> {
            // Copies whatever txtOffCode currently shows, which is the code set in
            // InitializeValue.
            setting.CopyTextInClipBoard(getContext(), txtOffCode.getText().toString());
        });

        imgClose.setOnClickListener(view -> {
            MainActivity.getGlobal().hideMainDialogs();
        });

    }
}
