/*
 * Onboarding page that collects the name the app will use, or opens a login dialog instead. The
 * constructor inflates the layout, limits the field's input and calls onStart. onStart prefills
 * the field from parent.userData and updates userData as the user types. On next it checks the
 * name, saves it through mLocalData and in userData, and moves the pager to item 1.
 */
package com.rallatia.liom.Start.UserInFo.Pages;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom.Start.UserInFo.FragGetInfo;

public class RelNameQuest extends RelativeLayout{

	FragGetInfo parent;
	public RelNameQuest(Context context, FragGetInfo parent) {
		super(context);	
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rel_start_name, this, true);
		MainActivity.getGlobal().blcokCharacter(((EditText)findViewById(R.id.ed_name)));
		// Must be set before onStart, which reads parent.userData.
		this.parent = parent;
	  	onStart();
	}
	
	public void onStart(){
		styles();
	  	findViewById(R.id.pic).postDelayed(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.pic).setVisibility(VISIBLE);
				mAnimation.myTransInLeftCustom(findViewById(R.id.pic), 0, 1000, -1f, new FastOutSlowInInterpolator());
			}
		}, 200);
	  	
	  	((TextView)findViewById(R.id.txtWhat)).setText("دوست داری چی صدات کنیم؟");
	  	((EditText)findViewById(R.id.ed_name)).setText(parent.userData.getName());
	  	((EditText)findViewById(R.id.ed_name)).addTextChangedListener(new TextWatcher() {
			
			// Only non-blank text updates userData, and it is stored untrimmed; clearing the field
			// dims next and leaves the last name in userData. The prefill happens before this
			// watcher is added, so it does not trigger it.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(((EditText)findViewById(R.id.ed_name)).getText().toString().trim().equals("")){
					findViewById(R.id.btnNext).setAlpha(0.6f);
					findViewById(R.id.btnNext).setClickable(false);
				}else{	
					findViewById(R.id.btnNext).setAlpha(1f);
					parent.userData.setName(s.toString());
					findViewById(R.id.btnNext).setClickable(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		});
	  	findViewById(R.id.btnNext).setOnClickListener(v -> {
            // A name made only of spaces has a nonzero length, so it passes this check and goes on
            // to the word test.
            if(((EditText)findViewById(R.id.ed_name)).length() == 0 || ((EditText)findViewById(R.id.ed_name)).getText().equals("")){
                mAnimation.Viberation(findViewById(R.id.ed_name));
            }else{
                // The sandbox check gates every word, so none of them is rejected in sandbox
                // mode. The matching is case-sensitive.
                if(mLocalData.getSandBox(getContext())==0 && (((EditText)findViewById(R.id.ed_name)).getText().toString().contains("لیوم") || ((EditText)findViewById(R.id.ed_name)).getText().toString().contains("ادمین")  || ((EditText)findViewById(R.id.ed_name)).getText().toString().contains("دکتر")  || ((EditText)findViewById(R.id.ed_name)).getText().toString().contains("doctor")  || ((EditText)findViewById(R.id.ed_name)).getText().toString().contains("liom")  || ((EditText)findViewById(R.id.ed_name)).getText().toString().contains("مدیر"))){
                    // A rejected name shows a 2000 ms snackbar and the page stays put.
                    MainActivity.getGlobal().showSnackBar("reject", "عزیزم اسمت نمیتونه شامل 'لیوم', 'ادمین' یا 'دکتر' باشه 😘", 2000);
                }else{
                    // The raw text, untrimmed, is saved locally and in userData before the pager
                    // moves.
                    mLocalData.setName(getContext(), ((EditText)findViewById(R.id.ed_name)).getText().toString());
                    mAnimation.PressClick(v);
                    new Setting().HideKeyBoard();
                    parent.userData.setName(((EditText)findViewById(R.id.ed_name)).getText().toString());
                    parent.getViewPager().setCurrentItem(1);
                }
            }
        });

		SpannableString content = new SpannableString("حساب کاربری دارم .");
		// The span runs from 0 to 18, the whole 18-character text; a shorter text would make
		// setSpan throw.
		content.setSpan(new UnderlineSpan(), 0, 18, 0);

		((TextView)findViewById(R.id.btnLogin)).setText(content);
		findViewById(R.id.btnLogin).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // The sync flag is set before the login dialog opens.
            nValue.getGlobal().setSync(true);
            MainActivity.getGlobal().MainDiallog("loginDialog",-1, null, false, -1);
        });
	}
	 
	/**
	 * Resize mode makes the window shrink when the keyboard shows; the field and scroll view are
	 * then passed to Setting.OnScrollOnKeyBoard.
	 */
	public void styles(){
	  	MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);	
	  	Setting.OnScrollOnKeyBoard(((EditText)findViewById(R.id.ed_name)), (ScrollView)findViewById(R.id.ScrollMain));
		new Setting().setTypeFace(((TextView)findViewById(R.id.btnLogin)));
	  	findViewById(R.id.btnNext).setClickable(false);
		findViewById(R.id.txt).setVisibility(GONE);
	}
}
