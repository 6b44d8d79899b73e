/*
 * Screen that collects height and weight and computes BMI from them. On creation it loads today's
 * weight (from today's event, else the profile, else 0), builds the header and a horizontal weight
 * list scrolled to that weight, and wires a vertical seek bar for height. Height changes resize
 * the body image through setPrimaryAndSecondaryStates and setParams, which also store saveHeight.
 * setWeight stores saveWeight and picks the body image. The compute button turns these two values
 * into a BMI and opens FragCompBMI with the rounded value and the image model.
 */
package com.rallatia.liom.Main.Tools.BMI.BMILogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.BMI.CompBMI.FragCompBMI;
import com.rallatia.liom.Main.Tools.BMI.RangeSeekBar.OnRangeChangedListener;
import com.rallatia.liom.Main.Tools.BMI.RangeSeekBar.RangeSeekBar;
import com.rallatia.liom.Main.Tools.BMI.RangeSeekBar.VerticalRangeSeekBar;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.Main.Tools.ToolsMain.FragTools;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.respons.Events.Event;
import com.rallatia.liom._Core.respons.UserData;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class FragBMI extends mFragment {
    /**
     * Empty by default, so back goes to FragSelfCare unless the tag is "Main".
     */
    String back="";

    /**
     * Returns this so the tag can be set while the fragment is created.
     */
    public FragBMI setBack(String back) {
        this.back = back;
        return this;
    }

    View parent;
    RecyclerView recyclerView;
    /**
     * Whole-number weight from getWeightFromLocalData; AdapterBMI and the first scroll turn it
     * into a list position.
     */
    public int weight;
    /**
     * Last height passed to setParams, truncated to a whole number though held as a float.
     */
    float saveHeight;
    /**
     * Picked weight, position + 25; stays 0 until setWeight runs.
     */
    int saveWeight;
    AdapterBMI adapterBMI;
    List<Event> eventList =new ArrayList<>();
    Event events = new Event();
    Event allEvents = new Event();
    UserData userData = new UserData();
    Setting setting = new Setting();
    VerticalRangeSeekBar verticalRangeSeekBar;
    float width;
    float height;
    RelativeLayout.LayoutParams params;
    float ComputingBMI;
    /**
     * Image size in pixels at height 100, the base of setPrimaryAndSecondaryStates.
     */
    float hundredSDP;
    float heightParent;
    /**
     * Holds the image resource and size that go to FragCompBMI.
     */
    ModelInfo models = new ModelInfo();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_bmi,container,false);
        FragTools.currentPage = 0;
        Metrix.newEvent("pvfvh");
        // Must run before getWeightFromLocalData, which falls back on the profile weight read
        // here.
        new DataBaseAccess().setUserProperties(getContext(),userData);
        // Runs before Style, because the adapter and the first scroll read weight.
        getWeightFromLocalData();

        Style();
        // Runs after Style, which assigns verticalRangeSeekBar used here.
        setThinPercent();
        return parent;
    }
    public void Style(){
        mAnimation.CustomScaleRepeat(parent.findViewById(R.id.btnComputing),1f,1f,0.8f,0.8f,0,1000);
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtWeight));
        MainActivity.getGlobal().setHeaderAndFooter(false,"",false);
        RelHeader relHeader = new RelHeader(getContext(),true).setInfo(MainActivity.getGlobal().getResources().getString(R.string.heightAndWeightBMI),MainActivity.getGlobal().getResources().getString(R.string.BmiDesc));
        // A null listener makes the back arrow call mBackPressed after its press animation.
        relHeader.ClickOnBack(this,null);
        ((RelativeLayout)parent.findViewById(R.id.relHeaderBmi)).addView(relHeader);
        recyclerView=parent.findViewById(R.id.recyclerViewWeight);
        verticalRangeSeekBar = parent.findViewById(R.id.verticalseekbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        adapterBMI = new AdapterBMI(FragBMI.this);
        recyclerView.setAdapter(adapterBMI);
        adapterBMI.notifyDataSetChanged();
        // Same weight-to-position mapping as AdapterBMI, e.g. weight 60 scrolls to 35.
        recyclerView.smoothScrollToPosition(weight>24 ? weight-25 : 0);

        parent.findViewById(R.id.btnComputing).setOnClickListener(v ->
                mAnimation.PressClick(v).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }


                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Height is taken as centimetres and squared in metres: 170 gives 1.7 ×
                        // 1.7 = 2.89.
                        float q = (saveHeight/100) * (saveHeight/100);
                        // Weight 65 over 2.89 gives about 22.49, which round turns into 22.5 for
                        // the result screen.
                        ComputingBMI = saveWeight/q ;
                        // Saves the chosen height before the screen is replaced.
                        mLocalData.setTall(getContext(),saveHeight);
                        MainActivity.getGlobal().FinishFragStartFrag(new FragCompBMI().setBMINumber(String.valueOf(round(ComputingBMI)),models));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }));
    }
    /**
     * Gets today's weight from the event store, else the profile, else 0.
     */
    private void getWeightFromLocalData(){
        String date = new DateManager().getTodayDateForNotif(false);
        new DataBaseAccess().setEvents(getContext(),events,date,null);
        setting.setWeight(getContext(),allEvents,eventList,events,new DateManager().getTodayDateForNotif(true),true);
        // Empty and "0" count as missing, so the profile weight is used next.
        if (events.getWeight()!=null && !events.getWeight().equals("") && !events.getWeight().equals("0")){
            // Decimals are truncated, so "72.8" becomes 72; text that is not a number throws
            // NumberFormatException.
            weight = (int) Float.parseFloat(events.getWeight());
        }else if (userData.getWeight()!=null && !userData.getWeight().equals("") && !userData.getWeight().equals("0")){
            weight = (int) Float.parseFloat(userData.getWeight());
        }else {
            weight = (int) Float.parseFloat("0");
        }

    }
    /**
     * Sets up image sizing and the height seek bar. Sizing waits for the first layout pass,
     * because relSeekbar has no height before that.
     */
    public void setThinPercent() {
        hundredSDP = getResources().getDimension(R.dimen._100sdp);
        parent.findViewById(R.id.relSeekbar).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the layout work runs only on the first pass.
                parent.findViewById(R.id.relSeekbar).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setPrimaryAndSecondaryStates(models.getWidth());
                if (userData.getHeight()!=null && !userData.getHeight().equals("")){
                    // Profile height is clamped to 100..200 and stored. Decimals are truncated, so
                    // "170.5" becomes 170. A null or empty height keeps the stored tall.
                    if ((int) Float.parseFloat(userData.getHeight())<100){
                        height = 100;
                        mLocalData.setTall(getContext(),height);
                    }else {
                        height =Math.min((int) Float.parseFloat(userData.getHeight()), 200);
                        mLocalData.setTall(getContext(),height);
                }
                }
                // The bar starts at the stored height, which is the clamped profile height when
                // the profile has one.
                verticalRangeSeekBar.setProgress(mLocalData.getTall(getContext()));
                setParams(height,width,mLocalData.getTall(getContext()));
            }
        });

        verticalRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The indicator shows the value truncated, e.g. 172.8 shows 172.
                verticalRangeSeekBar.setIndicatorText(""+(int) (leftValue));
                setPrimaryAndSecondaryStates((int) (leftValue));
                // Each drag resizes the image and updates saveHeight through setParams.
                setParams(height,width,(leftValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Position p means weight p + 25. One of six images is picked per band of 13 positions, from
     * zan1 for 0–12 to zan6 for 65 and up. E.g. position 40 (weight 65) is below 52 and picks
     * zan4.
     */
    public void setWeight(int position) {
        saveWeight = position+25;
        if (position<13){
            models.setImg(R.drawable.zan1);
            ((ImageView)parent.findViewById(R.id.imgPeople)).setImageResource(R.drawable.zan1);
        }
        else if (position<26){
            models.setImg(R.drawable.zan2);
            ((ImageView)parent.findViewById(R.id.imgPeople)).setImageResource(R.drawable.zan2);
        }
        else if (position<39){
            models.setImg(R.drawable.zan3);
            ((ImageView)parent.findViewById(R.id.imgPeople)).setImageResource(R.drawable.zan3);

        }
        else if (position<52){
            models.setImg(R.drawable.zan4);

            ((ImageView)parent.findViewById(R.id.imgPeople)).setImageResource(R.drawable.zan4);
        }
        else if (position<65){
            models.setImg(R.drawable.zan5);

            ((ImageView)parent.findViewById(R.id.imgPeople)).setImageResource(R.drawable.zan5);
        }
        else {
            models.setImg(R.drawable.zan6);
            ((ImageView)parent.findViewById(R.id.imgPeople)).setImageResource(R.drawable.zan6);
        }

    }

    /**
     * Maps a height from 100 to 200 onto a square image size, growing from hundredSDP up to the
     * full seek-bar height. E.g. a bar height of 800 with hundredSDP 300 gives an interval of 5,
     * so progress 150 gives 300 + 50 × 5 = 550.
     */
    public void setPrimaryAndSecondaryStates(int progress) {
        heightParent=parent.findViewById(R.id.relSeekbar).getHeight();
        float interval= (heightParent-hundredSDP)/100;
        width=hundredSDP + interval*(progress-100);
        height=hundredSDP + interval*(progress-100);

    }
    /**
     * Pins the image to the bottom centre at the given size and keeps the size in models for the
     * result screen.
     */
    public void setParams(float height, float width,float tall) {
        params=new RelativeLayout.LayoutParams((int)width, (int) height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        parent.findViewById(R.id.imgPeople).setLayoutParams(params);
        // Truncates, so a tall of 172.6 saves 172.
        saveHeight = (int)tall;
        models.setWidth((int) width);
        models.setHeight((int) height);
    }

    public float round(float tall){
        // Rounds to one decimal: 22.491 × 10 = 224.91, which rounds to 225, giving 22.5.
        return Math.round(tall * 10f) / 10f;
    }

    @Override
    public void mBackPressed() {
        // Only the exact tag "Main" returns to FragMain; any other tag slides to FragSelfCare.
        if (back.equals("Main")){
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
        }else {
            MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragSelfCare(),R.anim.slide_in_up,R.anim.slide_in_down);
        }
    }
}
