/*
 * Builds a payment confirmation dialog for messaging a consultant or for reading an article,
 * joining a class or using a course, in one of two layouts chosen by the constructor's me flag.
 * With me set, the has-credit panel is shown and confirming closes the dialog and hands control to
 * updateMyData.update(). Otherwise the no-credit panel shows the toman price, an optional
 * discount-code field and a buy button. Pressing buy runs getBz, then onBuyMethod, then
 * GotoPayGate, which posts a shop/buy request and opens the returned payment URL. offCode and
 * takhfifValue are shared between these steps: setOffCode fills them and the buy request reads
 * offCode.
 */
package com.rallatia.liom.Main.Moshavere.Dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Article.StoreParent;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.InviteFriend.FragInviteFriend;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.requset.Buy.reqBuy;
import com.rallatia.liom._Core.requset.Buy.reqBuyResult;
import com.rallatia.liom._Core.requset.shop.reqOffCode;
import com.rallatia.liom._Core.respons.bzResponce;
import com.rallatia.liom._Core.respons.shop.offCodeResult;
import com.rallatia.liom._Core.respons.shop.shop_item;
import com.rallatia.liom._Core.updateMyData;

public class RelDialogMoshavere extends CustomRel {
    boolean useOff = false;
    /**
     * Discount code sent with the buy request; it stays empty unless setOffCode accepts a code or
     * onBuyMethod applies the special-offer value.
     */
    String offCode = "";
    /**
     * Discount percent returned for the accepted code; 0 means no code has been applied.
     */
    int takhfifValue = 0;
    Setting setting = new Setting();
    /**
     * Set only inside getBz, from the server value or forced to 0.
     */
    int bz;
    String name = "";
    shop_item shop_item;
    /**
     * Amount quoted in the texts as lilioms or thousand toman; the toman figures on the no-credit
     * panel come from shop_item instead.
     */
    int price;
    updateMyData updateMyData;
    StoreParent storeParent;
    /**
     * Set by setBazarShopDialog; when true, getBz forces bz to 0.
     */
    private boolean hamyarShop;

