/*
 * Draws one day of a statistics strip: a day number, a month label, a coloured day marker, and
 * seven thin bars where the one matching the entry's overall value is widened and coloured. The
 * constructor inflates the layout and sets fonts. onStart then binds one list entry and calls
 * setParams once per bar. Each setParams call replaces the shared params field before applying it.
 */
package com.rallatia.liom.Other.Statistic.Situation.Psychic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Statistic.Situation.StatisticModelFake;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.NumberToText;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;

import java.util.List;

public class ItemPsychic extends RelativeLayout {

    public ItemPsychic(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_psychic, this, true);
        new Setting().setTypeFace(findViewById(R.id.txtDay));
        new Setting().setTypeFace(findViewById(R.id.txtMonth));
    }

    /**
     * This is only a starting value, since every setParams call replaces this object.
     */
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._1sdp), RelativeLayout.LayoutParams.MATCH_PARENT);

    @SuppressLint("NonConstantResourceId")
    public void onStart(final int adapterPosition, List<StatisticModelFake> statisticModelFake) {
        // Stores on the model whether the month label shows, true only when the day is 1: day 1
        // shows it and day 2 hides it.
        statisticModelFake.get(adapterPosition).setVisibilityMonth(statisticModelFake.get(adapterPosition).getDay() == 1);
        // INVISIBLE rather than GONE keeps the label's space in the layout on days that hide it.
        findViewById(R.id.linMonth).setVisibility(statisticModelFake.get(adapterPosition).isVisibilityMonth() ? VISIBLE : INVISIBLE);
        ((TextView) findViewById(R.id.txtDay)).setText(String.valueOf(statisticModelFake.get(adapterPosition).getDay()));
        ((TextView) findViewById(R.id.txtMonth)).setText(NumberToText.month(statisticModelFake.get(adapterPosition).getMonth() - 1));
        // Each bar is tied to one overall value from 1 to 7 and one colour. An entry whose overall
        // is 3 widens and colours only i10, and a value outside 1 to 7 leaves all seven bars thin.
        setParams(statisticModelFake, adapterPosition, 1, findViewById(R.id.i8), "#00bbff");
        setParams(statisticModelFake, adapterPosition, 2, findViewById(R.id.i14), "#fc573b");
        setParams(statisticModelFake, adapterPosition, 3, findViewById(R.id.i10), "#be63f9");
        setParams(statisticModelFake, adapterPosition, 4, findViewById(R.id.i2), "#ffd200");
        setParams(statisticModelFake, adapterPosition, 5, findViewById(R.id.i6), "#A4A5A5");
        setParams(statisticModelFake, adapterPosition, 6, findViewById(R.id.i12), "#26c6da");
        setParams(statisticModelFake, adapterPosition, 7, findViewById(R.id.i4), "#75a2e9");
        // Only the last row gets a 10sdp left padding; every other row resets it to 0, so a
        // recycled row does not keep padding from an earlier position.
        findViewById(R.id.relParentPsychic).setPadding(adapterPosition == statisticModelFake.size() - 1 ? (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp) : 0, 0, 0, 0);
        // The marker colour is picked by priority, isPr before isFr before isPms; with none set, a
        // grey chosen by the dark-theme setting is used.
        if (statisticModelFake.get(adapterPosition).isPr())
            findViewById(R.id.imgDay).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#ff3365"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        else if (statisticModelFake.get(adapterPosition).isFr())
            findViewById(R.id.imgDay).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#ffb726"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        else if (statisticModelFake.get(adapterPosition).isPms())
            findViewById(R.id.imgDay).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#9999ff"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        else
            findViewById(R.id.imgDay).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor(mLocalData.getDarkThemeStatus(getContext()) ? "#dee4e4" : "#747474"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
    }

    /**
     * When the entry's overall equals overAll, the bar becomes 7sdp wide in the given colour.
     * Otherwise it is 1sdp wide with a 3sdp start margin and the linDarkGray theme colour.
     */
    public void setParams(List<StatisticModelFake> statisticModelFake, int adapterPosition, int overAll, View view, String color) {
        if (statisticModelFake.get(adapterPosition).getOverAll() == overAll) {
            params = new RelativeLayout.LayoutParams((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._7sdp), RelativeLayout.LayoutParams.MATCH_PARENT);
            view.setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor(color), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));
        } else {
            params = new RelativeLayout.LayoutParams((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._1sdp), RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMarginStart((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._3sdp));
            view.setBackground(Setting.setBackGradiantFullRad(getContext(), new Setting().setColorWithAttrs(getContext(), R.attr.linDarkGray), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));
            // imgTop receives this same params object, so after the seven calls it holds the
            // params of the last non-matching bar.
            findViewById(R.id.imgTop).setLayoutParams(params);
        }
        view.setLayoutParams(params);
    }
}
