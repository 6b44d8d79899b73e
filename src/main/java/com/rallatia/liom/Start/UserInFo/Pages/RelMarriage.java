/*
 * Onboarding page that asks for marital status with two buttons, storing "single" or "married" in
 * parent.userData and highlighting the choice. The constructor inflates the layout, animates the
 * picture in and calls onStart, which wires the buttons and replays a click on the stored status
 * so the page opens with a selection. Clicks go through onClick to setRadioStyle, which records
 * the status and passes colours to updateShapesUI for the backgrounds, radio buttons and scale
 * animations.
 */
package com.rallatia.liom.Start.UserInFo.Pages;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Start.UserInFo.FragGetInfo;

public class RelMarriage extends RelativeLayout implements View.OnClickListener{

	FragGetInfo parent;
	/**
	 * Becomes true in onClick and is never reset; next moves on only when it is set. Because
	 * onStart always replays a click, it is true once the constructor returns.
	 */
	boolean selected;

	/**
	 * Written by setRadioStyle with the chosen status; nothing in this class reads it.
	 */
	String gender = "";
	
	public RelMarriage(Context context, FragGetInfo parent) {
		super(context);
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rel_marriage, this, true);
		this.parent = parent;
		findViewById(R.id.pic).postDelayed(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.pic).setVisibility(VISIBLE);
				mAnimation.myTransInLeftCustom(findViewById(R.id.pic), 0, 1000, -1f, new FastOutSlowInInterpolator());
			}
		}, 200);
        ((TextView)findViewById(R.id.txtWhat)).setText(mLocalData.getName(getContext())+" جان متاهلی یا مجرد؟");
        ((TextView)findViewById(R.id.knowsInfo)).setText("قراره با این جوابت توی توصیه ها و پیشنهادهایی که بهت میدیم، بهمون کمک کنی");
        onStart();
	}
	public void onStart(){
		findViewById(R.id.btnSingle).setOnClickListener(this);
		findViewById(R.id.btnMarried).setOnClickListener(this);
		// Without a selection, the status row gets the Viberation animation and the page stays;
		// with one, the parent opens the page named birth.
		findViewById(R.id.btnNext).setOnClickListener(v -> {
            if(!selected){mAnimation.Viberation(findViewById(R.id.relMarried));}
            else{parent.onChangePage("birth");}
        });
		findViewById(R.id.btnPrev).setOnClickListener(v -> parent.getViewPager().setCurrentItem(4));

		// getMarital_status() must not be null. Only the exact value "single" preselects single;
		// anything else, including an empty status, preselects married. callOnClick runs onClick,
		// which sets selected.
		if(parent.userData.getMarital_status().equals("single")){findViewById(R.id.btnSingle).callOnClick();}else{findViewById(R.id.btnMarried).callOnClick();}
	}
	
	/**
	 * "single" and "married" paint the chosen circle green (#17bd79) and the other white, and
	 * store the status. "view" paints both white and leaves the status alone. Any other value does
	 * nothing.
	 */
	public void setRadioStyle(String status){
		switch (status) {
		case "single":
			gender="single";
			parent.userData.setMarital_status("single");
			updateShapesUI(findViewById(R.id.imgSingle), findViewById(R.id.imgMarried), Color.parseColor("#17bd79"), Color.parseColor("#17bd79"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 500, status);
			break;

		case "married":
			gender="married";
			updateShapesUI(findViewById(R.id.imgSingle), findViewById(R.id.imgMarried), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#17bd79"), Color.parseColor("#17bd79"), 500, status);
			parent.userData.setMarital_status("married");
			break;

		case "view":
			updateShapesUI(findViewById(R.id.imgSingle), findViewById(R.id.imgMarried), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 500, status);
			break;

		default:
			break;
		}

	}

	/**
	 * Each circle gets a start and end gradient colour with corner radius 500. A single or married
	 * status checks the matching radio and runs different scale animations on the two views; any
	 * other status clears both radios and animates nothing.
	 */
	private void updateShapesUI(View viewSingle, View viewMarried, int circle1S, int circle1E, int circle2S, int circle2E, float roundCorner, String status) {
		viewSingle.setBackground(Setting.setBackGradiantFullRad(getContext(), circle1S, circle1E, roundCorner));
		viewMarried.setBackground(Setting.setBackGradiantFullRad(getContext(), circle2S, circle2E, roundCorner));

		if(status.equals("single")){
			((RadioButton)findViewById(R.id.RBSingle)).setChecked(true);
			((RadioButton)findViewById(R.id.RBMarried)).setChecked(false);

			mAnimation.CustomScale(viewSingle, 0.7f, 0.7f, 0.9f, 0.9f, 0, 500);
			mAnimation.CustomScale(viewMarried, 0.9f, 0.9f, 0.8f, 0.8f, 0, 500);
		}else if(status.equals("married")){
			((RadioButton)findViewById(R.id.RBSingle)).setChecked(false);
			((RadioButton)findViewById(R.id.RBMarried)).setChecked(true);

			mAnimation.CustomScale(viewMarried, 0.7f, 0.7f, 0.9f, 0.9f, 0, 500);
			mAnimation.CustomScale(viewSingle, 0.9f, 0.9f, 0.7f, 0.7f, 0, 500);
		}else{
			((RadioButton)findViewById(R.id.RBSingle)).setChecked(false);
			((RadioButton)findViewById(R.id.RBMarried)).setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		// An id other than the two buttons only sets selected.
		selected=true;
		int id = v.getId();
		if (id == R.id.btnMarried) {
			setRadioStyle("married");
			parent.userData.setMarital_status("married");
		} else if (id == R.id.btnSingle) {
			setRadioStyle("single");
			parent.userData.setMarital_status("single");
		}
	}
}
