/*
 * A custom RelativeLayout that works as an in-screen dialog. It shows four tappable category rows,
 * and tapping one slides up a colored description panel with that category's title and text. The
 * constructor inflates the layout into itself, calls the activity's header and footer setter,
 * styles the row labels and wires the clicks. The isInfoVisibility flag, shared by onClick and
 * hideDialog, decides what a close tap does: with the panel open it slides the panel down,
 * otherwise it asks the owning FragMain to hide the dialog and makes that fragment's imgClick view
 * clickable again.
 */
package com.rallatia.liom.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;

public class DialogStatsBtn extends RelativeLayout implements View.OnClickListener{


    /**
     * bottomColor, txtTitle and text hold the values that setStyleDialog picks for the last tapped
     * category.
     */
    String bottomColor, txtTitle, text,  page;

    int drawable;
    /**
     * True while the description panel is open; onClick sets it and hideDialog clears it,
     * switching the close action between collapsing the panel and closing the dialog.
     */
    boolean isInfoVisibility = false;
    Setting setting = new Setting();
    FragMain fragMain;

    /**
     * Per-category drawable values that start at -1; setStyleDialog copies the matching one into
     * drawable.
     */
    int drawableNr = -1, drawablePr = -1, drawableFr = -1, drawablePm = -1;

    /**
     * The FragMain reference is kept so hideDialog can close the dialog through it and restore the
     * click on its imgClick view.
     */
    public DialogStatsBtn(Context context, FragMain FragMain) {
        super(context);
        fragMain = FragMain;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with attachToRoot true makes this view the parent, so every findViewById call
        // in this class searches the inflated children.
        mInflater.inflate(R.layout.rel_dialog_states, this, true);

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);

        setStyle();

        setClicks();

        // The top close icon hides itself before running hideDialog; setClicks has already made it
        // GONE at start.
        findViewById(R.id.imgIconClose).setOnClickListener((view1)->{ view1.setVisibility(View.GONE);hideDialog(); });
        findViewById(R.id.imgCLoseDialog).setOnClickListener((View)->{ hideDialog();});

