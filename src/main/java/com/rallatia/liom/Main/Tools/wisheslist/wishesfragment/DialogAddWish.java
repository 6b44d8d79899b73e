/*
 * Form view for adding a wish. Two text watchers copy the name and content into one model as they
 * are typed, and three number pickers report day, month and year through DatesCallBack into fields
 * that are echoed into the date text. Confirming saves the model to the database, appends it to
 * the shared list, re-sorts that list by date and refreshes the adapter, so the list and adapter
 * passed in must be the ones the visible RecyclerView uses. A date card slides up over a shadow,
 * and isDialog records whether it is open, so a back press closes either just the card or the
 * whole dialog.
 */
package com.rallatia.liom.Main.Tools.wisheslist.wishesfragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rallatia.liom.Main.Tools.wisheslist.wishesadapter.RecWishesListAdapter;
import com.rallatia.liom.Main.Tools.wisheslist.wishesmodel.WishesListModel;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.DB.DataBaseAccess;

import java.util.Collections;
import java.util.List;

public class DialogAddWish extends CustomRel {


    TextView edValue2;
    IUpdateMyViewPager iUpdateMyViewPager;
    RecWishesListAdapter recWishesListAdapter;
    List<WishesListModel> wishesListModels;
    /**
     * True only while the date card is open; onBackPressed uses it to choose between closing the
     * card and closing the dialog.
     */
    boolean isDialog = false;

    /**
     * These stay 0 until a picker callback reports a value.
     */
    int day, month, year;

    public DialogAddWish(Context context, RecWishesListAdapter recWishesListAdapter,IUpdateMyViewPager iUpdateMyViewPager, List<WishesListModel> wishesListModels) {
        super(context, R.layout.dialog_add_wish);
        this.iUpdateMyViewPager = iUpdateMyViewPager;
        this.recWishesListAdapter = recWishesListAdapter;
        this.wishesListModels = wishesListModels;
        setupWishDialog();
    }

    private void setupWishDialog() {
        // One model per dialog, filled by the watchers below and saved on confirm.
        WishesListModel wishesListModel = new WishesListModel();
        EditText wishName = (EditText) findViewById(R.id.edittxt_wishful_name);

        edValue2 = (TextView) findViewById(R.id.txtview_wish_date);
        EditText wishContent = (EditText) findViewById(R.id.edittxt_wish_content);
        TextView wishTitle = (TextView) findViewById(R.id.add_wish_title);

        Setting setting = new Setting();
        setting.setTypeFace(wishTitle);
        wishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The name is stored on every keystroke and is not checked at confirm time.
                wishesListModel.setWishfulName(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Runs after edValue2 is found, because the picker callbacks write into it.
        setupDateDialog();
        edValue2.setOnClickListener(view -> {
            isDialog = true;
            findViewById(R.id.cardDate).setVisibility(VISIBLE);
            findViewById(R.id.cardDate).animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            findViewById(R.id.btn_confirm_date).setVisibility(VISIBLE);
            findViewById(R.id.imgShadow).setVisibility(VISIBLE);
            // Rewrites the field as year / month / day from the current fields, with spaces around
            // each slash.
            edValue2.setText(year + " / " + month + " / " + day);
            // hide the soft keyboard
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edValue2.getWindowToken(), 0);
        });

        findViewById(R.id.btn_confirm_date).setOnClickListener(view -> {
            // Only this button is hidden; the card and shadow stay until the shadow is tapped or
            // back is pressed.
            view.setVisibility(GONE);
        });
        findViewById(R.id.imgShadow).setOnClickListener(view -> {
            view.setVisibility(GONE);
            // isDialog is true here, so this closes just the date card.
            onBackPressed();
        });
        wishContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                wishesListModel.setWishContent(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        findViewById(R.id.btn_confirm_add_wish).setOnClickListener(view -> {
            if (!edValue2.getText().equals("") && !wishContent.getText().toString().equals("")) {
                // The date is stored as the displayed text, spaces included; the comparator below
                // strips them.
                wishesListModel.setWishDate(edValue2.getText().toString());
                // The wish is saved to the database before it is added to the in-memory list
                // shared with the adapter.
                DataBaseAccess.addWish(getContext(), wishesListModel);
                wishesListModels.add(wishesListModel);
                Collections.sort(wishesListModels, (wish1, wish2) -> {
                    String dateBook1 = wish1.getWishDate().replace(" ", "");
                    String dateBook2 = wish2.getWishDate().replace(" ", "");
                    dateBook2 = new Setting().toOrganizeDate(dateBook2);
                    dateBook1 = new Setting().toOrganizeDate(dateBook1);

                    // Joins the three slash-separated parts and parses them as one int key, so
                    // parts 3, 04 and 05 give 30405. A stored date without three numeric parts
                    // throws NumberFormatException.
                    int x1 = Integer.parseInt(dateBook1.split("/")[0] + dateBook1.split("/")[1] + dateBook1.split("/")[2]);
                    int x2 = Integer.parseInt(dateBook2.split("/")[0] + dateBook2.split("/")[1] + dateBook2.split("/")[2]);
                    return x1 - x2;
                });
                // The pager receives the new wish's owner flag as its position.
                iUpdateMyViewPager.update(wishesListModel.isWishOwner());
                // A full refresh is needed, since the sort may have moved any row.
                recWishesListAdapter.notifyDataSetChanged();
                onBackPressed();
            } else {
                // Nothing is saved; both required fields shake instead.
                mAnimation.Viberation(edValue2);
                mAnimation.Viberation(wishContent);
            }
        });
        findViewById(R.id.btn_cancel_add_wish).setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void setupDateDialog() {
        DateManager dateManager = new DateManager();
        dateManager.onSetDatePicker(getContext(), findViewById(R.id.npYear), findViewById(R.id.npMonth), findViewById(R.id.npDay),
                true, 50,
                true, new DatesCallBack() {
                    @Override
                    public void day(int _day) {
                        // Each callback stores its part and rewrites the whole text, so the text
                        // always shows all three current values.
                        day = _day;
                        edValue2.setText(year + " / " + month + " / " + day);
                    }

                    @Override
                    public void month(int _month) {
                        month = _month;
                        edValue2.setText(year + " / " + month + " / " + day);

                    }

                    @Override
                    public void year(int _year) {
                        year = _year;
                        edValue2.setText(year + " / " + month + " / " + day);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // If the card is open, it slides down by the view's height and the text is refreshed;
        // otherwise the whole dialog is hidden through MainActivity.
        super.onBackPressed();
        if (isDialog) {
            findViewById(R.id.cardDate).setVisibility(GONE);
            findViewById(R.id.cardDate).animate().translationY(getHeight()).setInterpolator(new AccelerateInterpolator(5)).start();
            findViewById(R.id.imgShadow).setVisibility(GONE);
            isDialog = false;
            new Setting().TransitionResize(DialogAddWish.this);
            edValue2.setText(year + " / " + month + " / " + day);

        } else
            MainActivity.getGlobal().HideMyRelDialog();
    }


}
