/*
 * Builds a themed alert card whose accent colour, held in one field, tints the card border, the
 * filled ok button and the outlined cancel button. Each builder sets the colour first and then
 * calls setStyle, which rebuilds all three backgrounds from it, so the order matters: a colour
 * changed without a following setStyle shows nothing. Text colours follow the dark-mode setting
 * once, in the constructor. Builders return this so calls can be chained, for example ExitButton
 * and then showGetLiliom.
 */
package com.rallatia.liom.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.Main.Shop.RelShop;
import com.rallatia.liom.Main.Tools.Diagnosis.Prevent.ModelPrevent;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

/**
 * Message box shown through the host's ShowMessageBox. Built with chained calls; a button without
 * its own listener hides the box, a given listener replaces that and hides it itself.
 */
public class RelMessageBox extends CustomRel {
    private final Setting setting = new Setting();
    private final ImageView imgIcon;
    private final TextView txtTitle, txtDesc, btnOk, btnCancel;
    /**
     * Starts at the orange used for connection errors, so a box styled before any builder runs
     * gets that accent.
     */
    private int color = Color.parseColor("#FDAE50");

    public RelMessageBox(Context context) {
        super(context, R.layout.rel_message_box);
        imgIcon = findViewById(R.id.imgIconMessage);
        txtTitle = findViewById(R.id.txtTitleMessage);
        txtDesc = findViewById(R.id.txtDescMessage);
        btnOk = findViewById(R.id.btnOkMessage);
        btnCancel = findViewById(R.id.btnCancelMessage);
        setting.setTypeFace(txtTitle);
        setting.setTypeFace(txtDesc);
        setting.setTypeFace(btnOk);
        setting.setTypeFace(btnCancel);
        int text = Setting.isDark() ? Color.WHITE : Color.parseColor("#391922");
        txtTitle.setTextColor(text);
        txtDesc.setTextColor(text);
        btnOk.setText(R.string.OK);
        btnCancel.setText(R.string.cancel);
        btnOk.setOnClickListener(v -> MainActivity.getGlobal().HideMessageBox());
        btnCancel.setOnClickListener(v -> MainActivity.getGlobal().HideMessageBox());
        // Styles the box once with the starting colour, so it looks complete even when no builder
        // runs.
        setStyle();
    }