        // Starts the nabz animation on the PMS row; onClick clears it on the first tap of any row.
        mAnimation.nabz(findViewById(R.id.relPMSDialog), 1.1F, 1.1F, 1, 1, 0L, 1000, true);
    }



    private void setClicks(){
        // All four rows share onClick, which tells them apart only by view tag, so each row needs
        // a tag of pr, fr, pm or nr; any other tag leaves the switch with no effect.
        findViewById(R.id.relPragDialog).setOnClickListener(this::onClick);
        findViewById(R.id.relPeriod).setOnClickListener(this::onClick);
        findViewById(R.id.relPMSDialog).setOnClickListener(this::onClick);
        findViewById(R.id.relNrDialog).setOnClickListener(this::onClick);

        findViewById(R.id.imgIconClose).setVisibility(View.GONE);
    }


    private void hideDialog(){
        // With the panel open, a close only slides the panel down over 500 ms and makes it
        // INVISIBLE when the animation ends, so the dialog stays up.
        if(isInfoVisibility){
            isInfoVisibility = false;
            mAnimation.myTrans_ToBottom(findViewById(R.id.relDialogDesc), 0, 500, 2).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.relDialogDesc).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else{
            // With no panel open, the fragment hides the dialog; getView is dereferenced directly,
            // so the fragment's view must still exist.
            fragMain.hideDialog();
            fragMain.getView().findViewById(R.id.imgClick).setClickable(true);
        }


    }


    private void setStyle(){
        setting.setTypeFace((TextView)findViewById(R.id.txtTitleDialog));
        setting.setTypeFace((TextView)findViewById(R.id.txtPrag));
        setting.setTypeFace((TextView)findViewById(R.id.txtPeriod));
        setting.setTypeFace((TextView)findViewById(R.id.txtPMS));
        setting.setTypeFace((TextView)findViewById(R.id.txtNormal));
        setting.setTypeFace((TextView)findViewById(R.id.txtInfoDialog));



        // Both gradient colors are the same, so each label gets a solid rounded background with a
        // 5sdp radius.
        findViewById(R.id.txtPrag).setBackground(setting.setBackGradiantFullRad(getContext(),  Color.parseColor("#ffb726"),  Color.parseColor("#ffb726"), MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
        findViewById(R.id.txtPeriod).setBackground(setting.setBackGradiantFullRad(getContext(),  Color.parseColor("#f66387"),  Color.parseColor("#f66387"), MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
        findViewById(R.id.txtPMS).setBackground(setting.setBackGradiantFullRad(getContext(),  Color.parseColor("#9999ff"),  Color.parseColor("#9999ff"), MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
        findViewById(R.id.txtNormal).setBackground(setting.setBackGradiantFullRad(getContext(),  Color.parseColor("#8e9bb1"),  Color.parseColor("#8e9bb1"), MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));

    }


    @Override
    public void onClick(View v) {
        mAnimation.PressClick(v);
        findViewById(R.id.relPMSDialog).clearAnimation();

        // Any tap hides the info text before a panel is shown.
        if(((TextView)findViewById(R.id.txtInfoDialog)).getVisibility() == View.VISIBLE){
            findViewById(R.id.txtInfoDialog).setVisibility(View.GONE);
        }

        switch (v.getTag().toString()){
            case "pr":
            case "fr":
            case "pm":
            case "nr":
                // Example: tapping the row tagged pm sets the flag, shows the panel filled with
                // the PMS title and text, and the next close tap slides the panel down instead of
                // closing the dialog.
                isInfoVisibility = true;
                findViewById(R.id.imgSpliter).setVisibility(View.VISIBLE);
                findViewById(R.id.txtTitleDialog).setVisibility(View.VISIBLE);
                findViewById(R.id.txtDescDialog).setVisibility(View.VISIBLE);
                findViewById(R.id.relDialogDesc).setVisibility(View.VISIBLE);
                setStyleDialog(v.getTag().toString());
                mAnimation.myTrans_ToTop(findViewById(R.id.relDialogDesc), 0, 500).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                setting.TransitionResize(findViewById(R.id.imgCLoseDialog));

                break;
        }
    }



    /**
     * Sets the fields and the panel background for one tag; the background's two 20sdp arguments
     * round only two of its corners, and an unknown tag leaves the previous values in place.
     */
    public void setStyleDialog(String value){
        switch (value){
            case "pr":
                bottomColor = "#f66387";
                drawable = drawablePr;
                txtTitle = MainActivity.getGlobal().getResources().getString(R.string.periodTitle);
                text = getResources().getString(R.string.periodDesc);
                findViewById(R.id.relDialogDesc).setBackground(setting.setBackGradiantWithRadiuseTB(Color.parseColor(bottomColor), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), 0, 0));

                break;
            case "fr":
                bottomColor = "#ffb726";
                drawable = drawableFr;
                txtTitle = MainActivity.getGlobal().getResources().getString(R.string.Fertility);
                text = getResources().getString(R.string.frDesc);
                findViewById(R.id.relDialogDesc).setBackground(setting.setBackGradiantWithRadiuseTB(Color.parseColor(bottomColor), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), 0, 0));
                break;
            case "pm":
                bottomColor = "#a88fff";
                drawable = drawablePm;
                txtTitle = MainActivity.getGlobal().getResources().getString(R.string.PMS);
                text = getResources().getString(R.string.pmsDesc);
                findViewById(R.id.relDialogDesc).setBackground(setting.setBackGradiantWithRadiuseTB(Color.parseColor(bottomColor), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), 0, 0));
                break;
            case "nr":
                bottomColor = "#334688";
                drawable = drawableNr;
                txtTitle = MainActivity.getGlobal().getResources().getString(R.string.Normal);
                text = getResources().getString(R.string.normalDesc);
                findViewById(R.id.relDialogDesc).setBackground(setting.setBackGradiantWithRadiuseTB(Color.parseColor(bottomColor), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp), 0, 0));
                break;
        }
        ((TextView)findViewById(R.id.txtDescDialog)).setText(text);
        ((TextView)findViewById(R.id.txtTitleDialog)).setText(txtTitle);

    }
}
