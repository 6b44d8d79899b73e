/*
 * Draws one row of the gender stats list: a marker image, the weekday and Shamsi date of a start
 * date, and two progress bars whose values add up to 100 in every case set here. The adapter calls
 * onStart on each bind, and setData then sets the image, drawables, texts, sizes and bar values
 * again, because the same view is reused for other positions. The bar values depend only on pos,
 * hundredPos and size. Later checks in setData overwrite earlier ones, so the order of its blocks
 * decides the final values.
 */
package com.rallatia.liom.Main.Tools.Gender.recyclerStats;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Tools.Tokhmak.StringDates;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateMiladi;
import com.rallatia.liom.Setting.DateShamsi;
import com.rallatia.liom.Setting.PersianDate;
import com.rallatia.liom.Setting.Setting;

import java.util.ArrayList;
import java.util.List;

public class Rel_Item_genStats extends RelativeLayout {
    ProgressBar progressBar;
    ProgressBar ProgressBarGirl;

    List<Integer> posBeforeGol = new ArrayList<>();
    List<Integer> posAfterGol = new ArrayList<>();
    int middleNum;
    /**
     * Layout params of linItems are cached once; setData changes their start margin and applies
     * them again at its end.
     */
    RelativeLayout.LayoutParams params;

    public Rel_Item_genStats(Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById on this view finds them.
        mInflater.inflate(R.layout.rel_item_gen_stats, this, true);
        params= (RelativeLayout.LayoutParams)findViewById(R.id.linItems).getLayoutParams();

        progressBar = findViewById(R.id.progress_bar);
        ProgressBarGirl = findViewById(R.id.progress_bar_girl);
    }

    public void onStart(StringDates stringDates, int pos,int hundredPos,int size) {
        setData(stringDates,pos,hundredPos,size);
    }

    private void setData(StringDates stringDates, int pos,int hundredPos,int size) {
        // Both branches are needed: a recycled row that showed the image at hundredPos must lose
        // it when bound to another position.
        if(pos==hundredPos){
            ((ImageView) findViewById(R.id.imgStatus)).setImageResource(R.drawable.gol);//set gol image
        }else ((ImageView) findViewById(R.id.imgStatus)).setImageResource(0);// clear image for other positions

        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_dialog));
        ProgressBarGirl.setProgressDrawable(getResources().getDrawable(R.drawable.progress_girl));

        // getStartDate must be "year/month/day" in Shamsi with numeric parts. Otherwise
        // parseInt or the array index throws.
        int[] miladi = new DateMiladi().toGregorian(Integer.parseInt(stringDates.getStartDate().split("/")[0])
                , Integer.parseInt(stringDates.getStartDate().split("/")[1])
                , Integer.parseInt(stringDates.getStartDate().split("/")[2]));
        // The Shamsi date is converted to Gregorian and back into PersianDate only to get its
        // weekday name; in English mode the row shows DateShamsi.dayNum of that name's first
        // character instead of the full name.
        PersianDate persianDate = new PersianDate().initGrgDate(miladi[0], miladi[1], miladi[2]);
        ((TextView) findViewById(R.id.txtDay)).setText(!Setting.isEnLang()?persianDate.dayName():DateShamsi.dayNum(persianDate.dayName().substring(0,1)));
        ((TextView) findViewById(R.id.txtDate)).setText(stringDates.getStartDate().split("/")[2] + " " + new DateShamsi().persianMonth(Integer.parseInt(stringDates.getStartDate().split("/")[1])));


        // The width and the margin are read through MainActivity's global resources, not this
        // view's context; the margin only shows once params is applied at the end.
        findViewById(R.id.progress_bar).getLayoutParams().width= (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp);
        params.setMarginStart((int) MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp));
        // Based on pos, percent of girl or boy specify.
        middleNum=hundredPos;
        posBeforeGol.clear();
        posAfterGol.clear();
        // The bound is inclusive: for hundredPos 5 this gives 0 to 5, and a negative hundredPos
        // leaves the list empty.
        for (int j=0;j<=middleNum;j++){
            posBeforeGol.add(j);
        }

        for (int j=hundredPos+1;j<size;j++){
            posAfterGol.add(j);
        }
        // This loop only checks that pos lies in 0..hundredPos; the switch then covers pos 0 to 4
        // alone, so pos 2 gives 25 to the boy bar and 75 to the girl bar.
        for (int i = 0; i < posBeforeGol.size(); i++) {

            if (i == pos) {
                switch (pos) {
                    case 0:
                        progressBar.setProgress(5);
                        ProgressBarGirl.setProgress(95);
                        break;

                    case 1:
                        progressBar.setProgress(15);
                        ProgressBarGirl.setProgress(85);
                        break;

                    case 2:
                        progressBar.setProgress(25);
                        ProgressBarGirl.setProgress(75);
                        break;

                    case 3:
                        progressBar.setProgress(30);
                        ProgressBarGirl.setProgress(70);
                        break;
                    case 4:
                        progressBar.setProgress(35);
                        ProgressBarGirl.setProgress(65);
                        break;

                }

            }


        }


        // The loop runs only when some position lies after hundredPos. Cases 6 to 8 match absolute
        // positions, and the size-2 and size-1 checks run after the switch, so they win. With size
        // 10 and hundredPos 5, pos 8 first gets 40/60 from its case and then 60/40 as size-2,
        // while pos 9 gets 40/60.
        for (int i = hundredPos+1; i < size; i++) {
            if (i == pos) {
                switch (pos) {
                    case 6:
                        progressBar.setProgress(60);
                        ProgressBarGirl.setProgress(40);
                        break;
                    case 7:
                        progressBar.setProgress(55);
                        ProgressBarGirl.setProgress(45);
                        break;

                    case 8:
                        progressBar.setProgress(40);
                        ProgressBarGirl.setProgress(60);
                        break;

                }

            }
            if (pos==size-2){
                progressBar.setProgress(60);
                ProgressBarGirl.setProgress(40);
            }
            if (pos==size-1){
                progressBar.setProgress(40);
                ProgressBarGirl.setProgress(60);

            }

        }

        // These three checks come last and overwrite everything above: with hundredPos 5, pos 4
        // ends at 40/60 instead of case 4's 35/65, and pos 6 ends at 75/25 instead of case 6's
        // 60/40.
        if (pos==hundredPos-1) {// just before hundredPos
            progressBar.setProgress(40);
            ProgressBarGirl.setProgress(60);
        }


        if (pos==hundredPos) {// at hundredPos
            progressBar.setProgress(60);
            ProgressBarGirl.setProgress(40);
        }


        if (pos==hundredPos+1) {// just after hundredPos
            progressBar.setProgress(75);
            ProgressBarGirl.setProgress(25);
        }

        findViewById(R.id.linItems).setLayoutParams(params);

    }

}
