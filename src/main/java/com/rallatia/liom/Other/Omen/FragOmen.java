/*
 * Lets the user pick a month from a three-column right-to-left grid and then fetches that month's
 * fortune. The month list comes from the constructor when it is non-empty; otherwise it is
 * requested from the server and kept in fallObjects for later screens. Each grid cell reports the
 * saved choice back through setChooseMonth and setImg, so month, icon and monthId mirror the
 * highlighted cell. The send button posts the chosen month with the current theme and, on success,
 * opens the description screen with the returned text and background.
 */
package com.rallatia.liom.Other.Omen;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.DateManager;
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

public class FragOmen extends CustomFragment implements IView<FallResult> {
    List<FallObject> fallObjects;
    String month = "";
    Bitmap icon;
    int monthId;

    /**
     * The list must not be null, since onCreateMyView calls isEmpty on it; an empty list triggers
     * a server request.
     */
    public FragOmen(List<FallObject> fallObjects) {
        this.fallObjects = fallObjects;
    }

    @Override
    public int layout() {
        return R.layout.rel_omen;
    }

    @Override
    public void onCreateMyView() {
        this.fallObjects = fallObjects;
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        // The date string is split on slashes into three parts: the second part minus one picks
        // the month name, and the label shows the third part, that name, then the first part.
        String day = String.valueOf(new DateManager().getTodayDate(false, false, "12"));
        NumberToText numberToText = new NumberToText();
        String mounth = numberToText.month(Integer.parseInt(day.split("/")[1]) - 1);
        ((TextView) parent.findViewById(R.id.txtTodayDate)).setText("فال امروز :  " + day.split("/")[2] + "  " + mounth + "  " + day.split("/")[0]);
        style();

        // A list passed back from an earlier visit is reused as is, skipping the request.
        if (fallObjects.isEmpty())
            SendRequest();
        else
            createRecyclerView(fallObjects);

        ClickOnItem();
    }

    private void style() {
        RelHeader relHeader = new RelHeader(getContext(), false);
        relHeader.setInfo("فال روزانه", "");
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);

        relHeader.findViewById(R.id.imgsearch).setVisibility(View.GONE);
        relHeader.findViewById(R.id.imgBack).setVisibility(View.VISIBLE);
        relHeader.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        relHeader.findViewById(R.id.imgBookMark).setVisibility(View.GONE);
        relHeader.ClickOnBack(this, null);


        // The stored fall flag is cleared, and the stored value is then pushed to MainActivity, so
        // both agree once this screen opens.
        mLocalData.setFall(getContext(),false);
        MainActivity.getGlobal().setFall(mLocalData.isFall(getContext()));


        new Setting().setTypeFace(parent.findViewById(R.id.txtCustom));
        new Setting().setTypeFace(parent.findViewById(R.id.txtSend));
    }

    private void createRecyclerView(List<FallObject> listMonths) {
        // Each cell is bound with its own object, the adapter and this fragment, so a click can
        // save the month and rebind every cell to move the highlight.
        new CustomAdapter.RecyclerBuilder<>(getContext(), (RecyclerView) parent.findViewById(R.id.recyclerViewOmen), listMonths)
                .setView(() -> new RelItemOmen(getContext()))
                .setBind((idx, fallObjects, item, position, adapter) -> item.onStart(fallObjects.get(idx), adapter, idx, this))
                .enabledRtlGrid(3)
                .build();

    }

    /**
     * Called during binding by the cell whose name matches the saved month; monthId is that cell's
     * position plus one, so the first cell gives 1.
     */
    public void setChooseMonth(String month, Bitmap bitmap, int monthId) {
        this.month = month;
        this.icon = bitmap;
        this.monthId = monthId;
    }

    /**
     * Supplies the icon once the matching cell's bitmap finishes downloading, since setChooseMonth
     * may have stored a null bitmap.
     */
    public void setImg(Bitmap bitmap) {
        this.icon = bitmap;
    }

    private void ClickOnItem() {

        parent.findViewById(R.id.btnSend).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            // With no month chosen, the grid vibrates instead of sending a request.
            if (!month.equals(""))
                getInformationOfMonth();
            else
                mAnimation.Viberation(parent.findViewById(R.id.recyclerViewOmen));
        });
    }

    @Override
    public void SendRequest() {
        ((mProgress) parent.findViewById(R.id.progressFall)).sendReq(parent.findViewById(R.id.recyclerViewOmen));
        // The send button and custom text stay hidden while the month list loads; OnSucceed shows
        // them again.
        parent.findViewById(R.id.btnSend).setVisibility(View.INVISIBLE);
        parent.findViewById(R.id.txtCustom).setVisibility(View.INVISIBLE);
        Presenter.get_global().GetAction(this, "fall", "getMonths",
                "", FallResult.class);
    }

    @Override
    public void OnSucceed(FallResult value) {
        // The list is kept so it can be handed to the description screen later.
        fallObjects = value.getList();
        parent.findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.txtCustom).setVisibility(View.VISIBLE);
        new Setting().TransitionResize(parent.findViewById(R.id.relParent));
        ((mProgress) parent.findViewById(R.id.progressFall)).onSucceed();
        createRecyclerView(value.getList());
    }

    @Override
    public void OnError(String message, int code) {
        ((mProgress) parent.findViewById(R.id.progressFall)).onError(this);
    }

    /**
     * Posts the chosen month name with "dark" or "light" from the current theme; the button label
     * is cleared while the spinner runs, then set to a continue label on success or a retry label
     * on error.
     */
    private void getInformationOfMonth() {
        ((mProgress) parent.findViewById(R.id.progressGSV)).sendReq();

        ((TextView) parent.findViewById(R.id.txtSend)).setText("");

        // This anonymous view's SendRequest repeats the whole request with a press animation, and
        // it is the view passed to the progress view's error handler in OnError.
        Presenter.get_global().PostAction(new IView<getTextMonth>() {
            @Override
            public void SendRequest() {
                mAnimation.PressClick(parent.findViewById(R.id.btnSend));
                getInformationOfMonth();
                ((TextView) parent.findViewById(R.id.txtSend)).setText("");
            }

            @Override
            public void OnSucceed(getTextMonth value) {
                ((TextView) parent.findViewById(R.id.txtSend)).setText("ادامه");

                ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
                // month, icon and monthId are read when the reply arrives, so a choice changed
                // during the request is what gets shown.
                MainActivity.getGlobal().fallDescriptionDialog(month, icon, monthId, value.getText(), value.getBackground(),fallObjects);

            }

            @Override
            public void OnError(String message, int code) {
                ((TextView) parent.findViewById(R.id.txtSend)).setText("تلاش مجدد");
                ((mProgress) parent.findViewById(R.id.progressGSV)).onError(this);
            }
        }, "fall", "getFall",
                "", new SendMonth(month, Setting.isDark() ? "dark" : "light"), getTextMonth.class);

    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
    }
}