    /** Card and buttons in the current accent colour. */
    private RelMessageBox setStyle() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable card = new GradientDrawable();
        card.setColor(Setting.isDark() ? Color.parseColor("#2C2F48") : Color.WHITE);
        card.setCornerRadius(16 * density);
        card.setStroke((int) (2 * density), color);
        findViewById(R.id.linMessageBox).setBackground(card);
        GradientDrawable ok = new GradientDrawable();
        ok.setColor(color);
        ok.setCornerRadius(10 * density);
        btnOk.setBackground(ok);
        GradientDrawable cancel = new GradientDrawable();
        cancel.setStroke((int) (1 * density), color);
        cancel.setCornerRadius(10 * density);
        btnCancel.setBackground(cancel);
        btnCancel.setTextColor(color);
        return this;
    }

    private void title(String title) {
        txtTitle.setText(title);
        // A null or empty title hides the title line instead of leaving an empty gap.
        txtTitle.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    /** One button. type "connectionError", "error" or "info" picks the look; any other type is shown as the title. */
    public RelMessageBox ExitButton(String type, String msg) {
        return ExitButtonWithClick(type, msg, v -> MainActivity.getGlobal().HideMessageBox());
    }

    public RelMessageBox ExitButtonWithClick(String type, String msg, OnClickListener listener) {
        int icon;
        // Each case fixes the icon and the accent. For example, type "Network" falls to default,
        // becomes the title and gets the red icon and colour, while "error" gets red with no title
        // change.
        switch (type) {
            case "connectionError":
                icon = R.drawable.yellow_alert;
                color = Color.parseColor("#FDAE50");
                break;
            case "info":
                icon = R.drawable.blue_alert;
                color = Color.parseColor("#5972cf");
                break;
            default:
                if (!type.equals("error"))
                    title(type);
                icon = R.drawable.red_alert;
                color = Color.parseColor("#ff0000");
        }
        // This is a single-button box: cancel is hidden and the ok listener replaces the one set
        // in the constructor.
        btnCancel.setVisibility(GONE);
        // setStyle runs last so the colour chosen above reaches the backgrounds.
        return setIconTitle(icon).setDesc(msg).onOkClick(listener).setStyle();
    }

    /**
     * A question with ok and, when twoButtons, cancel. The title is shown only when it says more
     * than desc. A null listener leaves the button hiding the box.
     */
    public RelMessageBox ButtonWithListeners(boolean twoButtons, String title, String desc, String ok, String cancel,
                                             OnClickListener okListener, OnClickListener cancelListener, String hex, int icon) {
        // When title equals desc the title is left as it was, so the same text is not shown twice.
        if (!title.equals(desc))
            title(title);
        setDesc(desc).setTextBtnOk(ok).setTextBtnCancel(cancel).setIconTitle(icon);
        if (okListener != null)
            onOkClick(okListener);
        if (cancelListener != null)
            onCancelClick(cancelListener);
        btnCancel.setVisibility(twoButtons ? VISIBLE : GONE);
        // The colour is parsed from hex after the texts and before setStyle, so setStyle picks it
        // up; parseColor throws on a malformed string.
        color = Color.parseColor(hex);
        return setStyle();
    }

    /** Same, with the icon loaded from a url. */
    public RelMessageBox ButtonWithListeners(boolean twoButtons, String title, String desc, String ok, String cancel,
                                             OnClickListener okListener, OnClickListener cancelListener, String hex, String iconUrl) {
        // Passes 0 as the icon resource, then loads the url into the same image view.
        ButtonWithListeners(twoButtons, title, desc, ok, cancel, okListener, cancelListener, hex, 0);
        setting.LoadImageWhitoutSize(getContext(), imgIcon, iconUrl, 0);
        return this;
    }

    /** Offered on a locked item of a package: ok buys through the listener, cancel closes. */
    public RelMessageBox DialogNotIsBuyPackage(Hobbies_V2 item, OnClickListener buyListener) {
        return ButtonWithListeners(true, item.getTitle(), "عزیزم برای دیدن این ویدیو باید اول این دوره رو تهیه کنی",
                "خرید", "بستن", buyListener, null, "#FDAE50", R.drawable.yellow_alert);
    }

    /** Explains one contraception method. */
    public RelMessageBox preventDialog(ModelPrevent model) {
        // Starts from the info look (blue accent, one button), then overrides the title and icon
        // with the method's own.
        ExitButton("info", model.getDesc());
        title(model.getText());
        return setIconTitle(model.getImg());
    }

    /** Adds a second button that opens the Liliom shop. */
    public RelMessageBox showGetLiliom() {
        // Turns the hidden cancel button into a shop button; its listener hides this box and then
        // opens the shop as the main dialog.
        btnCancel.setVisibility(VISIBLE);
        btnCancel.setText("دریافت لیلیوم");
        return onCancelClick(v -> {
            MainActivity.getGlobal().HideMessageBox();
            MainActivity.getGlobal().showMainDialog(new RelShop(getContext()));
        });
    }

    public RelMessageBox setImage(int icon, String hex, int okBackground) {
        color = Color.parseColor(hex);
        // setStyle rebuilds the ok background, so the given background resource is set after it;
        // otherwise it would be replaced.
        setIconTitle(icon).setStyle();
        btnOk.setBackgroundResource(okBackground);
        return this;
    }

    public RelMessageBox setIconTitle(int icon) {
        imgIcon.setImageResource(icon);
        return this;
    }

    /**
     * Takes a colour int rather than a hex string, and restyles at once.
     */
    public RelMessageBox setStrokeColor(int color) {
        this.color = color;
        return setStyle();
    }

    public RelMessageBox setDesc(String desc) {
        txtDesc.setText(desc);
        return this;
    }

    public RelMessageBox setTextBtnOk(String text) {
        btnOk.setText(text);
        return this;
    }

    public RelMessageBox setTextBtnCancel(String text) {
        btnCancel.setText(text);
        return this;
    }

    /**
     * Replaces the button's listener entirely; a listener given here must hide the box itself if
     * the box should close.
     */
    public RelMessageBox onOkClick(OnClickListener listener) {
        btnOk.setOnClickListener(listener);
        return this;
    }

    public RelMessageBox onCancelClick(OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
        return this;
    }
}
