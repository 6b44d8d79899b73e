/*
 * Binds one eye-colour card for either the parents' picks or the baby's results. The picture frame
 * is ringed in the card's colour when selected, and light grey otherwise. In the parent views, a
 * tap records the pick in InfoFatherMother, marks the transition in FragEyeColor and redraws the
 * adapter with the new selection. Once both parents have a colour, it asks FragEyeColor to compute
 * and then swaps to FragBabyEyeColor.
 */
package com.rallatia.liom.Main.Tools.EyeColor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Tools.EyeColor.BabyColor.FragBabyEyeColor;
import com.rallatia.liom.Main.Tools.EyeColor.FatherMotherColor.FragEyeColor;
import com.rallatia.liom.Main.Tools.EyeColor.FatherMotherColor.InfoFatherMother;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;

/**
 * One eye card. choose 0 picks the father's colour, 1 the mother's; once both are picked the
 * compute button opens FragBabyEyeColor. choose 2 shows a baby colour with its chance.
 */
public class RelEye extends RelativeLayout {
    FragEyeColor fragEyeColor;
    InfoFatherMother infoFatherMother;

    public RelEye(Context context, FragEyeColor fragEyeColor, InfoFatherMother infoFatherMother) {
        super(context);
        this.fragEyeColor = fragEyeColor;
        this.infoFatherMother = infoFatherMother;
        LayoutInflater.from(context).inflate(R.layout.rel_eye, this, true);
        new Setting().setTypeFace((TextView) findViewById(R.id.txtName));
    }

    public void onStartFMEyes(ModelEye modelEye, AdapterEye adapterEye, int position, int choose, int selected) {
        ((ImageView) findViewById(R.id.imgEye)).setImageResource(modelEye.getImg());
        ((TextView) findViewById(R.id.txtName)).setText(choose == 2 ? modelEye.getName() + " " + modelEye.getChance() : modelEye.getName());
        // In the baby view every card counts as selected and gets no tap handler, because the
        // return below exits before setOnClickListener.
        boolean isSelected = choose == 2 || position == selected;
        findViewById(R.id.relImg).setBackground(Setting.setBackWithStroke(getContext(), Color.TRANSPARENT,
                isSelected ? modelEye.getColor() : Color.LTGRAY, getResources().getDimension(R.dimen._50sdp)));
        if (choose == 2)
            return;
        setOnClickListener(v -> {
            mAnimation.PressClick(v);
            if (choose == 0) {
                infoFatherMother.setFatherEye(modelEye.getName(), modelEye.getColor(), modelEye.getImg());
                infoFatherMother.setBackFather(modelEye.getColor());
                fragEyeColor.setTransitionFather(position);
            } else {
                infoFatherMother.setMotherEye(modelEye.getName(), modelEye.getColor(), modelEye.getImg());
                infoFatherMother.setBackMother(modelEye.getColor());
                // The mother's transition index is the position plus 3, unlike the father's, which
                // is the position itself.
                fragEyeColor.setTransitionMother(position + 3);
            }
            adapterEye.notifyData(position);
            // This is checked on every tap once both names are non-empty, so any later re-pick
            // starts the computation again. The indices handed back by Computing name the
            // "transition" + index pair passed to the baby screen.
            if (!infoFatherMother.fatherEye.isEmpty() && !infoFatherMother.motherEye.isEmpty())
                fragEyeColor.Computing((father, mother) -> MainActivity.getGlobal().FinishFragStartFrag(new FragBabyEyeColor()
                        .getInfoEyeColor(infoFatherMother).setTransition("transition" + father, "transition" + mother)));
        });
    }
}
