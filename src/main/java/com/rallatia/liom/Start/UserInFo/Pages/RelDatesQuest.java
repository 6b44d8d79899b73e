/*
 * Onboarding page that asks for one value through a single NumberPicker, depending on which setup
 * method the owner calls: onSetCycle for the value stored as cycle, onStartLenth for the value
 * stored as length, or onLastTime for the last period's date. Each setup method restyles the page,
 * fills the picker through setNumPicker and wires the next and back buttons, writing choices
 * straight into parent.userData. The values chain: the stored cycle fixes the length picker's
 * range, and the stored length fixes how many dates generateDays lists. isChange records whether
 * the picker was touched, so next writes defaults only when it wasn't.
 */
package com.rallatia.liom.Start.UserInFo.Pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateShamsi;
import com.rallatia.liom.Setting.PersianDate;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Start.UserInFo.FragGetInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RelDatesQuest extends RelativeLayout{

	String[] datesListShamsi;
	String[] datesListShamsiMonth;
	
	/**
	 * Set by any picker change wired in Clicks and never reset here; while false, the next button
	 * fills in defaults instead of trusting the picker.
	 */
	boolean isChange = false;
	FragGetInfo parent;
	/**
	 * The same list instance is handed to Setting.generateNumbers on every setNumPicker call.
	 */
	List<String> numArrayList = new ArrayList<>();
	/**
	 * Filled by generateDays with one entry per day of the stored length; index i lines up with
	 * index i of both Shamsi arrays.
	 */
	List<String> datesListMiladi = new ArrayList<>();
	
	
	public RelDatesQuest(Context context, FragGetInfo parent) {
		super(context);
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rel_start_lasttime, this, true);
	    this.parent = parent;
	  	
	  	// The picture is revealed 200 ms after construction and slides in over 1000 ms.
	  	findViewById(R.id.pic).postDelayed(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.pic).setVisibility(VISIBLE);
				mAnimation.myTransInLeftCustom(findViewById(R.id.pic), 0, 1000, -1f, new FastOutSlowInInterpolator());
			}
		}, 200);
	  	
		}
	
	public void onSetCycle() {
	  	Style(false);
		((ImageView)findViewById(R.id.pic)).setBackgroundResource(R.drawable.girl_f_golden);
		// The picker runs 1 to 9 and starts at the position the parent saved from an earlier
		// change, so returning to the page keeps the earlier choice.
		setNumPicker(1, 9, 0, 2, parent.getCyclePos());
  		// Page 2: next moves the pager to item 3, and back asks the parent for the page named
  		// country.
  		Clicks(2, "country");
  		((TextView)findViewById(R.id.txtQuest)).setText(mLocalData.getName(getContext())+" جان، پریودت معمولا چقدر طول میکشه ؟");
  		((TextView)findViewById(R.id.knowsInfo)).setText("با دونستن این اطلاعات دوره بعدیت رو بهتر پیش بینی میکنیم");
	}
	 
	/**
	 * Derived from the stored cycle in onStartLenth and read by the Clicks listener and its length
	 * default, so they must be set before Clicks(3, …) runs.
	 */
	int plus,max;
	public void onStartLenth() {
	  	Style(false);
		((ImageView)findViewById(R.id.pic)).setBackgroundResource(R.drawable.girl_f_banafsh);
  		findViewById(R.id.txtQuest).animate().translationY(1).setInterpolator(new DecelerateInterpolator(2)).start();
  		((TextView)findViewById(R.id.txtQuest)).setText(mLocalData.getName(getContext())+" عزیز طول سیکل پریودت رو انتخاب کن.");
  		((TextView)findViewById(R.id.knowsInfo)).setText("طول سیکل، تقویم کاملتر و جامع تری رو بهت میده");
  		// Cycle must parse as an integer here. For cycle 5 or less, plus is 0 and max is 5;
  		// otherwise plus = cycle − 5 and max = 10 − cycle. For example, cycle 7 gives plus 2 and
  		// max 3, so the picker gets maximum 39 and offset 22. In both branches plus + max is 5.
  		if(Integer.parseInt(parent.userData.getCycle())<=5){plus=0;max=5;}else{plus=Integer.parseInt(parent.userData.getCycle())-5;max=10-Integer.parseInt(parent.userData.getCycle());}
  		setNumPicker(1, max+36, 0, plus+20, parent.getLegthPos());
  		Clicks(3, "cycle");
	}
	
	public void onLastTime() {
	  	Style(false);
		// Must run before setNumPicker below, which reads datesListShamsiMonth when maxNum is 0.
		generateDays();
		((ImageView)findViewById(R.id.pic)).setBackgroundResource(R.drawable.girl_f_new);
		((TextView)findViewById(R.id.txtQuest)).setText("دوست خوبم آخرین تاریخی که پریود شدی رو انتخاب کن");
		new Setting().setTypeFace(((TextView)findViewById(R.id.knowsInfo)));
		((TextView)findViewById(R.id.knowsInfo)).setText("اگر آخرین تاریخ پریودیت رو به یاد نمیاری، میتونی چند مرحله قبل برگردی و بدون ثبت اطلاعات وارد اپلیکیشن بشی ");
	  	setNumPicker(1, 0, 0, 1, 0);
	  	// These listeners replace the ones Clicks set on the same views; back goes to the page
	  	// named longLength and next to pager item 5.
	  	findViewById(R.id.btnPrev).setOnClickListener(v -> {
	  		mAnimation.PressClick(v);
			parent.onChangePage("longLength");
		});
	  	findViewById(R.id.btnNext).setOnClickListener(v -> parent.getViewPager().setCurrentItem(5));
	  	((NumberPicker)findViewById(R.id.npkRememberDays)).setOnValueChangedListener((picker, oldVal, newVal) -> setLastDate(newVal-1));
	}

	/**
	 * nextPage 2 wires the cycle page and nextPage 3 the length page; for any other value only
	 * navigation and isChange are handled.
	 */
	public void Clicks(final int nextPage, final String backPressed) {
		findViewById(R.id.btnNext).setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mAnimation.PressClick(v);
				// Without a picker change: on page 2 an empty cycle becomes 7; on other pages an
				// empty or "0" length becomes plus + 21, e.g. 23 for plus 2.
				if(!isChange){
					/*سیکل*/if(nextPage == 2 && parent.userData.getCycle().equals("")){parent.userData.setCycle(String.valueOf(7));}else{parent.userData.setCycle(parent.userData.getCycle());}
					/*پریود*/
					if(nextPage != 2 && (parent.userData.getLength().equals("") || parent.userData.getLength().equals("0"))){
						parent.userData.setLength(String.valueOf(plus+20+1));}else{parent.userData.setLength(parent.userData.getLength());}
				}
				parent.getViewPager().setCurrentItem(nextPage+1);
			}
		});
		findViewById(R.id.btnPrev).setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mAnimation.PressClick(v);
				parent.onChangePage(backPressed);
			}
		});
		((NumberPicker)findViewById(R.id.npkRememberDays)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            // Cycle is the picker value plus one, so value 4 stores 5. Length is value + 19 +
            // plus, so value 1 with plus 2 stores 22. The raw value is saved as the position
            // restored on return.
            if(nextPage == 2){parent.userData.setCycle(String.valueOf(newVal+1));parent.setCyclePos(newVal);}
            else if(nextPage == 3){parent.userData.setLength(String.valueOf(newVal+20+plus-1));parent.setLegthPos(newVal);}
            isChange=true;
        });
	}
	
	String[] list;
	
	/**
	 * true shows the year and month pickers and hides the days picker; every call in this file
	 * passes false.
	 */
	public void Style(boolean showDate){
		if(!showDate){
		findViewById(R.id.npkRememberYear).setVisibility(GONE);
		findViewById(R.id.npkRememberMonth).setVisibility(GONE);
		findViewById(R.id.npkRememberDays).setVisibility(VISIBLE);
		}else{
		findViewById(R.id.npkRememberYear).setVisibility(VISIBLE);
		findViewById(R.id.npkRememberMonth).setVisibility(VISIBLE);
		findViewById(R.id.npkRememberDays).setVisibility(GONE);
		}
	}
	/**
	 * maxNum 0 uses the generated date labels and takes their count as the maximum. Any other
	 * maxNum passes a new array of that size to generateNumbers together with pluse and the
	 * suffix. num is applied last.
	 */
	public void setNumPicker(int minNum, int maxNum, int defaultIndex, int pluse, int num){
		list = (maxNum==0?datesListShamsiMonth:new String[maxNum]);
		((NumberPicker)findViewById(R.id.npkRememberDays)).setMinValue(minNum);
		((NumberPicker)findViewById(R.id.npkRememberDays)).setMaxValue((maxNum==0?datesListShamsiMonth.length:maxNum));
		((NumberPicker)findViewById(R.id.npkRememberDays)).setDisplayedValues(Setting.generateNumbers(defaultIndex, maxNum, list, numArrayList, pluse, "", " روز"));
		((NumberPicker)findViewById(R.id.npkRememberDays)).setValue(num);
	}
	
	/**
	 * pos is the picker value minus one, matching the 0-based array; a pos outside the array
	 * leaves last_time unchanged.
	 */
	public void setLastDate(int pos){
		for(int i=0; i<datesListShamsi.length; i++){
			if(pos == i){parent.userData.setLast_time(datesListShamsi[i]);break;}
		}
	}
	
	/**
	 * Appends to datesListMiladi but reads it from index 0, so it expects that list to be empty on
	 * entry.
	 */
	public void generateDays(){
		// The offset is −(length − 1). With length 5 the offset is −4, and the loop then adds 4
		// entries, each counter(previous, 1), for 5 in all.
		String counter = new Setting().counter(String.valueOf(Calendar.getInstance().getTime()), ((Integer.parseInt(parent.userData.getLength()))-1)*-1);
		datesListMiladi.add(counter);
		for (int i = 0; i < Integer.parseInt(parent.userData.getLength())-1; i++) {
			String counter2 = new Setting().counter(datesListMiladi.get(i), 1);
			datesListMiladi.add(counter2);
		}
		datesListShamsi = new String[datesListMiladi.size()];
		datesListShamsiMonth = new String[datesListMiladi.size()];
		for(int i=0; i<datesListMiladi.size(); i++){
			String test = datesListMiladi.get(i);
            // Each entry is split on "/" or "-" into three integers, which are passed in order to
            // toJalali.
            String []dateArray    = test.split(test.contains("/")?"/":"-");
            int [] sh               = new PersianDate().toJalali(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]), Integer.parseInt(dateArray[2]));
            datesListShamsiMonth[i] = sh[2]+" "+new DateShamsi().persianMonth(sh[1]);
            datesListShamsiMonth[i] = sh[2]+" "+new DateShamsi().persianMonth(sh[1]);
            datesListShamsi[i] = sh[0]+"/"+sh[1]+"/"+sh[2];
		}
		// The last entry is the default last_time until the picker changes.
		parent.userData.setLast_time(datesListShamsi[datesListShamsi.length-1]);
	}
}
