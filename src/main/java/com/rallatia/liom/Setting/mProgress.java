package com.rallatia.liom.Setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Other.Sync.ProcessSucced;
import com.rallatia.liom.R;
import com.rallatia.liom._Core.IView;

/**
 * Request state view placed in layouts. sendReq shows the spinner in place of the content view,
 * onSucceed brings the content back, onError and onErrorButton show a retry that calls the
 * request's SendRequest. In the sync, setTimerForTxtProcess paces the steps.
 */
public class mProgress extends RelativeLayout {
    private final ProgressBar progressBar;
    private final TextView txtError;
    private View content;

    public mProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        txtError = new TextView(context);
        txtError.setGravity(Gravity.CENTER);
        txtError.setVisibility(GONE);
        new Setting().setTypeFace(txtError);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(progressBar, params);
        addView(txtError, new LayoutParams(params));
        // Hidden until a request or an error shows it, unless the layout sets a visibility.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "visibility") == null)
            setVisibility(GONE);
    }

    public void sendReq() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        txtError.setVisibility(GONE);
        if (content != null)
            content.setVisibility(INVISIBLE);
    }

    public void sendReq(View content) {
        this.content = content;
        sendReq();
    }

    public void onSucceed() {
        setVisibility(GONE);
        if (content != null)
            content.setVisibility(VISIBLE);
    }

    /** Calls processSucced after this step's share of about three seconds, max being the number of steps. */
    public void setTimerForTxtProcess(int max, ProcessSucced processSucced) {
        postDelayed(processSucced::succeed, 3000L / max);
    }

    /** Error text; tapping it retries. */
    public void onError(IView iView) {
        showError(iView, getResources().getString(R.string.connectionError), null);
    }

    /** Retry button. */
    public void onErrorButton(IView iView) {
        GradientDrawable button = new GradientDrawable();
        button.setColor(Color.parseColor("#f60057"));
        button.setCornerRadius(10 * getResources().getDisplayMetrics().density);
        showError(iView, getResources().getString(R.string.tryAgain), button);
    }

    private void showError(IView iView, String text, GradientDrawable background) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        txtError.setPadding(padding, padding / 2, padding, padding / 2);
        txtError.setText(text);
        txtError.setBackground(background);
        txtError.setTextColor(background != null ? Color.WHITE : Setting.isDark() ? Color.WHITE : Color.parseColor("#391922"));
        txtError.setVisibility(VISIBLE);
        txtError.setOnClickListener(v -> {
            mAnimation.PressClick(v);
            iView.SendRequest();
        });
    }
}
