/*
 * Builds a confirmation dialog for a paid profile change (picture, header, bio, social IDs or
 * tweet background), chosen by the chooseType3 key, and wires what its confirm button does. The
 * constructor picks the icon, the description and the price from that key. It then compares the
 * score shown in the main activity's txtScore view against the amount in priceType. With enough
 * score, the button closes the dialog, restarts the profile fragment and sends the change through
 * the fragment; otherwise it explains how to earn score, and when priceType carries a unit marker
 * the button sends the change directly. getBz fills bz in the background, and GotoPayGate posts a
 * purchase and opens the returned URL, trying gate 1 after a gate 0 failure.
 */
package com.rallatia.liom.Main.Forum.ProfileForum.Dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.Main.Forum.ProfileForum.FragProfileTalar;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.requset.Buy.reqBuy;
import com.rallatia.liom._Core.requset.Buy.reqBuyResult;
import com.rallatia.liom._Core.respons.bzResponce;
import com.rallatia.liom._Core.respons.shop.shop_item;

/**
 * Inflated from rel_dialog_talar; the constructor registers the instance with the fragment, so the
 * fragment holds a reference back to this dialog.
 */
public class RelDialogTalar extends CustomRel {
    /**
     * Same fragment the constructor receives; it is read for prices and value fields and is told
     * to hide the dialog.
     */
    FragProfileTalar parent;
    /**
     * Written only in getBz's success callback, so it stays 0 until that asynchronous request
     * returns.
     */
    int bz;
int takhfifValue = 0;
/**
 * Sent as the discount code in every reqBuy that GotoPayGate builds; it starts empty.
 */
String offCode = "";
shop_item shop_item;
/**
 * Price amount plus a trailing space, set by the third switch; a key without a case there leaves
 * it null.
 */
String text;

