/*
 * Shows a partner-invite dialog that displays a code and lets the user close it, copy the code or
 * share an invitation message. The constructor inflates the layout and passes userData to
 * DataBaseAccess.setUserProperties before onStart wires the buttons, and the share action reads
 * the token and name from that object.
 */
package com.rallatia.liom.Dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.respons.UserData;

public class RelPartnerDialog extends RelativeLayout {
    /**
     * A new object per dialog, read later by the share listener.
     */
    UserData userData = new UserData();
    public RelPartnerDialog(Context context, String code) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_partner_dialog,this,true);
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.setUserProperties(getContext(),userData);
        onStart(code);
    }

    public void onStart(String code){
        ((TextView)findViewById(R.id.txtTopic)).setText(MainActivity.getGlobal().getResources().getString(R.string.LovePartnerDesc));
        ((TextView)findViewById(R.id.txtCodee)).setText(code);
        // Put-off closes the main dialogs and does nothing else.
        findViewById(R.id.txtPutOffRemember).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().hideMainDialogs();
        });

        findViewById(R.id.imgCopy).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the code passed in, not the bot token, as plain text labelled "label", and
            // the snackbar stays for 1500 ms.
            ClipData clip = ClipData.newPlainText("label", code);
            clipboard.setPrimaryClip(clip);
            MainActivity.getGlobal().showSnackBar("accept",MainActivity.getGlobal().
                    getResources().getString(R.string.codeCopied),1500);
        });

        findViewById(R.id.txtAcceptRemember).setOnClickListener(view -> {
            mAnimation.PressClick(view);
////// If in persian language
            String token = userData.getTokenBot().replace("/","");
            // Message language follows the app language setting; the English text leaves out the
            // separate code line and the second address.
            if(!Setting.isEnLang()){
                new Setting().shareText("عزیزترینم" + "\uD83D\uDC95" + "  "  + "مرسی از اینکه همیشه حواست بهم هست و دوستم داری ...\n\n" + "\uD83D\uDC99" + " به کمک لینک زیر به ربات تلگرامی همیار عشق متصل شو" + "\" :\nhttps://t.me/ExamplePartner_bot?start="+token + "\n\n"
                        +  "اگر تلگرام نداری کد اختصاصی منو که پایین برات نوشتم رو در ربات '"+"همیار عشق"+"' پیام رسان گپ وارد کن عزیزم"
                        + "\n\n" + userData.getTokenBot() + "\n\n"  +
                        "\uD83D\uDC9C" + " آدرس ربات  " + "\"همیار عشق\"" + " در پیامرسان گپ :" + "\n"
                        + "https://gap.im/ExamplePartner_bot" +"\n\n"
                        +" ممنونم ازت " + "\uD83D\uDE0D" + " دوست دار تو :"
                        +userData.getName()+"\n");

            } else {
/// If in english language

                new Setting().shareText("My dearest"  + " \u0645 "  + "Thank you for always caring for me and loving me ..." + "\n\n" + "\uD83D\uDC99" + " \n"  +
                        "Connect to Hamyar Eshgh Telegram Robot with the following link" + "\" :\nhttps://t.me/ExamplePartner_bot?start="+token + "\n\n"
                        +" \uD83D\uDE0D" + " love you "
                        +" :"+ userData.getName() + "\n");
            }


        });
    }
}
