/*
 * The constructor inflates the page layout into this view before calling onStart, because onStart
 * looks up its buttons and fields by id and would find nothing in an empty view. Each button
 * reports back to the FragGetInfo passed in, which holds the shared userData that this page fills
 * in before finishing. The password is read only when Next is tapped, so typing alone changes
 * nothing.
 */
package com.rallatia.liom.Start.UserInFo.Pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Start.UserInFo.FragGetInfo;

/**
 * Last onboarding page: an optional 4-character password, typed twice. Skip or a matching pair
 * finishes the onboarding through FragGetInfo.OnFinish; Prev goes back to the birthday page.
 */
public class RelPassword extends RelativeLayout {

	FragGetInfo parent;

	public RelPassword(Context context, FragGetInfo parent) {
		super(context);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rel_login_step_password, this, true);
		this.parent = parent;
		onStart();
	}

	public void onStart() {
		findViewById(R.id.btnPrev).setOnClickListener(v -> {
			mAnimation.PressClick(v);
			parent.onChangePage("birth");
		});
		findViewById(R.id.btnSkip).setOnClickListener(v -> {
			mAnimation.PressClick(v);
			// Skip clears the password in userData and also in mLocalData, while Next sets it only
			// on userData.
			parent.userData.setPassword("");
			mLocalData.setPassword(getContext(), "");
			parent.OnFinish(false);
		});
		findViewById(R.id.btnNext).setOnClickListener(v -> {
			String password = ((EditText) findViewById(R.id.edtPassword)).getText().toString();
			String repeat = ((EditText) findViewById(R.id.edtPasswordHint)).getText().toString();
			// Only an exactly four-character pair that matches finishes. Otherwise the message
			// depends on the lengths: both four long but different, as in 1234 and 1243, shows
			// paswwordMatch, and any other length, as in 123 and 1234, shows addCarefully.
			if (password.length() == 4 && password.equals(repeat)) {
				Setting.HideKeyBoard();
				parent.userData.setPassword(password);
				parent.OnFinish(false);
			} else {
				((TextView) findViewById(R.id.txtWrongPass)).setText(MainActivity.getGlobal().getResources().getString(
						password.length() == 4 && repeat.length() == 4 ? R.string.paswwordMatch : R.string.addCarefully));
				findViewById(R.id.txtWrongPass).setVisibility(VISIBLE);
				// The error text stays visible, and every failed tap shakes it again.
				mAnimation.Viberation(findViewById(R.id.txtWrongPass));
			}
		});
	}
}