    /**
     * priceType is read as "<unit>-<amount>", chooseType2 is passed straight to sendFile, and
     * bitmap may be null.
     */
    public RelDialogTalar(Context context, final FragProfileTalar fragProfileTalar, Bitmap bitmap,String chooseType3, final String priceType,final String chooseType2) {
        super(context, R.layout.rel_dialog_talar);
        parent = fragProfileTalar;
        parent.setRelDialogTalar(this);
        findViewById(R.id.imgBackGround).setBackgroundResource(!Setting.isDark() ? R.drawable.shape_dialog_light : R.drawable.shape_dialog_dark);
        // A null bitmap keeps the layout's default icon; the switch below can still replace it for
        // the five keys it lists.
        if (bitmap != null)
            ((ImageView) findViewById(R.id.imgIconRound)).setImageBitmap(bitmap);
        // setJustificationMode exists only from API 26 (Android 8.0), so older devices keep the
        // default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ((TextView) findViewById(R.id.txtDesc)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        // header and profilePic have no case here, so they keep the selected bitmap as their icon.
        switch (chooseType3){
            case "bio" :
                ((ImageView) findViewById(R.id.imgIconRound)).setImageResource(R.drawable.girl_d_cricle_white);
                break;
            case "telegram" :
                ((ImageView) findViewById(R.id.imgIconRound)).setImageResource(R.drawable.teleg);
                break;
            case "instagram" :
                ((ImageView) findViewById(R.id.imgIconRound)).setImageResource(R.drawable.instag);
                break;
            case "twitter" :
                ((ImageView) findViewById(R.id.imgIconRound)).setImageResource(R.drawable.twiter);
                break;
            case "background" :
                ((ImageView) findViewById(R.id.imgIconRound)).setImageResource(R.drawable.girl_f_golden);
                break;
        }

        // Only starts the request; the buttons below are wired without waiting for bz to arrive.
        getBz();
        findViewById(R.id.btnCancle).setOnClickListener(v -> {

            mAnimation.PressClick(v);
            // The dialog is hidden through the activity first, then the fragment is told, if one
            // was given.
            MainActivity.getGlobal().HideMyRelDialog();
            if (fragProfileTalar != null)
                fragProfileTalar.hideDialog();
        });

        switch (chooseType3){
            case "header" :
                ((TextView) findViewById(R.id.txtDesc)).setText("در صورت تایید عکس انتخاب شده به عنوان تصویر هدرت نمایش داده میشه");
                break;
            case "profilePic" :
                ((TextView) findViewById(R.id.txtDesc)).setText("در صورت تایید عکس انتخاب شده به عنوان تصویر پروفایلت نمایش داده میشه");
                break;
            case "bio" :
                ((TextView) findViewById(R.id.txtDesc)).setText("در صورت تایید برای خودت بیو تنظیم میکنی و کاربر های لیوم میتونن بیشتر باهات اشنا بشن ");
                break;
            case "telegram" :
                ((TextView) findViewById(R.id.txtDesc)).setText("در صورت تایید آیدی تلگرامت رو تنظیم میکنی و کاربر های لیوم میتونن آیدی تلگرامت رو در پروفایلت ببینن ");
                break;
            case "instagram" :
                ((TextView) findViewById(R.id.txtDesc)).setText("در صورت تایید آیدی اینستاگرامت رو تنظیم میکنی و کاربر های لیوم میتونن آیدی اینستاگرامت رو در پروفایلت ببینن ");
                break;
            case "twitter" :
                ((TextView) findViewById(R.id.txtDesc)).setText("در صورت تایید آیدی توییترت رو تنظیم میکنی و کاربر های لیوم میتونن آیدی توییترت رو در پروفایلت ببینن ");
                break;
            case "background" :
                ((TextView) findViewById(R.id.txtDesc)).setText("در صورت تایید عکس انتخابی به عنوان پس زمینه توییت هات در توییتر دخترونه به دیگر کاربران نمایش داده خواهد شد");
                break;
        }

        // Fragment prices except avatarPrice are "<unit>-<amount>" strings, and index 1 of
        // split("-") is the amount: "x-20" gives "20 ". A price without "-" makes this index throw
        // ArrayIndexOutOfBoundsException.
        switch (chooseType3){
            case "profilePic" :
                text=parent.avatarPrice+" ";
                break;
            case "bio" :
                text=parent.bioPrice.split("-")[1]+" ";
                break;
            case "telegram" :
                text=parent.telPrice.split("-")[1]+" ";
                break;
            case "instagram" :
                text=parent.instaPrice.split("-")[1]+" ";
                break;
            case "twitter" :
                text=parent.twitterPrice.split("-")[1]+" ";
                break;
            case "background" :
                text=parent.backgroundPrice.split("-")[1]+" ";
                break;
        }

        //priceType: <unit>-<amount>
        if (!priceType.contains("لیلیوم") && !priceType.contains("L"))
            if (Integer.parseInt(((TextView) MainActivity.getGlobal().findViewById(R.id.txtScore)).getText().toString()) >= Integer.parseInt(priceType.split("-")[1])) {

                ((TextView) findViewById(R.id.btnOkay)).setText("کسر " + Integer.parseInt(priceType.split("-")[1]) + " امتیاز");
                // Reached only when priceType has neither unit marker and the integer in txtScore
                // is at least the amount; e.g. score 50 against "x-30" lands here, while 25 goes
                // to the else branch. Non-numeric text in either makes parseInt throw
                // NumberFormatException.
                findViewById(R.id.btnOkay).setOnClickListener(v -> {
                    mAnimation.PressClick(v);
                    MainActivity.getGlobal().HideMyRelDialog();
                    if (parent != null)
                        parent.hideDialog();


                    // A fresh FragProfileTalar replaces the current one before the send calls,
                    // which still go through the fragProfileTalar instance captured by this
                    // lambda.
                    MainActivity.getGlobal().FinishFragStartFrag(new FragProfileTalar());
                    // header and profilePic upload the bitmap using the fragment's chooseType and
                    // chooseType2; the social and background keys send the fragment's matching
                    // value field; a key with no case sends nothing.
                    switch (chooseType3) {
                        case "header":
                            fragProfileTalar.sendFile(fragProfileTalar.chooseType, chooseType2, bitmap);
                            break;
                        case "profilePic":
                            fragProfileTalar.sendFile(fragProfileTalar.chooseType, chooseType2, bitmap);
                            break;
                        case "telegram":
                            fragProfileTalar.sendDataToServer("telegram", fragProfileTalar.telValue);
                            break;
                        case "instagram":
                            fragProfileTalar.sendDataToServer("instagram", fragProfileTalar.instaValue);
                            break;
                        case "twitter":
                            fragProfileTalar.sendDataToServer("twitter", fragProfileTalar.TwitterValue);
                            break;
                        case "background":
                            fragProfileTalar.sendDataToServer("background", fragProfileTalar.backgroundValue);
                            break;
                    }

                });
            } else {
                ((TextView) findViewById(R.id.txtDeatils)).setText("عزیزم برای استفاده از این ویژگی نیازمند امتیاز هستی با زدن دکمه سبز رنگ بالا میتونی روش های کسب امتیاز رو ببینی");
                // With too little score, relInfo shows the shortfall and the confirm button is
                // turned into an entry point for the earn-score list.
                findViewById(R.id.relInfo).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.btnOkay)).setText("روش های کسب امتیاز");
                findViewById(R.id.btnOkay).setOnClickListener(v -> {
                    mAnimation.PressClick(v);
                    // Hiding the buttons and the info box leaves only the rewritten description,
                    // so the user can only leave the dialog from outside it.
                    findViewById(R.id.linButtons).setVisibility(View.GONE);
                    findViewById(R.id.relInfo).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.txtDesc)).setText("عزیزم با انجام دادن کار های زیر میتونی امتیاز به دست بیاری 😊 : \n" +
                            "\n" +
                            "\u25aa\ufe0f توییت گذاشتن در توییتر دخترونه\n" +
                            "\u25aa\ufe0f کامنت گذاشتن برای توییت ها\n" +
                            "\u25aa لایک و اشتراک گذاری توییت ها \n" +
                            "\u25aa لایک و اشتراک گذاری توییت ها \n" +
                            "\u25aa دعوت دوستان \n");

