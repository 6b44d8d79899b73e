/*
 * Shows one row of the ticket list. onStart colours the row by the ticket's status and fills in
 * the date (converted by Setting.toShamsi), a title-plus-text line and the sub-list name. A tap
 * opens the ticket's message thread. setStatusStyle maps a status code to a fixed set of colours,
 * drawables and a label, and setData applies them, choosing from each pair by Setting.isDark().
 */
package com.rallatia.liom.Main.Moshavere.Ticket;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Moshavere.MessageMoshaver.FragMessageMoshaver;
import com.rallatia.liom.Main.Moshavere.MoshavereSingleton;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.respons.Moshavere.ticket_item;

public class RelItemTicket extends RelativeLayout {
    Setting setting = new Setting();

    public RelItemTicket(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this row and findViewById
        // on it finds them.
        inflater.inflate(R.layout.rel_item_ticket, this, true);
    }

    public void onStart(ticket_item ticket) {
        // Status styling runs before the texts are set. In the comment line, the title is wrapped
        // in bold and big HTML tags ahead of the text. When the text ends in ".3gp", a fixed label
        // replaces it, so the file name is never shown.
        setStatusStyle(ticket.getStatus(), findViewById(R.id.relPost));
        ((TextView) findViewById(R.id.txtTime)).setText(setting.toShamsi(ticket.getDate()));
        ((TextView) findViewById(R.id.txtInsideComment)).setText(Html.fromHtml("<b><big>" + ticket.getTitle() + "</b></big> :  " + ((ticket.getText().endsWith(".3gp")) ? "پیام صوتی" : (ticket.getText()))));
        ((TextView) findViewById(R.id.txtTitle)).setText(ticket.getSubList_name());
        setting.setTypeFace((TextView) findViewById(R.id.txtStatus));
        setting.setTypeFace((TextView) findViewById(R.id.txtTitle));
        findViewById(R.id.relItemTik).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // Without a connection, only a message box appears. With one, the ticket's list ID
            // becomes MoshavereSingleton's item ID, the same ID FragQuests reads for its
            // questions, and the thread opens with the ticket's ID, title and status.
            if (Setting.isNetworkConnect()) {
                MoshavereSingleton.getGlobal().setItemID(ticket.getListID());
                MainActivity.getGlobal().FinishFragStartFrag(new FragMessageMoshaver().setID(ticket.getId(), ticket.getTitle(), ticket.getStatus()));
            } else {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", "لطفا از متصل بودن اینترنتت مطمئن شو "));
            }
        });
    }

    /**
     * There are three cases: -1, 1, and every other code. Any other code, including 0 or an
     * unknown value such as 2, falls into the last branch and gets its style and label.
     */
    private void setStatusStyle(int statusCode, View view) {
        if (statusCode == -1) {
            // Arguments follow setData's order: two splitter colours, the row view, two
            // row-background colours, two txtStatus drawables, the label, and two title colours.
            setData("#fff2f7",
                    "#f60057",
                    view, "#f60057",
                    "#fff2f7",
                    R.drawable.shape_red_dark,
                    R.drawable.shape_red_new,
                    "بسته شد", "#fff2f7", "#f60057");
        } else if (statusCode == 1) {
            setData("#e2eefa",
                    "#0671f2",
                    view, "#0671f2",
                    "#e2eefa",
                    R.drawable.shape_blue_dark,
                    R.drawable.shape_blue_new,
                    "پاسخ داده شد",
                    "#e2eefa", "#0671f2");
        } else {
            setData("#fce5b6",
                    "#f39c12",
                    view, "#f39c12",
                    "#fce5b6",
                    R.drawable.shape_yellow_dark,
                    R.drawable.shape_yellow_new,
                    "در انتظار پاسخ",
                    "#fce5b6", "#f39c12");
        }
    }

    /**
     * Setting.isDark() picks one value from each pair. When it is true, colorNewStatus1,
     * colorNewStatus2, statusNew and darkColor are used; when false, colorDarkStatus1,
     * colorDarkStatus2, statusDark and newColor. Every colour string goes through
     * Color.parseColor, which throws IllegalArgumentException on a malformed value.
     */
    private void setData(String colorNewStatus1, String colorDarkStatus1, View view, String colorNewStatus2, String colorDarkStatus2, int statusNew, int statusDark, String status, String darkColor, String newColor) {
        // The splitter gets a single colour passed three times. Its first and last radius
        // arguments are _5sdp and the middle two are 0.
        findViewById(R.id.imgSpliterPost).setBackground(Setting.isDark() ? setting.setBackGradiantWithRadiuse(Color.parseColor(colorNewStatus1), Color.parseColor(colorNewStatus1), Color.parseColor(colorNewStatus1),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)) : setting.setBackGradiantWithRadiuse(Color.parseColor(colorDarkStatus1), Color.parseColor(colorDarkStatus1), Color.parseColor(colorDarkStatus1),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp)));
        // The row view gets a single colour passed three times, with all four radius arguments at
        // _15sdp.
        view.setBackground(Setting.isDark() ? setting.setBackGradiantWithRadiuse(Color.parseColor(colorNewStatus2), Color.parseColor(colorNewStatus2), Color.parseColor(colorNewStatus2),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)) : setting.setBackGradiantWithRadiuse(Color.parseColor(colorDarkStatus2), Color.parseColor(colorDarkStatus2), Color.parseColor(colorDarkStatus2),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
        // txtStatus takes the chosen drawable and the status label. txtTitle's colour also follows
        // the status, replacing whatever colour it had before.
        findViewById(R.id.txtStatus).setBackgroundResource(Setting.isDark() ? statusNew : statusDark);
        ((TextView) findViewById(R.id.txtStatus)).setText(status);
        ((TextView) findViewById(R.id.txtTitle)).setTextColor(Setting.isDark() ? Color.parseColor(darkColor) : Color.parseColor(newColor));
    }
}
