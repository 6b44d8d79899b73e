/*
 * Builds a message box that points the user to consultation or to the period-report screen, with
 * text chosen from a status string. The constructor reuses a shared message-box layout and
 * restyles its icon and buttons. It picks one of two candidate messages for a known status at
 * random and appends a footer. It then wires the buttons to close the main dialogs and, for the
 * two text buttons, swap in the matching fragment.
 */
package com.rallatia.liom.Dialog;

import android.content.Context;
import android.widget.TextView;

import com.rallatia.liom.Main.Moshavere.MoshavereList.FragMoshavere;
import com.rallatia.liom.Main.Tools.MenstrualReport.FragMenstrualReport;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.mLocalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SuggestDialog extends CustomRel {

    public SuggestDialog(Context context, String status) {
        super(context,R.layout.rel_message_box);
        findViewById(R.id.imgIconRound).setBackgroundResource(R.drawable.girl_e_red);
        findViewById(R.id.btnOkay).setBackgroundResource(R.drawable.shape_orange_btn_15);
        ((TextView)findViewById(R.id.btnOkay)).setText(" مشاوره ");
        ((TextView)findViewById(R.id.btnOkay)).setTextColor(getResources().getColor(R.color.sormeii));
        ((TextView)findViewById(R.id.btnCancle)).setText("گزارش دوره ها");
        // Stays empty for any status other than the four handled below, which switches the footer
        // to its greeting variant.
        List<String> kamaks=new ArrayList<>();
        // status must be non-null, since equals is called on it directly.
        if(status.equals("notEnd")){
            kamaks.add("هنوز خونریزی داری؟ میتونی از مشاوره قاعدگی لیوم کمک بگیری که اگه مشکل خاصی هست زود بفهمی.");
            kamaks.add("خونریزیت تموم نشده؟ نگران نباش شاید به خاطر اختلالات هورمونیه. یه سر به مشاور لیوم بزن تا خیالت راحت بشه");
        }else  if(status.equals("notStart")){
            kamaks.add("اگه هنوز پریود نشدی از مشاور قاعدگی لیوم کمک بگیر تا علتش رو بفهمی و اگه لازمه دنبال درمانش بری");
            kamaks.add("باید پریود میشدی ولی نشدی؟ شاید به خاطر استرسه، از مشاوره لیوم میتونی واسه کنترل استرس کمک بگیری");
        }else if(status.equals("startSooner")){
            kamaks.add(" زودتر پریود شدی؟ نگران نباش شاید استرس دلیلش باشه. یه سر به مشاور لیوم بزن");
            kamaks.add("به این زودی نباید پریود میشدی؟ نگران نباش از مشاور قاعدگی لیوم میتونی برای پیدا کردن دلیلش کمک بگیری");
        }else if(status.equals("prEnded")){
            kamaks.add("زودتر از همیشه خونریزیت قطع شده، یه سر به مشاوره قاعدگی لیوم بزن تا علتش رو پیدا کنی");
            kamaks.add("خونریزیت زود تموم شده، ممکنه به خاطر استرس باشه. از مشاوره لیوم کمک بگیر تا بفهمی دلیلش چیه");
        }
        String footer;
        // A non-empty list means a status matched, so the footer is a continuation that starts
        // with a newline. Otherwise the footer alone is the whole message and begins with the
        // stored user name.
        if(kamaks.size()!=0) {
            footer = "\n  همچنین به کمک  ابزار گزارش دوره ها میتونی دوره هات رو باهم مقایسه کنی و اگر دوست داشتی برای مشاورمون بفرستی ";
        }else {
            footer = mLocalData.getName(getContext())+" عزیز، وارد دوره جدیدت شدی . میتونی عملکرد خودت و بدنت رو در ابزار گزارش دوره ها مشاهده کنی و با دوره های پیشینت مقایسه کنی و اگر تفاوتی دیدی برای مشاورمون بفرستی تا برای رسیدن به زندگی و بدن سالم بهت کمک کنه \uD83D\uDE0D❤️";
        }
        Random ram=new Random();
        // With two candidates, nextInt(2) yields 0 or 1. The size check avoids nextInt(0), which
        // throws; for an empty list rand stays 0 and is not read.
        int rand=kamaks.size()>0?ram.nextInt(kamaks.size()):0;
        ((TextView)findViewById(R.id.txtDesc)).setText(kamaks.size()>0?kamaks.get(rand)+footer:footer);

        // Both text buttons close the main dialogs first and then replace the current fragment:
        // this one with FragMenstrualReport, btnOkay with FragMoshavere.
        findViewById(R.id.btnCancle).setOnClickListener(view -> {
            MainActivity.getGlobal().hideMainDialogs();
            MainActivity.getGlobal().FinishFragStartFrag(new FragMenstrualReport());
        });
        findViewById(R.id.btnOkay).setOnClickListener(view -> {
            MainActivity.getGlobal().hideMainDialogs();
            MainActivity.getGlobal().FinishFragStartFrag(new FragMoshavere());
        });
        // The back image only closes the dialogs and leaves the current fragment in place.
        findViewById(R.id.imgBack).setOnClickListener(view -> {
            MainActivity.getGlobal().hideMainDialogs();
        });


    }
}