                    // setting has a field initializer, which Java runs before the constructor
                    // body, so it is non-null when this click fires.
                    setting.TransitionResize(findViewById(R.id.linParentRemember));
                    ((ImageView) findViewById(R.id.imgIconRound)).setImageResource(R.drawable.rating);
                });
                ((ImageView) findViewById(R.id.imgWarning)).setImageResource(R.drawable.rating);

                // Replaces the generic shortfall text with one naming the amount, taken by the
                // same split as the price switch; header and profilePic keep the generic text.
                switch (chooseType3) {
                    case "bio":
                        ((TextView) findViewById(R.id.txtDeatils)).setText("عزیزم برای تغییر بیو به " + parent.bioPrice.split("-")[1] + " امتیاز نیاز داری\n روی دکمه سبز بالا کلیک کن تا بهت بگیم چجوری متیونی امتیاز کسب کنی");
                        break;

                    case "telegram":
                        ((TextView) findViewById(R.id.txtDeatils)).setText("عزیزم برای تنظیم آیدی تلگرام به " + parent.telPrice.split("-")[1] + " امتیاز نیاز داری\n روی دکمه سبز بالا کلیک کن تا بهت بگیم چجوری متیونی امتیاز کسب کنی");
                        break;
                    case "instagram":
                        ((TextView) findViewById(R.id.txtDeatils)).setText("عزیزم برای تنظیم آیدی اینستاگرام به " + parent.instaPrice.split("-")[1] + " امتیاز نیاز داری\n روی دکمه سبز بالا کلیک کن تا بهت بگیم چجوری متیونی امتیاز کسب کنی");
                        break;
                    case "twitter":
                        ((TextView) findViewById(R.id.txtDeatils)).setText("عزیزم برای تنظیم آیدی توییتر به " + parent.twitterPrice.split("-")[1] + " امتیاز نیاز داری\n روی دکمه سبز بالا کلیک کن تا بهت بگیم چجوری متیونی امتیاز کسب کنی");
                        break;
                    case "background":
                        ((TextView) findViewById(R.id.txtDeatils)).setText("عزیزم برای تنظیم پس زمینه برای توییت هات به "+ parent.backgroundPrice.split("-")[1]+" امتیاز نیاز داری\n روی دکمه سبز بالا کلیک کن تا بهت بگیم چجوری متیونی امتیاز کسب کنی");

                        break;
                }
            }
        else {
            // When priceType carries a unit marker, no score check, dialog hiding or fragment
            // restart happens here; the button only sends the change, with the same key mapping as
            // the score path.
            findViewById(R.id.btnOkay).setOnClickListener(v -> {
                mAnimation.PressClick(v);
                switch (chooseType3) {
                    case "header":

                        fragProfileTalar.sendFile(fragProfileTalar.chooseType, chooseType2, bitmap);
                        break;
                    case "profilePic":
                        fragProfileTalar.sendFile(fragProfileTalar.chooseType, chooseType2, bitmap);
                        break;
                    case "telegram":
                        fragProfileTalar.sendDataToServer("telegram", fragProfileTalar.telValue);
                        break;
                    case "instagram":
                        fragProfileTalar.sendDataToServer("instagram", fragProfileTalar.instaValue);
                        break;
                    case "twitter":
                        fragProfileTalar.sendDataToServer("twitter", fragProfileTalar.TwitterValue);
                        break;
                    case "background":
                        fragProfileTalar.sendDataToServer("background", fragProfileTalar.backgroundValue);
                        break;
                }

            });
        }
    }
