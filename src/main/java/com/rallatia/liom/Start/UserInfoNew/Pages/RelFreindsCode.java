/*
 * One page of the sign-up flow: it either lets a user who already has an account submit a friend's
 * referral code, or only shows a confirm step for a new user, and in both cases it offers a choice
 * between a "simple" and a "hard" option. The constructor picks the mode from the parent's user
 * data, and btnOks then either validates the code and calls onCheckCode or finishes the parent. A
 * rejected submission stores its status code, and a status of 1 turns the next btnOks press into a
 * finish. cycleType wires both option buttons to onClick, which calls setRadioStyle and then
 * updateShapesUI to repaint, check the matching radio button and persist the choice.
 */
package com.rallatia.liom.Start.UserInfoNew.Pages;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.rallatia.liom.Dialog.TargetDialog;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Start.UserInfoNew.FragGetInfoNew;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.requset.reqCode;
import com.rallatia.liom._Core.respons.Dialog.DialogResult;

import ir.metrix.Metrix;

public class RelFreindsCode extends CustomRel implements View.OnClickListener  {

    /**
     * Fixed by the constructor and read by the btnOks listener to choose between submitting a code
     * and finishing straight away.
     */
    boolean isLoggedIn=false;
    /**
     * Stays 0 until a submission is rejected; the rejected response's status code is then stored
     * here, and a value of 1 makes the next btnOks press finish the flow instead of sending again.
     */
    int statusCode;
    String gender="";
    Setting setting=new Setting();
    /**
     * Becomes true on the first option click, and cycleType's programmatic click counts as one.
     */
    boolean selected=false;
    FragGetInfoNew parent;

