/*
 * Draws one day of a statistic list as a row: a coloured day marker, a progress bar, an optional
 * month label and a hidden detail panel that lists pills or weights in a nested RecyclerView. The
 * adapter calls one of onStartWater, onStartPills or onStartWeight per bind. The water and pills
 * paths share style and setData, while the weight path sets everything itself. Clicking the
 * progress area toggles the model's dialog flag and asks the adapter to redraw, and the panel
 * opens only when the row is also the adapter's selected index.
 */
package com.rallatia.liom.Other.Statistic.Situation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Statistic.Situation.Pills.AdapterDialogDetails;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.NumberToText;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;

import java.util.List;

public class RelChildSituation extends RelativeLayout {
    RecyclerView pillsRecyclerView;
    FragSituation parent;
    /**
     * One LayoutParams object is reused for the progress area on every bind; its end margin and
     * START_OF rule are reapplied each time, so a recycled row does not keep an old margin.
     */
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Reset to zero at the start of each pills bind before summing.
     */
    int sumValueMedicine=0;

    /**
     * Replaced with a new array each time a weight panel opens, sized to the entries it lists.
     */
    String[]weights=new String[7];
    /**
     * Inflates the row layout straight into this view, then applies the shared typeface to the day
     * and month labels and picks the panel background and arrow tint from the dark-theme setting.
     */
    public RelChildSituation(Context context, FragSituation parent) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_child_situation, this, true);
        this.parent=parent;
        pillsRecyclerView=findViewById(R.id.recyclerViewPills);
        new Setting().setTypeFace((TextView) findViewById(R.id.txtMonth));
        new Setting().setTypeFace((TextView) findViewById(R.id.txtDay));
        findViewById(R.id.backDialog).setBackgroundResource(mLocalData.getDarkThemeStatus(getContext())?R.drawable.back_dark_shape:R.drawable.back_gray_shape);
        ((ImageView)findViewById(R.id.imgArrow)).setColorFilter(Color.parseColor(mLocalData.getDarkThemeStatus(getContext())?"#2c3964":"#f6f6f6"));
    }


    /**
     * The day's water string is parsed and becomes the progress value, so a non-integer string
     * throws NumberFormatException.
     */
    public void onStartWater(int position,AdapterChildSituation adapterChildSituation, List<StatisticModelFake> statisticsModel) {
        style(position, statisticsModel);

        setData(statisticsModel, position, adapterChildSituation, Integer.parseInt(statisticsModel.get(position).getWater()));

        // The current date is split on '/', with the third field compared to the day and the
        // second to the month; only the matching row shows the red stroked marker, and the others
        // hide it.
        if (statisticsModel.get(position).getDay() ==Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[2])
                &&
                statisticsModel.get(position).getMonth() ==Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[1])){
            findViewById(R.id.imgProgress).setVisibility(View.VISIBLE);
            findViewById(R.id.imgProgress).setBackground(Setting.setBackWithStroke(getContext(),0,Color.parseColor("#FF0000"),MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp)));
        }else{
            findViewById(R.id.imgProgress).setVisibility(View.GONE);
        }


    }

    String[]split;
    public void onStartPills(int position,AdapterChildSituation adapterChildSituation, List<StatisticModelFake> statisticsModel, int selectedItem) {
        style(position, statisticsModel);

        // Each pill entry is split on ':' and its second field is added, so entries with second
        // fields 2 and 3 give a sum of 5, and an empty list gives 0. An entry without ':' or with
        // a non-integer second field throws.
        sumValueMedicine=0;
        for (int i=0;i<statisticsModel.get(position).getPills().size();i++){
            split=statisticsModel.get(position).getPills().get(i).split(":");
            sumValueMedicine += Integer.parseInt(split[1]);
        }

        // The sum is stored on the model before setData reads it back as the progress value.
        statisticsModel.get(position).setPillSum(sumValueMedicine);


        setData(statisticsModel, position, adapterChildSituation, statisticsModel.get(position).getPillSum());

        if (statisticsModel.get(position).getDay() ==Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[2])
                &&
                statisticsModel.get(position).getMonth() ==Integer.parseInt(nValue.getGlobal().getCurrentDate().split("/")[1])){
            findViewById(R.id.imgProgress).setVisibility(View.VISIBLE);
            findViewById(R.id.imgProgress).setBackground(Setting.setBackWithStroke(getContext(),0,Color.parseColor("#FF0000"),MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp)));
        }else{
            findViewById(R.id.imgProgress).setVisibility(View.GONE);
        }

        // The click toggles the model's dialog flag and redraws through the adapter; with no pills
        // it only shows a toast, so an empty day's flag is not toggled here.
        findViewById(R.id.linProgress).setOnClickListener(v -> {
            if (!statisticsModel.get(position).getPills().isEmpty()){
                statisticsModel.get(position).setDialogPills(!statisticsModel.get(position).isDialogPills());
                adapterChildSituation.notifyData(position);
            }else{
                Toast.makeText(getContext(),"دارویی در این تاریخ ثبت نشده!",Toast.LENGTH_SHORT).show();
            }

        });

        // The panel shows only for the adapter's selected row when its flag is set; other rows
        // hide it and drop any running scale animation, even if their own flag is still true.
        if (position==selectedItem&& statisticsModel.get(position).isDialogPills()) {
            mAnimation.CustomScaleWithPivot(findViewById(R.id.linDialog), 0, 0, 1, 1, 0, 300, 1f, 0f);
            findViewById(R.id.linDialog).setVisibility(VISIBLE);
            pillsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The pill list is passed with 0 as the second argument, where the weight path passes
            // 1.
            AdapterDialogDetails adapterDialogDetails = new AdapterDialogDetails().setPills(statisticsModel.get(position).getPills(),0);
            pillsRecyclerView.setAdapter(adapterDialogDetails);

        }else{
            findViewById(R.id.linDialog).clearAnimation();
            findViewById(R.id.linDialog).setVisibility(GONE);
        }


    }


    public void onStartWeight(int position, AdapterChildSituation adapterChildSituation, List<StatisticModelFake> statisticsModel, int selectedItem, int number) {
        // Day markers are only recomputed for weekly rows, which are the only rows made visible
        // below.
        if (statisticsModel.get(position).isWeekly())
        setBackWeightState(statisticsModel, position);

        // Padding comes from the model flag here, rather than from the position as in setData.
        findViewById(R.id.relParent).setPadding(statisticsModel.get(position).isPaddingWeight()?(int)MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp):0,0,0,0);

        ((TextView) findViewById(R.id.txtDay)).setText(String.valueOf(statisticsModel.get(position).getDay()));

        // An empty weight string counts as 0; any other non-numeric string throws.
        float weight= Float.parseFloat(statisticsModel.get(position).getWeight().equals("")?"0":statisticsModel.get(position).getWeight());


        // Progress is the integer part of the weight minus number, scaled by 0.4 and truncated:
        // weight 70.6 with number 40 gives 70 - 40 = 30, then 30 * 0.4 = 12.
        int o=((int)weight-number);
        findViewById(R.id.relParent).setVisibility(statisticsModel.get(position).isWeekly()?VISIBLE:GONE);

        ((ProgressBar) findViewById(R.id.progress_bar)).setProgress((int) (o * 0.4f));


        // Month label visibility comes from the model flag, not from day 1 as in setData;
        // INVISIBLE keeps the label's space in the layout.
        if (statisticsModel.get(position).isVisibilityMonth()) {
            findViewById(R.id.linMonth).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.txtMonth)).setText(NumberToText.month(statisticsModel.get(position).getMonth() - 1));
        } else {
            findViewById(R.id.linMonth).setVisibility(View.INVISIBLE);
        }

        params.setMarginEnd(statisticsModel.get(position).isVisibilityMonth()?0:(int)MainActivity.getGlobal().getResources().getDimension(R.dimen._minus10sdp));
        params.addRule(RelativeLayout.START_OF, R.id.linDialog);
        findViewById(R.id.linProgress).setLayoutParams(params);

        // Unlike the pills path, this click toggles the flag even when there is nothing to list.
        findViewById(R.id.linProgress).setOnClickListener(v -> {
            statisticsModel.get(position).setDialogPills(!statisticsModel.get(position).isDialogPills());
            adapterChildSituation.notifyData(position);

        });

        if (position == selectedItem && statisticsModel.get(position).isDialogPills()) {

             // Weight entries for the dialog: the rest of the list, or one week
             if (statisticsModel.get(position).isPaddingWeight()){
                   // Each entry is formatted as weight--day--month; with padding the array runs
                   // from position to the end of the list, so position 20 of 24 gives 4 entries.
                   weights=new String[statisticsModel.size()-position];
                   for (int i=0;i<statisticsModel.size()-position;i++){
                        weights[i]=statisticsModel.get(i+position).getWeight()+"--"+statisticsModel.get(i+position).getDay()+"--"+statisticsModel.get(i+position).getMonth();
                   }
             }else{
                 // This branch reads indices position through position+6, so the list must hold at
                 // least position+7 entries here.
                 weights=new String[7];
                 for (int i=0;i<7;i++){
                     weights[i]=statisticsModel.get(i+position).getWeight()+"--"+statisticsModel.get(i+position).getDay()+"--"+statisticsModel.get(i+position).getMonth();
                 }
             }

            mAnimation.CustomScaleWithPivot(findViewById(R.id.linDialog), 0, 0, 1, 1, 0, 300, 1f, 0f);
            findViewById(R.id.linDialog).setVisibility(VISIBLE);
            pillsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            AdapterDialogDetails adapterDialogDetails = new AdapterDialogDetails().setWeight(weights,1);
            pillsRecyclerView.setAdapter(adapterDialogDetails);

        }else{
            findViewById(R.id.linDialog).clearAnimation();
            findViewById(R.id.linDialog).setVisibility(GONE);
        }
    }
    /**
     * Shows one icon per status found across the row's days, then colours all four icons whatever
     * their visibility.
     */
    private void setBackWeightState(List<StatisticModelFake> statisticsModel, int position) {
        // All four icons are hidden first, so a recycled row starts with none shown.
        findViewById(R.id.imgDay).setVisibility(View.GONE);
        findViewById(R.id.imgDay1).setVisibility(View.GONE);
        findViewById(R.id.imgDay2).setVisibility(View.GONE);
        findViewById(R.id.imgDay3).setVisibility(View.GONE);

        if (!statisticsModel.get(position).isPaddingWeight()) {
            // For each of the seven days from position, the icon of that day's first matching flag
            // (in the order pr, fr, pms, usual) is turned on. An icon once shown stays shown, so
            // the result is the union over the week.
            for (int i = position; i < (position + 7); i++) {
                if (statisticsModel.get(i).isPr()) {
                    findViewById(R.id.imgDay).setVisibility(View.VISIBLE);
                } else if (statisticsModel.get(i).isFr()) {
                    findViewById(R.id.imgDay1).setVisibility(View.VISIBLE);
                } else if (statisticsModel.get(i).isPms()) {
                    findViewById(R.id.imgDay2).setVisibility(View.VISIBLE);
                } else if (statisticsModel.get(i).isUsual()) {
                    findViewById(R.id.imgDay3).setVisibility(View.VISIBLE);
                }
            }
        }else{
            // Here each pass overwrites the first three icons, so the list's last entry decides
            // them, while the fourth follows the entry at position.
            for (int i = position; i < statisticsModel.size(); i++) {
                findViewById(R.id.imgDay).setVisibility(statisticsModel.get(i).isPr()?View.VISIBLE:View.GONE);
                findViewById(R.id.imgDay1).setVisibility(statisticsModel.get(i).isFr()?View.VISIBLE:View.GONE);
                findViewById(R.id.imgDay2).setVisibility(statisticsModel.get(i).isPms()?View.VISIBLE:View.GONE);
                findViewById(R.id.imgDay3).setVisibility(statisticsModel.get(position).isUsual()?View.VISIBLE:View.GONE);
            }

        }

        findViewById(R.id.imgDay).setBackground(Setting.setBackGradiantFullRad(getContext(),Color.parseColor("#ff3365"),0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        findViewById(R.id.imgDay1).setBackground(Setting.setBackGradiantFullRad(getContext(),Color.parseColor("#ffb726"),0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        findViewById(R.id.imgDay2).setBackground(Setting.setBackGradiantFullRad(getContext(),Color.parseColor("#9999ff"),0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        findViewById(R.id.imgDay3).setBackground(Setting.setBackGradiantFullRad(getContext(),Color.parseColor(mLocalData.getDarkThemeStatus(getContext())?"#dee4e4":"#747474"),0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));

    }


    /**
     * Shared by the water and pills paths: sets the day text, the progress, the last-row padding
     * and the day-1 dependent layout.
     */
    private void setData(List<StatisticModelFake> statisticsModel, int position, AdapterChildSituation adapterChildSituation, int value) {
        ((TextView) findViewById(R.id.txtDay)).setText("" + statisticsModel.get(position).getDay());
        ((TextView) findViewById(R.id.txtMonth)).setText(statisticsModel.get(position).getDay() == 1 ? NumberToText.month((statisticsModel.get(position).getMonth() - 1)) : "");

        ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(value);

        // Only the last adapter row gets the 10sdp start padding.
        findViewById(R.id.relParent).setPadding(position==adapterChildSituation.getItemCount()-1?(int)MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp):0,0,0,0);

        findViewById(R.id.linMonth).setVisibility(statisticsModel.get(position).getDay() == 1 ? VISIBLE : View.INVISIBLE);

        // Day 1 rows get no end margin; every other row gets the _minus10sdp margin.
        params.setMarginEnd(statisticsModel.get(position).getDay() == 1?0:(int)MainActivity.getGlobal().getResources().getDimension(R.dimen._minus10sdp));
        params.addRule(RelativeLayout.START_OF, R.id.linDialog);
        findViewById(R.id.linProgress).setLayoutParams(params);
    }

    /**
     * Colours the day marker by the first true flag in the order pr, fr, pms; any other day gets a
     * colour that depends on the theme.
     */
    private void style(int position, List<StatisticModelFake> statisticsModel) {
        if (statisticsModel.get(position).isPr()) {
            findViewById(R.id.imgDay).setBackground(Setting.setBackGradiantFullRad(getContext(),Color.parseColor("#ff3365"),0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        } else if (statisticsModel.get(position).isFr()) {
            findViewById(R.id.imgDay).setBackground(Setting.setBackGradiantFullRad(getContext(),Color.parseColor("#ffb726"),0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        } else if (statisticsModel.get(position).isPms()) {
            findViewById(R.id.imgDay).setBackground(Setting.setBackGradiantFullRad(getContext(),Color.parseColor("#9999ff"),0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        } else {
            findViewById(R.id.imgDay).setBackground(Setting.setBackGradiantFullRad(getContext(),Color.parseColor(mLocalData.getDarkThemeStatus(getContext())?"#dee4e4":"#747474"),0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        }
    }
}
