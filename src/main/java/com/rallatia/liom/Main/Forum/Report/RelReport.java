/*
 * Builds the report dialog for a forum post, a comment or another item, and sends the chosen
 * reason to the server. The constructor inflates the layout, styles it for the theme and registers
 * the four radio buttons in reportModels. It then wires the button clicks and the send button,
 * fills the button titles from the global report list (the video list when pageType is "video"),
 * and picks the reported id by type. Tapping a reason stores its server id in itemID and enables
 * sending. sendReport posts the report and closes the dialog when a reply arrives.
 */
package com.rallatia.liom.Main.Forum.Report;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.Report.report_item;
import com.rallatia.liom._Core.requset.Report.reqReport;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.List;

public class RelReport extends RelativeLayout {
    /**
     * Position matters: entry i here is read together with entry i of the global report list in
     * setData and in updateBtnUI.
     */
    List<ReportModel> reportModels = new ArrayList<>();
    Setting setting = new Setting();
    /**
     * Holds -1 until a reason is tapped. canSendReport stays false until then, which makes
     * sendReport stop at its first check.
     */
    int itemID = -1;
    String type, pageType;
    int ID;
    boolean canSendReport;
    Forum_Item item;

    public RelReport(Context context, Forum_Item item, String type, String pageType) {
        super(context);
        this.type = type;
        this.item = item;
        this.pageType = pageType;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_poll_dialog, this, true);
        stylesBasedOnTheme();
        // setList must run before setClick and setData, since both of them index into
        // reportModels.
        setList();
        setClick();
        findViewById(R.id.btnSend).setOnClickListener(view -> sendReport());
        setData();
        MainActivity.getGlobal().blcokCharacter((EditText) findViewById(R.id.editTxtDescription));
        setting.setTypeFace((TextView) findViewById(R.id.txtSend));
        setting.setTypeFace((TextView) findViewById(R.id.txtIdea));
        // type chooses the id that is reported: "post" uses getIdP, "comment" uses getIdC, and any
        // other value uses getId. For example, reporting a comment sends its getIdC value as ID.
        if (type.equals("post")) {
            ID = item.getIdP();
        } else if (type.equals("comment")) {
            ID = item.getIdC();
        } else {
            ID = item.getId();
        }
    }

    public void setData() {
        ((TextView) findViewById(R.id.txtCustom)).setText(MainActivity.getGlobal().getResources().getString(R.string.report1));
        ((TextView) findViewById(R.id.txtSend)).setText(MainActivity.getGlobal().getResources().getString(R.string.report2));
        ((TextView) findViewById(R.id.txtIdea)).setText(MainActivity.getGlobal().getResources().getString(R.string.report3));
        // Button titles come from the list that matches pageType, taken by position, so the
        // server's reason titles appear on the buttons in list order.
        if (pageType.equals("video")) {
            for (int i = 0; i < nValue.getGlobal().getReportItemListVideo().size(); i++) {
                ((RadioButton) reportModels.get(i).getView()).setText(((report_item) nValue.getGlobal().getReportItemListVideo().get(i)).getTitle());
            }
        } else {
            for (int i = 0; i < nValue.getGlobal().getReportItemList().size(); i++) {
                ((RadioButton) reportModels.get(i).getView()).setText(((report_item) nValue.getGlobal().getReportItemList().get(i)).getTitle());
            }
        }


        setting.setTypeFace((TextView) findViewById(R.id.txtCustom));
    }

    private void setClick() {
        for (int i = 0; i < reportModels.size(); i++) {
            final int finalI = i;
            // finalI gives each listener its own copy of the index, because the lambda cannot
            // capture the changing loop variable i.
            reportModels.get(i).getView().setOnClickListener(view -> {
                updateBtnUI(reportModels.get(finalI).getView());
            });
        }
    }

    /**
     * Finds the tapped button by comparing its tag with each ReportModel tag. The matching button
     * gets the dark tab style and white text, and the id at the same index of the report list
     * becomes itemID. Every other button is reset to the theme's idle look. For example, tapping
     * btn3 sets itemID to the id at index 2.
     */
    private void updateBtnUI(View btn) {
        canSendReport = true;
        for (int i = 0; i < reportModels.size(); i++) {
            if (btn.getTag().equals(reportModels.get(i).getTag())) {
                itemID = ((report_item) (pageType.equals("video") ? nValue.getGlobal().getReportItemListVideo() : nValue.getGlobal().getReportItemList()).get(i)).getId();
                reportModels.get(i).getView().setBackgroundResource(R.drawable.shape_tab_dark);
                ((RadioButton) reportModels.get(i).getView()).setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                reportModels.get(i).getView().setBackgroundResource(Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_cerv_light);
                ((RadioButton) reportModels.get(i).getView()).setTextColor(Setting.isDark() ? getResources().getColor(R.color.colorWhite) : getResources().getColor(R.color.blueNafti));
            }
        }
        setting.TransitionResize(findViewById(R.id.radioGroup));
    }

    private void sendReport() {
        if (!canSendReport) {
            MainActivity.getGlobal().showSnackBar("warning", "عزیزم عنوان گزارشت رو از بین گزینه ها انتخاب کن", 1500);
            return;
        }
        // Without a connection, no request is made and a connection-error message box appears
        // instead.
        if (new Setting().isNetworkConnect()) {
            // The send label is swapped for a progress indicator. Only OnError restores them,
            // because a reply in OnSucceed closes the dialog through hideReport.
            findViewById(R.id.txtSend).setVisibility(GONE);
            ((mProgress) findViewById(R.id.progressSend)).sendReq();
            // The request carries the item's owner id, the type-based ID, the selected itemID, the
            // type and the description text as it reads when sendReport runs. SendRequest reruns
            // sendReport, which checks again for a selection and a connection.
            Presenter.get_global().PostAction(new IView<globalResult>() {
                @Override
                public void SendRequest() {
                    sendReport();
                }

                @Override
                public void OnSucceed(globalResult model) {
                    // A reply whose isSuccess is false still closes the dialog, only with an error
                    // snackbar. The Metrix event is logged only for successful reports from the
                    // "forum" page.
                    if (model.isSuccess()) {
                        if (pageType.equals("forum")) {
                            Metrix.newEvent("byhwo");
                        }
                        MainActivity.getGlobal().showSnackBar("accept", MainActivity.getGlobal().getResources().getString(R.string.report), 1500);
                    } else {
                        MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error6), 1500);
                    }
                    MainActivity.getGlobal().hideReport();
                }

                @Override
                public void OnError(String Message, int ResponseCode) {
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error6), 1500);
                    ((mProgress) findViewById(R.id.progressSend)).onSucceed();
                    findViewById(R.id.txtSend).setVisibility(VISIBLE);
                }
            }, "forum", "sendReport", "", new reqReport(item.getOwnerId(), ID, itemID, type, ((EditText) findViewById(R.id.editTxtDescription)).getText().toString()), globalResult.class);
        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1)));
        }

    }

    private void setList() {

        reportModels.add(new ReportModel((RadioButton) findViewById(R.id.btn1), "btn1"));
        reportModels.add(new ReportModel((RadioButton) findViewById(R.id.btn2), "btn2"));
        reportModels.add(new ReportModel((RadioButton) findViewById(R.id.btn3), "btn3"));
        reportModels.add(new ReportModel((RadioButton) findViewById(R.id.btn4), "btn4"));
    }

    /**
     * Text colours and the backgrounds of the panel and the idea view are chosen from
     * Setting.isDark() at the moment this runs.
     */
    void stylesBasedOnTheme() {

        ((TextView) findViewById(R.id.txtCustomStandard)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtCustom)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((EditText) findViewById(R.id.editTxtDescription)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((RadioButton) findViewById(R.id.btn1)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((RadioButton) findViewById(R.id.btn2)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((RadioButton) findViewById(R.id.btn3)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((RadioButton) findViewById(R.id.btn4)).setTextColor(Color.parseColor(Setting.isDark() ? "#ffffff" : "#391922"));
        ((TextView) findViewById(R.id.txtIdea)).setTextColor(Color.parseColor(Setting.isDark() ? "#5a6690" : "#dee4e4"));
        findViewById(R.id.linBgg).setBackgroundResource(Setting.isDark() ? R.drawable.shape_dialog_dark : R.drawable.shape_dialog_light);
        findViewById(R.id.txtIdea).setBackgroundResource(Setting.isDark() ? R.drawable.back_txt_idea : R.drawable.back_txt_idea2);
    }

    /**
     * Pairs a radio button with the tag string that updateBtnUI compares to find the button's
     * index.
     */
    public static class ReportModel {
        RadioButton view;
        String tag;

        public ReportModel(RadioButton view, String tag) {
            this.view = view;
            this.tag = tag;
        }

        public View getView() {
            return view;
        }

        public void setView(RadioButton view) {
            this.view = view;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