    public RelFreindsCode(Context context, FragGetInfoNew fragGetInfoNews) {super(context, R.layout.rel_login_step_invite_friend);
        parent=fragGetInfoNews;
        // The picture is shown and slid in from the left over 1000 ms, starting 200 ms after
        // construction.
        findViewById(R.id.pic).postDelayed(()->{

            findViewById(R.id.pic).setVisibility(VISIBLE);
            mAnimation.myTransInLeftCustom(findViewById(R.id.pic),0,1000,-1,new FastOutSlowInInterpolator());

        },200);

        // Either field longer than two characters is enough: an email of "a@b" (3 chars) counts,
        // while "ab" with no mobile takes the new-user branch.
        if (
                (fragGetInfoNews.userData.getMobile()!=null && fragGetInfoNews.userData.getMobile().length()>2)  ||
                        (fragGetInfoNews.userData.getEmail()!=null && fragGetInfoNews.userData.getEmail().length()>2)

        ){
            //user already has an account, let them submit a ref code
            ((TextView) findViewById(R.id.txtAcceptCode)).setText(Setting.isEnLang()?"submit":"ثبت کد معرف ");
            ((TextView) findViewById(R.id.txtWhat)).setText(Setting.isEnLang()?"Is your friend in Liom? \n write her code below and receive free liliom":"کد معرف دوستت رو وارد کن و لیلیوم رایگان بدست بیار");
            isLoggedIn=true;
            findViewById(R.id.btnStart).setVisibility(GONE);
            findViewById(R.id.btnSkip).setVisibility(VISIBLE);
        }else{
            // New-user mode: the code field and hint are hidden, INVISIBLE keeps the skip button's
            // space in the layout, and btnStart jumps the pager to index 5.
            findViewById(R.id.btnSkip).setVisibility(INVISIBLE);
            findViewById(R.id.txtWhat).setVisibility(GONE);
            findViewById(R.id.edtLoginCode).setVisibility(GONE);
            ((TextView) findViewById(R.id.txtAcceptCode)).setText(getContext().getResources().getString(R.string.Confirm));
            isLoggedIn=false;
            findViewById(R.id.btnStart).setOnClickListener(view -> {

                fragGetInfoNews.getViewPager().setCurrentItem(5);

            });
        }

        // Underlines the whole skip label, from index 0 to its full length.
        String what_you_want = getContext().getResources().getString(R.string.skip);
        SpannableString content = new SpannableString(what_you_want);
        content.setSpan(new UnderlineSpan(), 0, what_you_want.length(), 0);
        ((TextView)findViewById(R.id.btnSkip)).setText(content);

        findViewById(R.id.btnOks).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            if (isLoggedIn){

                // After a rejection with status 1 the button has been relabelled, so this press
                // finishes instead of resubmitting.
                if (statusCode==1){

                    fragGetInfoNews.OnFinish(false);

                }else{
                    // The code is read fresh on each press and needs more than 4 characters and no
                    // space: "AB12" fails, "AB123" passes, "AB 123" fails.
                    if (((EditText) findViewById(R.id.edtLoginCode)).getText().toString().length()>4 && !((EditText) findViewById(R.id.edtLoginCode)).getText().toString().contains(" ")){

                        onCheckCode();

                    }else{

                        // Invalid input shakes the message view and shows an error without sending
                        // any request.
                        mAnimation.Viberation(findViewById(R.id.txtTimeDes),20);
                        ((TextView) findViewById(R.id.txtTimeDes)).setText(Setting.isEnLang()?"write code correctly":"کد وارد شده صحیح نمی باشد ");



                    }
                }
            }else{

                fragGetInfoNews.OnFinish(false);
            }
        });

        findViewById(R.id.btnSkip).setOnClickListener(view -> {
            mAnimation.PressClick(view);

            fragGetInfoNews.OnFinish(false);

        });

        // Runs last so the page starts with the "simple" option selected.
        cycleType();

    }

    /**
     * Starts the progress indicator on the accept label, then posts the code currently in the
     * field as a reqCode to "ref"/"submit". Both the success and the error callbacks stop the
     * progress.
     */
    void onCheckCode(){

        ((mProgress)findViewById(R.id.progressOkay)).sendReq(findViewById(R.id.txtAcceptCode));

        Presenter.get_global().PostAction(new IView<DialogResult>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(DialogResult data) {

                ((mProgress)findViewById(R.id.progressOkay)).onSucceed();

                // Accepted: the entered code is saved locally, the server's dialog is shown
                // through MainActivity, and the parent finishes.
                if (data.isSuccess()){

                    mLocalData.SetRefCode(getContext(),((EditText) findViewById(R.id.edtLoginCode)).getText().toString());

                    MainActivity.getGlobal().FinishRelStartRel(new TargetDialog(getContext(),data.getDialog()));

                    parent.OnFinish(false);


                }else{

                    // Rejected: the status code is kept for the next btnOks press, and the
                    // server's text is shown in a snackbar for 3000 ms.
                    statusCode=data.getStatusCode();

                    MainActivity.getGlobal().showSnackBar("reject",data.getText(),3000);

                    // Status 1 relabels the button to "Enter", which matches the finish-on-press
                    // behaviour set up by statusCode.
                    if (data.getStatusCode()==1){

                        ((TextView)findViewById(R.id.txtAcceptCode)).setText(Setting.isEnLang()?"Enter":"ورود");

                    }

                }
            }

            // On a request error only the progress stops; statusCode is left as it was, so the
            // user can press again and retry.
            @Override
            public void OnError(String message, int code) {

                ((mProgress)findViewById(R.id.progressOkay)).onSucceed();

            }

        },"ref","submit","",new reqCode(((EditText) findViewById(R.id.edtLoginCode)).getText().toString()),DialogResult.class);

    }

    //------------------------------------------------------------------------------------------------radio
    void cycleType() {

        findViewById(R.id.btnSimple).setOnClickListener(this);
        findViewById(R.id.btnHard).setOnClickListener(this);

        // callOnClick runs onClick at once, so the default choice is persisted with
        // setSimpleCircle(true) and its analytics event fires.
        findViewById(R.id.btnSimple).callOnClick();

    }
    /**
     * The selected option gets the accent gradient and the other gets white, and "view" paints
     * both white; any other string matches no case and changes nothing.
     */
    public void setRadioStyle(String style){
        
        switch (style) {
            case "simple":
                gender = "simple";
                updateShapesUI(
                        findViewById(R.id.imgSimple),
                        findViewById(R.id.imgHard),
                        Color.parseColor("#17bd79"),    // Top color for first view
                        Color.parseColor("#17bd79"),    // Bottom color for first view
                    Color.parseColor("#ffffff"),    // Top color for second view
                    Color.parseColor("#ffffff"),    // Bottom color for second view
                        500, // Radius
                        style
                );
                break;
                
            case "hard":
                updateShapesUI(
                        findViewById(R.id.imgSimple),
                        findViewById(R.id.imgHard),
                        Color.parseColor("#ffffff"),    // Top color for first view
                        Color.parseColor("#ffffff"),    // Bottom color for first view
                    Color.parseColor("#17bd79"),    // Top color for second view
                    Color.parseColor("#17bd79"),    // Bottom color for second view
                        500, // Radius
                        style
                );
                break;


            case "view":
                updateShapesUI(
                        findViewById(R.id.imgSimple),
                        findViewById(R.id.imgHard),
                        Color.parseColor("#ffffff"),    // Top color for first view
                        Color.parseColor("#ffffff"),    // Bottom color for first view
                    Color.parseColor("#ffffff"),    // Top color for second view
                    Color.parseColor("#ffffff"),    // Bottom color for second view
                        500, // Radius
                        style
                );
                break;
        }
    }

    /**
     * Paints both views with full-radius gradients, here always radius 500. For "simple" or "hard"
     * it then saves the choice, checks the matching radio button and runs the scale animations;
     * any other style only unchecks both radio buttons.
     */
    private void updateShapesUI(View simpleView, View hardView, int simpleTopColor, int simpleBottomColor,
                               int hardTopColor, int hardBottomColor, float radius,String style) {
        // Apply backgrounds with specified colors and radius

        simpleView.setBackground(setting.setBackGradiantFullRad(
                getContext(), simpleTopColor, simpleBottomColor, radius));

        hardView.setBackground(setting.setBackGradiantFullRad(
                getContext(), hardTopColor, hardBottomColor, radius));

        if (style.equals("simple")) {
            mLocalData.setSimpleCircle(getContext(),true);

            ((RadioButton)findViewById(R.id.RBSimple)).setChecked(true);

            ((RadioButton)findViewById(R.id.RBHard)).setChecked(false);

            // Over 500 ms the selected view grows from 0.7 to 0.9 while the other shrinks from 0.9
            // to 0.8; the "hard" branch shrinks the simple view to 0.7 instead.
            mAnimation.CustomScale(simpleView, 0.7f, 0.7f, 0.9f, 0.9f, 0, 500);
            mAnimation.CustomScale(hardView, 0.9f, 0.9f, 0.8f, 0.8f, ((long) 0), 500);

        }else if(style.equals("hard")){

            mLocalData.setSimpleCircle(getContext(),false);

            ((RadioButton)findViewById(R.id.RBSimple)).setChecked(false);

            ((RadioButton)findViewById(R.id.RBHard)).setChecked(true);

            mAnimation.CustomScale(hardView, 0.7f, 0.7f, 0.9f, 0.9f, 0, 500);
            mAnimation.CustomScale(simpleView, 0.9f, 0.9f, 0.7f, 0.7f, ((long) 0),500);

        }else{

            ((RadioButton)findViewById(R.id.RBSimple)).setChecked(false);

            ((RadioButton)findViewById(R.id.RBHard)).setChecked(false);



        }

    }

    @Override
    public void onClick(View view) {
        // Clicks on ids other than the two option buttons fall through the switch with no effect.
        switch (view.getId()){
            case R.id.btnSimple:


                selected =true;
                setRadioStyle("simple");

                //analytics event
                Metrix.newEvent("pcyom");

                // Repeats the value updateShapesUI has already saved, then hides the keyboard.
                mLocalData.setSimpleCircle(getContext(),true);
                new Setting().HideKeyBoard();
                break;
            case R.id.btnHard:



                selected =true;
                setRadioStyle("hard");

                //analytics event
                Metrix.newEvent("uadje");

                mLocalData.setSimpleCircle(getContext(),false);
                new Setting().HideKeyBoard();
                break;

        }
    }
}