/**
 * Used only by the earn-score click to animate the resize of linParentRemember.
 */
Setting setting=new Setting();
    public void getBz() {
        // GET on "users"/"getBz" with an empty third argument; SendRequest is empty, so this
        // callback never reissues the request.
        Presenter.get_global().GetAction(new IView<bzResponce>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(bzResponce bzResponce) {
                bz = bzResponce.getBz();
            }

            @Override
            public void OnError(String ex, int code) {
                // Shows the confirm button again, puts progressBuy into its error state (passing
                // this IView), then shows a 2500 ms snackbar.
                findViewById(R.id.btnOkay).setVisibility(View.VISIBLE);
                ((mProgress) findViewById(R.id.progressBuy)).onError(this);
                MainActivity.getGlobal().showSnackBar("reject", "مشکلی پیش امده.عزیزم مجددا تلاش کن ", 2500);
            }
        }, "users", "getBz", "", bzResponce.class);
    }

    /**
     * id is sent as a string together with offCode and the gate number inside reqBuy.
     */
    public void GotoPayGate(final int id, final int gate) {
        Presenter.get_global().PostAction(new IView<reqBuyResult>() {
            @Override
            public void SendRequest() {
                // Reposts the same request with the same id and gate each time the Presenter calls
                // SendRequest.
                GotoPayGate(id, gate);

            }

            @Override
            public void OnSucceed(reqBuyResult reqBuyResult) {
                // Hides the dialog through parent, ends the progress state, then opens the
                // returned URL with ACTION_VIEW so the system picks an app to show it.
                parent.hideDialog();
                ((mProgress) findViewById(R.id.progressBuy)).onSucceed();
                findViewById(R.id.btnOkay).setVisibility(View.VISIBLE);
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(reqBuyResult.getUrl()));
                getContext().startActivity(browse);
            }

            @Override
            public void OnError(String ex, int code) {
                // The failure handler resets the button and progress like success does; after a
                // gate 0 failure it posts gate 1, and a gate 1 failure ends there, so each call
                // leads to at most two requests from this handler.
                findViewById(R.id.btnOkay).setVisibility(View.VISIBLE);
                ((mProgress) findViewById(R.id.progressBuy)).onSucceed();
                // fall back to the second gate once
                if (gate == 0)
                    GotoPayGate(id, 1);
            }
        }, "shop", "buy", "", new reqBuy(id + "", offCode, gate), reqBuyResult.class);
    }
}