    public RelDialogMoshavere(Context context, boolean me, shop_item shopItem, int price, updateMyData updateMyData,
                              StoreParent storeParent) {
        super(context, R.layout.rel_dialog_moshavere);

        shop_item = shopItem;
        this.price = price;
        this.updateMyData = updateMyData;
        this.storeParent = storeParent;

        findViewById(R.id.imgBackGround).setBackgroundResource(Setting.isDark() ?
                R.drawable.shape_dialog_dark : R.drawable.shape_dialog_light);

        setting.setTypeFace((TextView) findViewById(R.id.txtPrice));
        setting.setTypeFace((TextView) findViewById(R.id.txtLiom));
        setting.setTypeFace((TextView) findViewById(R.id.txtLiomCount));
        setting.setTypeFace((TextView) findViewById(R.id.txtBuy));
        setting.setTypeFace((TextView) findViewById(R.id.txtFullPrice));
        setting.setTypeFace((TextView) findViewById(R.id.txtPrice));
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.imgBackCredit), R.color.white);
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.imgGotoBuy), R.color.white);
        setting.changeSvgColor(getContext(), (ImageView) findViewById(R.id.imgGotoBuyd), R.color.white);


        // Back closes both the message box and this dialog so that neither stays on screen.
        findViewById(R.id.imgBack).setOnClickListener(v -> {
            MainActivity.getGlobal().HideMessageBox();
            MainActivity.getGlobal().HideMyRelDialog();
        });

        // Invite clears every main dialog before replacing the current fragment with the
        // invite-friend screen.
        findViewById(R.id.btnInvite).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            MainActivity.getGlobal().hideMainDialogs();
            MainActivity.getGlobal().HideMessageBox();
            MainActivity.getGlobal().HideMyRelDialog();
            MainActivity.getGlobal().FinishFragStartFrag(new FragInviteFriend());
        });

        // Runs after price, shop_item and updateMyData are assigned, because the texts and
        // listeners built there read them.
        setStyle(me);


    }

    /**
     * Optional builder step for the shop flow, called on an already constructed dialog; it
     * overwrites texts that setStyle wrote and returns this for chaining. Without credit, the
     * description quotes shop_item's toman price and the button reads as payment. With credit, it
     * quotes price as thousand toman taken from the balance, and the liliom count is hidden.
     */
    public RelDialogMoshavere setBazarShopDialog(boolean hasCredit, boolean hamyarShop) {
        this.hamyarShop = hamyarShop;
        if (!hasCredit) {
            // The global free-liliom flag is raised only in the no-credit case.
            nValue.getGlobal().setShowFreeLiliom(true);
            ((TextView) findViewById(R.id.txtBuy)).setText("پرداخت");
            ((TextView) findViewById(R.id.txtDesc)).setText("عزیزم برای ارسال پیام به مشاور باید " + shop_item.getPrice() + " تومان پرداخت کنی.");
        } else {
            ((TextView) findViewById(R.id.txtDesc)).setText("عزیزم برای استفاده ارسال پیام به مشاور " + price + " هزار تومان از موجودیت کم میشه.");
            ((TextView) findViewById(R.id.txtLiom)).setText(hamyarShop ? "ثبت و فعالسازی" : "ثبت و ارسال پیام");
            findViewById(R.id.txtLiomCount).setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Replaces whatever description setStyle or setBazarShopDialog chose; it returns this so it
     * can be chained.
     */
    public RelDialogMoshavere setTextCustom(String message) {
        ((TextView) findViewById(R.id.txtDesc)).setText(message);
        return this;
    }

    /**
     * Fetches bz with a users/getBz GET and, only on success, continues the purchase through
     * onBuyMethod with the pressed button.
     */
    public void getBz(View v) {
        Presenter.get_global().GetAction(new IView<bzResponce>() {
            @Override
            public void OnSucceed(bzResponce result) {
                // bz becomes 0 when the second space-separated word of the version name starts
                // with B and the global consultant-purchase flag is set; otherwise it takes the
                // server value. For example, a version name "x Beta" with the flag on gives 0.
                if (Setting.getVersionName().split(" ")[1].startsWith("B") && nValue.getGlobal().isBuyMoshavere())
                    bz = 0;
                else
                    bz = result.getBz();

                // hamyarShop overrides both outcomes above.
                if (hamyarShop) {
                    bz = 0;
                }

                onBuyMethod(v);
            }

            @Override
            public void OnError(String error, int code) {
                // On failure a connection-error box is shown and the purchase does not reach
                // onBuyMethod.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                        .ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }

            @Override
            public void SendRequest() {

            }
        }, "users", "getBz", "", bzResponce.class);
    }

    /**
     * Fills the dialog for one of two cases: me shows the has-credit panel, and otherwise the
     * no-credit purchase panel is shown with its discount and buy listeners.
     */
    private void setStyle(boolean me) {
        setting.setTypeFace((TextView) findViewById(R.id.txtDesc));
        if (me) {


            String Message = "عزیزم در صورت ارسال پیام به مشاور " + price + " لیلیوم از موجودی هات کم میشه";
            String Top = "عزیزم با خواندن این مقاله جذاب " + price + " لیلیوم از موجودی هات کم میشه";
            String circle = "عزیزم با شرکت در  این کلاس " + price + " لیلیوم از موجودی هات کم میشه";
            String botcamp = "عزیزم برای استفاده از تمام این دوره  " + price + " لیلیوم از موجودی هات کم میشه";


            // The text depends on the global category: none gives the consultant message, a type
            // starting with "artic" the article text, "face" the course text, and anything else
            // the class text. For example, type "article" picks the article text.
            if (nValue.getGlobal().getCatObject() == null)
                ((TextView) findViewById(R.id.txtDesc)).setText(Message);
            else if (nValue.getGlobal().getCatObject().getType().startsWith("artic"))
                ((TextView) findViewById(R.id.txtDesc)).setText(Top);
            else if (nValue.getGlobal().getCatObject().getType().startsWith("face"))
                ((TextView) findViewById(R.id.txtDesc)).setText(botcamp);
            else
                ((TextView) findViewById(R.id.txtDesc)).setText(circle);
            findViewById(R.id.linNoCredit).setVisibility(View.GONE);
            findViewById(R.id.linHasCredit).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtLiomCount)).setText("\"" + price + " لیلیوم" + "\"");
            // Confirming sends no request here; it closes the dialogs and then calls
            // updateMyData.update().
            findViewById(R.id.linHasCredit).setOnClickListener(v -> {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMyRelDialog();
                MainActivity.getGlobal().HideMessageBox();
                updateMyData.update();
            });

        } else {
            // name stays empty when there is no category or it has no name, which leaves empty
            // quotes in the article, class and course texts.
            if (nValue.getGlobal().getCatObject() != null && nValue.getGlobal().getCatObject().getName() != null)
                name = nValue.getGlobal().getCatObject().getName();


            String Message = "عزیزم برای ارسال پیام به مشاور " + price + " لیلیوم لازم داری";
            String Top = "عزیزم برای خواندن مقاله  ' " + name + " '  " + price + " لیلیوم لازم داری";
            String circle = "عزیزم برای شرکت در کلاس  ' " + name + " '  " + price + " لیلیوم لازم داری";
            String botcamp = "عزیزم برای استفاده از تمام این دوره '" + name + "' " + price + " لیلیوم لازم داری";


            // Same selection rule as the me branch, worded as the lilioms still needed.
            if (nValue.getGlobal().getCatObject() == null)
                ((TextView) findViewById(R.id.txtDesc)).setText(Message);
            else if (nValue.getGlobal().getCatObject().getType().startsWith("artic"))
                ((TextView) findViewById(R.id.txtDesc)).setText(Top);
            else if (nValue.getGlobal().getCatObject().getType().startsWith("face"))
                ((TextView) findViewById(R.id.txtDesc)).setText(botcamp);
            else
                ((TextView) findViewById(R.id.txtDesc)).setText(circle);

            setting.setTypeFace((TextView) findViewById(R.id.txtSubmit));
            findViewById(R.id.linNoCredit).setVisibility(View.VISIBLE);
            findViewById(R.id.linHasCredit).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txtPrice)).setText(SplitText.GetOKPrice(String.valueOf(shop_item.getPrice())) + " تومان");
            ((TextView) findViewById(R.id.txtBuy)).setText("خرید \"" + price + " لیلیوم\"");

            // A positive full price means a discount already exists, so the code row is hidden and
            // the full price is shown struck through beside the sale price; otherwise the code row
            // is offered and the full price is hidden.
            if (shop_item.getFullPrice() > 0) {
                findViewById(R.id.relOff).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txtFullPrice)).setText(SplitText.GetOKPrice(String.valueOf(shop_item.getFullPrice())) + " تومان");
            } else {
                findViewById(R.id.relOff).setVisibility(View.VISIBLE);
                findViewById(R.id.txtFullPrice).setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.txtFullPrice)).setPaintFlags(((TextView) findViewById(R.id.txtFullPrice)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // btnSubmit and edtOff receive the same radius in opposite argument positions; only
            // edtOff changes colour with dark mode.
            findViewById(R.id.btnSubmit).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#ffb31a"),
                    Color.parseColor("#ffb31a"), Color.parseColor("#ffb31a"), MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), 0, 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));
            findViewById(R.id.edtOff).setBackground(Setting.isDark() ? setting.setBackGradiantWithRadiuse(Color.parseColor("#334688"),
                    Color.parseColor("#334688"), Color.parseColor("#334688"), 0, MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),
                    MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), 0) :
                    setting.setBackGradiantWithRadiuse(Color.parseColor("#ffffff"),
                            Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 0,
                            MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp), 0));


            // Checks the typed code against shop_item's toman price, hiding the keyboard first.
            findViewById(R.id.btnSubmit).setOnClickListener(v -> {
                Setting.HideKeyBoard();
                setOffCode(((EditText) findViewById(R.id.edtOff)).getText().toString(), shop_item.getPrice());
            });


            findViewById(R.id.btnBuy).setOnClickListener(v -> {
                mAnimation.PressClick(v);
                ((mProgress) findViewById(R.id.mProgress)).sendReq(findViewById(R.id.btnBuy));
                // Made unclickable before the request so that further taps do not start another
                // purchase while it runs.
                v.setClickable(false);
                getBz(v);
            });

        }
    }

    void onBuyMethod(View v) {
        if (takhfifValue == 0) {
            shop_item.getType();
            shop_item.getQuantity();
        } else {
            shop_item.getType();
            shop_item.getQuantity();
        }


        // A special offer reached from the offer page sets offCode to "30", replacing any code
        // that setOffCode stored.
        if (nValue.getGlobal().isSpecialOff() && nValue.getGlobal().isFromOffPage()) {
            shop_item.getType();
            shop_item.getQuantity();
            offCode = "30";
        }

        // Always starts at gate 0; GotoPayGate falls back to gate 1 by itself.
        GotoPayGate(shop_item.getId(), storeParent, 0);
    }

    /**
     * Posts shop/buy with the item id as a string, the current offCode and the gate, and shows
     * progress on btnBuy while the request runs.
     */
    public void GotoPayGate(int id, StoreParent storeParent, int gate) {
        ((mProgress) findViewById(R.id.mProgress)).sendReq(findViewById(R.id.btnBuy));
        Presenter.get_global().PostAction(new IView<reqBuyResult>() {
            @Override
            public void SendRequest() {
                // Reissues the same request with an unchanged id, parent and gate.
                GotoPayGate(id, storeParent, gate);
            }

            @Override
            public void OnSucceed(reqBuyResult result) {
                ((mProgress) findViewById(R.id.mProgress)).onSucceed();
                // The parent hides the dialog before the returned URL is opened with an
                // ACTION_VIEW intent.
                storeParent.onHideDialog();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getUrl()));
                getContext().startActivity(i);
            }

            @Override
            public void OnError(String error, int code) {
                ((mProgress) findViewById(R.id.mProgress)).onSucceed();
                // Only gate 0 falls back: a failure there retries once with gate 1, while a gate 1
                // failure ends once the progress has stopped.
                if (gate == 0)
                    GotoPayGate(id, storeParent, 1);
            }
        }, "shop", "buy", "", new reqBuy("" + id, offCode, gate), reqBuyResult.class);
    }

    /**
     * Posts shop/offCode for code and, if it is accepted, shows the discounted price worked out
     * from price, which the submit listener passes as shop_item's price.
     */
    public void setOffCode(String code, int price) {
        Presenter.get_global().PostAction(new IView<offCodeResult>() {
            @Override
            public void OnSucceed(offCodeResult result) {
                ((TextView) findViewById(R.id.txtOnEror)).setText("");

                if (result.isSuccess()) {
                    findViewById(R.id.relOff).setVisibility(View.GONE);
                    // The stored code is read again from edtOff when the response arrives, not
                    // taken from the code parameter.
                    offCode = ((EditText) findViewById(R.id.edtOff)).getText().toString();
                    takhfifValue = result.getValue();
                    // Discounted price is price × (100 − percent) / 100, truncated to int. For
                    // example, 9999 at 15 gives 9999 × 85 = 849915, then × 0.01 = 8499.15, so
                    // 8499.
                    double pr = price * (100 - result.getValue());
                    int pr0 = (int) ((pr * 0.01));

                    String vv = String.valueOf(pr0);
                    ((TextView) findViewById(R.id.txtFullPrice)).setText(SplitText.GetOKPrice(price + "") + " تومان ");
                    ((TextView) findViewById(R.id.txtPrice)).setText(SplitText.GetOKPrice(vv) + " تومان");
                    ((TextView) findViewById(R.id.txtOnEror)).setText("");
                } else {
                    ((EditText) findViewById(R.id.edtOff)).setText("");
                    // Status -1 means the user may not use this code, -2 means it was already
                    // used, and any other status means the code is invalid; the field is cleared
                    // and the message appears in a snackbar with duration 1500.
                    String msg = result.getStatus() == -1 ? "شما مجاز به استفاده ازین کد نمی باشید." :
                            result.getStatus() == -2 ? "شما قبلا ازین کد تخفیف استفاده کردید" : "کد تخفیف نامعتبر است.";

                    MainActivity.getGlobal().showSnackBar("reject", msg, 1500);

                }
            }

            @Override
            public void OnError(String error, int code) {

            }

            @Override
            public void SendRequest() {
                setOffCode(code, price);
            }
        }, "shop", "offCode", "", new reqOffCode(code), offCodeResult.class);
    }

    /**
     * The main activity's dialog holder is hidden in addition to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.getGlobal().HideMyRelDialog();
    }
}
