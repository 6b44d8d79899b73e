/*
 * Shows today's date and a four-column grid of months, then requests the chosen month's omen.
 * Months come from the list passed in, or from a "fall/getMonths" request when that list is empty.
 * Each grid cell reports the saved month back through setChooseMonth while it binds, which fills
 * month, icon and monthId. The send button posts the month name and theme and, on success, opens
 * the description view with the result and the month list.
 */
package com.rallatia.liom.Dialog.OmenDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.NumberToText;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.respons.fall.FallObject;
import com.rallatia.liom._Core.respons.fall.FallResult;
import com.rallatia.liom._Core.respons.fall.SendMonth;
import com.rallatia.liom._Core.respons.fall.getTextMonth;

import java.util.List;

public class DialogOmen extends CustomRel implements IView<FallResult> {
    /**
     * Stays empty until a cell whose name matches the saved month binds. Send checks this before
     * posting.
     */
    String month = "";
    Bitmap icon;
    /**
     * The position plus one, as given by the cell.
     */
    int monthId;
    List<FallObject> fallObjects;

    public DialogOmen(Context context, List<FallObject> fall) {
        super(context, R.layout.rel_omen);
        fallObjects = fall;
        onStart();
        ClickOnItem();
    }

    public void onStart() {
        // The date string is split on "/" into three parts. The middle part is taken as a 1-based
        // month, so 05 selects month index 4. The heading shows part 2, then the month name, then
        // part 0.
        String date = String.valueOf(new Setting().getTodayDate(false, false, "12"));
        new NumberToText();
        String month = NumberToText.month(Integer.parseInt(date.split("/")[1]) - 1);
        ((TextView) findViewById(R.id.txtTodayDate)).setText("فال امروز :  " + date.split("/")
                [2] + "  " + month + "  " + date.split("/")
                [0]);
        style();

        // An empty list triggers a network fetch; a non-empty one is shown at once without any
        // request.
        if (fallObjects.isEmpty())
            SendRequest();
        else createRecyclerView(fallObjects);
    }

    private void style() {
        // Opening the dialog clears the stored flag and pushes the result to the main activity.
        mLocalData.setFall(getContext(), false);
        MainActivity.getGlobal().setFall(mLocalData.isFall(getContext()));
        new Setting().setTypeFace((TextView) findViewById(R.id.txtCustom));
        new Setting().setTypeFace((TextView) findViewById(R.id.txtSend));
        new Setting().setTypeFace((TextView) findViewById(R.id.txtIdea));

    }

    /**
     * Each cell is created as a RelItemOmen and given its item, the adapter, its position and this
     * dialog, so the cell can report the selection back.
     */
    private void createRecyclerView(List<FallObject> fallObjects) {
        new CustomAdapter.RecyclerBuilder<>(getContext(), (RecyclerView) findViewById(R.id.recyclerViewOmen), fallObjects)
                .setView(() -> new RelItemOmen(getContext()))
                .setBind((position, list, omen, holder, adapter) ->
                        omen.onStart(list.get(position), adapter, position, this))
                .enabledRtlGrid(4)
                .build();
    }

    /**
     * Called from a cell's bind, not from a click. The last matching cell to bind sets the values.
     */
    public void setChooseMonth(String item, Bitmap iconBitmap, int position) {
        month = item;
        icon = iconBitmap;
        this.monthId = position;
    }

    /**
     * Lets a cell supply the icon once its image finishes loading after the selection was
     * recorded.
     */
    public void setImg(Bitmap iconBitmap) {
        this.icon = iconBitmap;
    }

    private void ClickOnItem() {
        findViewById(R.id.btnSend).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // When no month is recorded, the grid shakes instead of sending a request.
            if (!month.equals(""))
                getInformationOfMonth();
            else
                mAnimation.Viberation(findViewById(R.id.recyclerViewOmen));
        });
    }


    @Override
    public void SendRequest() {
        ((mProgress) findViewById(R.id.progressFall)).sendReq();
        // The send button and custom text stay hidden while the month list loads, so nothing can
        // be sent before the grid exists.
        findViewById(R.id.btnSend).setVisibility(INVISIBLE);
        findViewById(R.id.txtCustom).setVisibility(INVISIBLE);
        Presenter.get_global().GetAction(this, "fall",
                "getMonths", "", FallResult.class);
    }

    @Override
    public void OnSucceed(FallResult fallResult) {

        // Kept so it can be forwarded to the description view and later returned to this grid.
        fallObjects = fallResult.getList();

        findViewById(R.id.btnSend).setVisibility(VISIBLE);
        findViewById(R.id.txtCustom).setVisibility(VISIBLE);
        new Setting().TransitionResize(findViewById(R.id.relParent));
        ((mProgress) findViewById(R.id.progressFall)).onSucceed();
        createRecyclerView(fallResult.getList());
    }

    @Override
    public void OnError(String error, int code) {
        ((mProgress) findViewById(R.id.progressFall)).onError(this);
    }


    /**
     * The month name and the current theme ("dark" or "light") are sent. The button text is
     * blanked while the progress view spins.
     */
    private void getInformationOfMonth() {
        ((mProgress) findViewById(R.id.progressGSV)).sendReq();
        ((TextView) findViewById(R.id.txtSend)).setText("");
        Presenter.get_global().PostAction(new IView<getTextMonth>() {
            @Override
            public void SendRequest() {
                // Retrying on this callback re-runs the whole month request.
                mAnimation.PressClick(findViewById(R.id.btnSend));
                getInformationOfMonth();
                ((TextView) findViewById(R.id.txtSend)).setText("");
            }

            @Override
            public void OnSucceed(getTextMonth getTextMonth) {
                ((TextView) findViewById(R.id.txtSend)).setText("ادامه");
                ((mProgress) findViewById(R.id.progressGSV)).onSucceed();
                // monthId is passed on still 1-based; the description view subtracts one itself.
                MainActivity.getGlobal().fallDescriptionDialog(month, icon, monthId, getTextMonth.getText(), getTextMonth.getBackground(),
                        fallObjects);
            }

            @Override
            public void OnError(String error, int code) {
                ((TextView) findViewById(R.id.txtSend)).setText("تلاش مجدد");
                ((mProgress) findViewById(R.id.progressGSV)).onError(this);
            }
        }, "fall", "getFall",
                "", new SendMonth(month, (mLocalData.getDarkThemeStatus(getContext()) ? "dark" : "light"))
                , getTextMonth.class);
    }
}
