/*
 * Builds a shop dialog that loads purchasable packages from the "shop/get" request and shows the
 * first three as left, center and right boxes, each with a quantity, a price and an optional
 * struck-through full price. The user picks a box, which updates `pos` and the summary labels. For
 * boxes without a full price, the user may type a four-character discount code, which `setOffCode`
 * checks and then stores in `offCode` and `takhfifValue`. The buy button calls
 * `MarketPurchase.BuyMarket` with these values. If that asks for a normal payment, `GotoPayGate`
 * posts "shop/buy" and opens the returned URL. `OnSucceed` must run before any of the click
 * handlers exist, because it creates them all.
 */
package com.rallatia.liom.Main.Shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Data.Article.StoreParent;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.MarketPurchase;
import com.rallatia.liom.Setting.PurchaseEvent;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.SplitText;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.requset.Buy.MarketResult;
import com.rallatia.liom._Core.requset.Buy.reqBuy;
import com.rallatia.liom._Core.requset.Buy.reqBuyResult;
import com.rallatia.liom._Core.requset.shop.reqOffCode;
import com.rallatia.liom._Core.respons.bzResponce;
import com.rallatia.liom._Core.respons.shop.offCodeResult;
import com.rallatia.liom._Core.respons.shop.shopResult;
import com.rallatia.liom._Core.respons.shop.shop_item;

import java.util.ArrayList;
import java.util.List;

public class RelShop extends RelativeLayout implements IView<shopResult>, StoreParent {
    /**
     * Filled asynchronously by `getBz` from the "users/getBz" reply. It stays 0 until that reply
     * arrives and is passed as a string to `BuyMarket`.
     */
    int bz ;
    /**
     * In the box click handler this becomes false for a package with a full price and true when
     * the discount-code row is shown instead.
     */
    boolean useOff=false;
    /**
     * Empty until `setOffCode` gets a successful reply, then holds the text of `edtOff`. It is
     * sent with both `BuyMarket` and `reqBuy`.
     */
    String offCode = "";
    /**
     * Discount value from a successful code check. 0 means no code was applied, which makes the
     * buy handler build the shorter two-part product string.
     */
    int takhfifValue = 0;
    /**
     * Index of the selected package in both `shopModelList` and the server list. It starts at 1,
     * so a purchase without any tap uses the center package whose prices are shown first.
     */
    int pos = 1 ;
    /**
     * Holds exactly three entries in left, center, right order, added once per `OnSucceed`.
     */
    List<shopModel> shopModelList = new ArrayList<>();
    /**
     * Inflates the layout into this view itself, styles it, and sends the shop request at once, so
     * the dialog shows progress until `OnSucceed` or `OnError` arrives.
     */
    public  RelShop(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.rel_shop_dialog, this, true);
        // Adjust-pan lets the keyboard opened by the discount field slide the window instead of
        // resizing it. It changes the whole activity window, not only this view.
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setStyle();
        SendRequest();
    }
    /**
     * Applies colors and backgrounds that need no server data. `btnSubmit` gets the corner radius
     * in the first and last radius arguments, while `edtOff` gets it in the two middle ones.
     */
    private void setStyle(){
        new Setting().changeSvgColor(getContext(),findViewById(R.id.imgGotoBuy),R.color.white);

        ((View)findViewById(R.id.imgBackGround)).setBackgroundResource(mLocalData.getDarkThemeStatus(getContext())?R.drawable.shape_dialog_dark:R.drawable.shape_dialog_light);
        new Setting().setTypeFace(findViewById(R.id.txtDesc));
        findViewById(R.id.btnSubmit).setBackground(Setting.setBackGradiantWithRadiuse(Color.parseColor("#ffb31a"),Color.parseColor("#ffb31a"),Color.parseColor("#ffb31a"),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),0,0,MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));

        findViewById(R.id.edtOff).setBackground(mLocalData.getDarkThemeStatus(getContext())?Setting.setBackGradiantWithRadiuse(Color.parseColor("#56628a"),Color.parseColor("#56628a"),Color.parseColor("#56628a"),
                0,MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)
        ,0):Setting.setBackGradiantWithRadiuse(Color.parseColor("#ffffff"),Color.parseColor("#ffffff"),Color.parseColor("#ffffff"),
                0,MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)
                ,0));
    }
    /**
     * Shows `mProgress2` over `linParentRemember`, then issues the "shop"/"get" request. The reply
     * comes back to this view's `OnSucceed` or `OnError`.
     */
    @Override
    public void SendRequest() {
        ((mProgress)findViewById(R.id.mProgress2)).sendReq(findViewById(R.id.linParentRemember));
        Presenter.get_global().GetAction(RelShop.this,
                "shop",
                "get",
                "",
                shopResult.class);
    }

    /**
     * Turns the shop reply into three box models and fills their texts. It then wires the box
     * clicks, the buy button and the discount watcher, all of which close over `result`. The reply
     * list must hold at least three items, or `get(2)` throws `IndexOutOfBoundsException`.
     */
    @Override
    public void OnSucceed(shopResult result) {

        ((mProgress)findViewById(R.id.mProgress2)).onSucceed();
        new Setting().setTypeFace(findViewById(R.id.txtBuy));
        new Setting().setTypeFace(findViewById(R.id.txtPrice));
        new Setting().setTypeFace(findViewById(R.id.txtFullPrice));
        // Starts the separate `bz` request. Until its reply lands, `bz` keeps its old value (0 on
        // first open), and that value is what a buy tap would send.
        getBz();
        Log.i("bzzzzzzzzzzzzzzz",bz+"");
        // Index 0 feeds the left views, 1 the center and 2 the right. The last argument is the tag
        // string the click handler matches to decide which box is highlighted.
        shopModelList.add(new shopModel(findViewById(R.id.btnBuyLeft),
                result.getList().get(0).getQuantity(),
                result.getList().get(0).getPrice(),
                result.getList().get(0).getFullPrice(),
                findViewById(R.id.txtQuantityLeft),
                findViewById(R.id.txtPriceLiliomLeft),
                findViewById(R.id.txtFullPriceLiliomLeft),
                findViewById(R.id.txtLeftTop),
                "btnLeft"
                ));
        shopModelList.add(new shopModel(findViewById(R.id.btnBuyCenter),
                result.getList().get(1).getQuantity(),
                result.getList().get(1).getPrice(),
                result.getList().get(1).getFullPrice(),
                findViewById(R.id.txtQuantityCenter),
                findViewById(R.id.txtPriceLiliomCenter),
                findViewById(R.id.txtFullPriceLiliomCenter),
                findViewById(R.id.txtCenterTop),
                "btnCenter"));
        shopModelList.add(new shopModel(findViewById(R.id.btnBuyRight),
                result.getList().get(2).getQuantity(),
                result.getList().get(2).getPrice(),
                result.getList().get(2).getFullPrice(),
                findViewById(R.id.txtQuantityRight),
                findViewById(R.id.txtPriceLiliomRight),
                findViewById(R.id.txtFullPriceLiliomRight),
                findViewById(R.id.txtRightTop),
                "btnRight"));
        // Keeps the whole server list globally, not only the three shown packages.
        nValue.getGlobal().setShop_itemList(result.getList());
        // Runs once per box and fills that box's labels from the server item with the same index.
        for(int i=0;i<shopModelList.size();i++){


            // Quantity plus the unit name for the main label. The top label gets the same quantity
            // followed by "X", e.g. 100 gives "100X".
            shopModelList.get(i).getTextQ().setText(result.getList().get(i).getQuantity()+" لیلیوم");
            // The view held as `textFullP` receives the current price, while `textPrice` below
            // receives the full price. Both values are formatted by `SplitText.GetOKPrice` and
            // followed by the currency word.
            shopModelList.get(i).getTextFullP().setText(SplitText.GetOKPrice(String.valueOf(result.getList().get(i).getPrice())) + " تومان");
            shopModelList.get(i).getTextTop().setText(result.getList().get(i).getQuantity()+"X");


            // A positive full price means the package has an old price to show struck through,
            // e.g. price 45000 with full price 60000 shows 60000 crossed out. A full price of 0 or
            // below hides that view.
            if (result.getList().get(i).getFullPrice()>0){
                shopModelList.get(i).getTextPrice().setVisibility(View.VISIBLE);
                shopModelList.get(i).getTextPrice().setText(SplitText.GetOKPrice(String.valueOf(result.getList().get(i).getFullPrice())) + " تومان");
                // ORs the strike flag into the existing paint flags so the other flags are kept.
                shopModelList.get(i).getTextPrice().setPaintFlags(shopModelList.get(i).getTextPrice().getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);

            }else{
                shopModelList.get(i).getTextPrice().setVisibility(GONE);
            }





            ((TextView)findViewById(R.id.txtPrice)).setText(SplitText.GetOKPrice(String.valueOf(shopModelList.get(1).getPrice())) + " تومان");
            ((TextView)findViewById(R.id.txtPrice)).setText(SplitText.GetOKPrice(String.valueOf(shopModelList.get(1).getPrice())) + " تومان");

            // Fonts are applied after the texts are set, once per box.
            new Setting().setTypeFace(shopModelList.get(i).getTextQ());
            new Setting().setTypeFace(shopModelList.get(i).getTextPrice());
            new Setting().setTypeFace(shopModelList.get(i).getTextFullP());
            new Setting().setTypeFace(shopModelList.get(i).getTextTop());


            // The loop index is copied because the lambda can only capture an effectively final
            // local.
            final int position=i;
            int finalI1 = i;
            // A tap makes this box the selection. It toggles the code row against the full-price
            // label, fades in the new price and buy texts, and recolors all three boxes.
            shopModelList.get(i).getView().setOnClickListener(v->{
                pos = finalI1;



                // Plays the press feedback animation on the tapped box first.
                mAnimation.PressClick(v);

                 // A package with a full price hides the discount-code row, so a code can only be
                 // entered while a package without a full price is selected.
                 if (shopModelList.get(position).getFullPrice()>0){
                     useOff = false;
                     findViewById(R.id.relOff).setVisibility(GONE);
                     // The text is set in `onAnimationStart`, so the new value appears as the fade
                     // begins. Clearing the animation at the end leaves the view at its final
                     // state.
                     mAnimation.myFadeIn(findViewById(R.id.txtFullPrice),0,500).setAnimationListener(new Animation.AnimationListener() {
                         @Override
                         public void onAnimationStart(Animation animation) {
                             ((TextView)findViewById(R.id.txtFullPrice)).setText(SplitText.GetOKPrice(String.valueOf(shopModelList.get(position).getFullPrice())) + " تومان");
                         }

                         @Override
                         public void onAnimationEnd(Animation animation) {
                             findViewById(R.id.txtFullPrice).clearAnimation();
                         }

                         @Override
                         public void onAnimationRepeat(Animation animation) {

                         }
                     });
                }else {
                    // For a package without a full price, the code row is shown and the
                    // struck-through full-price label is hidden.
                    useOff = true;
                    findViewById(R.id.relOff).setVisibility(VISIBLE);
                    findViewById(R.id.txtFullPrice).setVisibility(GONE);
                }
                // Shows the tapped package's current price in the summary label. A discount
                // computed earlier by `setOffCode` is not reapplied here.
                mAnimation.myFadeIn(findViewById(R.id.txtPrice),0,500).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        ((TextView)findViewById(R.id.txtPrice)).setText(SplitText.GetOKPrice(String.valueOf(shopModelList.get(position).getPrice())) + " تومان");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.txtPrice).clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The buy button label is rebuilt from the tapped package's quantity.
                mAnimation.myFadeIn(findViewById(R.id.txtBuy),0,500).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        ((TextView)findViewById(R.id.txtBuy)).setText("خرید "+shopModelList.get(position).getQuantity()+" لیلیوم");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.txtBuy).clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Compares each box's view tag with the tag string of the model at `pos`. The
                // match turns green with white texts; the others get theme-dependent backgrounds
                // and text colors. Every top label is set to dark blue.
                for (int j=0;j<shopModelList.size();j++){
                    if (shopModelList.get(j).getView().getTag().equals(shopModelList.get(pos).getTag())) {
                        shopModelList.get(j).getView().setBackgroundResource(R.drawable.shape_buy_green);
                        shopModelList.get(j).getTextQ().setTextColor(getResources().getColor(R.color.white));
                        shopModelList.get(j).getTextPrice().setTextColor(getResources().getColor(R.color.white));
                        shopModelList.get(j).getTextFullP().setTextColor(getResources().getColor(R.color.white));
                    }else{

                        shopModelList.get(j).getView().setBackgroundResource(mLocalData.getDarkThemeStatus(getContext())?R.drawable.shape_cerv_d3:R.drawable.shape_cerv_l3);
                        shopModelList.get(j).getTextQ().setTextColor(getResources().getColor(
                                mLocalData.getDarkThemeStatus(getContext())?R.color.colorWhite:R.color.colorDarkBlue));
                        shopModelList.get(j).getTextPrice().setTextColor(getResources().getColor(
                                mLocalData.getDarkThemeStatus(getContext())?R.color.colorWhite:R.color.colorDarkBlue));

                        shopModelList.get(j).getTextFullP().setTextColor(getResources().getColor(
                                mLocalData.getDarkThemeStatus(getContext())?R.color.colorWhite:R.color.colorDarkBlue));

                    }
                    shopModelList.get(j).getTextTop().setTextColor(getResources().getColor(R.color.colorDarkBlue));
                }


            });


            // Sets the initial summary from the center package (index 1), matching `pos` = 1.
            // Because it sits inside the loop, it repeats on every pass with the same values.
            if (result.getList().get(1).getFullPrice()<=0){
                useOff = true;
                findViewById(R.id.relOff).setVisibility(VISIBLE);
                findViewById(R.id.txtFullPrice).setVisibility(GONE);
            }else {
                useOff = true;
                findViewById(R.id.relOff).setVisibility(GONE);
                findViewById(R.id.txtFullPrice).setVisibility(VISIBLE);
                ((TextView)findViewById(R.id.txtFullPrice)).setText(SplitText.GetOKPrice(String.valueOf(shopModelList.get(1).getFullPrice())) + " تومان");
            }

            ((TextView)findViewById(R.id.txtBuy)).setText("خرید "+shopModelList.get(1).getQuantity()+" لیلیوم");

            // Animates the container's size change now that its content has changed.
            new Setting().TransitionResize(findViewById(R.id.linParentRemember));
        }


        // Clears the error text, shows progress on the button and disables it. Each
        // `PurchaseEvent` callback re-enables the button.
        findViewById(R.id.btnBuy).setOnClickListener(v->{

            mAnimation.PressClick(v);
            ((TextView)findViewById(R.id.txtOnEror)).setText("");
            findViewById(R.id.txtOnEror).setVisibility(GONE);
            ((mProgress)findViewById(R.id.mProgress)).sendReq(findViewById(R.id.btnBuy));
            v.setClickable(false);
            // Builds the product string from the package at `pos`. Example: type T and quantity
            // 100 give "T-100" with no code, and "T-100-20" after a code worth 20.
            MarketPurchase.BuyMarket(takhfifValue==0?result.getList().get(pos).getType()+"-"+result.getList().get(pos).getQuantity():result.getList().get(pos).getType()+"-"+result.getList().get(pos).getQuantity()+"-"+takhfifValue, bz+"", offCode, new PurchaseEvent() {
                @Override
                public void NormalPay() {
                    // The market flow hands off to the web gateway. It passes the item id as the
                    // factor and starts with state 0.
                    GotoPayGate(result.getList().get(pos).getId(),RelShop.this,0);
                    v.setClickable(true);

                }

                @Override
                public void SuccessPay(MarketResult marketResult) {
                    // After a market payment succeeds, the user properties are refreshed from the
                    // server.
                    new RequestManager(getContext()).setUserProperties();
                    v.setClickable(true);

                }

                @Override
                public void ErrorPay() {
                    ((mProgress)findViewById(R.id.mProgress)).onSucceed();
                    // Stops the button progress and re-enables the button so the user can try
                    // again.
                    onErrorBuy();
                    v.setClickable(true);

                }
            });
        });
        ((EditText)findViewById(R.id.edtOff)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fires when the text length becomes exactly four, including after deleting back
                // to four characters. It hides the keyboard, shows a "checking" message, and
                // validates the code against the price of the package selected at that moment.
                if (s.length()==4){
                    new Setting().HideKeyBoard();
                    findViewById(R.id.txtOnEror).setVisibility(VISIBLE);
                    ((TextView)findViewById(R.id.txtOnEror)).setText("در حال بررسی ... ");
                    setOffCode(((EditText)findViewById(R.id.edtOff)).getText().toString(),result.getList().get(pos).getPrice());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((TextView)findViewById(R.id.txtFullPrice)).setPaintFlags(((TextView)findViewById(R.id.txtFullPrice)).getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);

        findViewById(R.id.btnSubmit).setBackground(Setting.setBackGradiantWithRadiuse(Color.parseColor("#ffb31a"),Color.parseColor("#ffb31a"),Color.parseColor("#ffb31a"),
                MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),0,0,MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));

        findViewById(R.id.edtOff).setBackground(mLocalData.getDarkThemeStatus(getContext())?Setting.setBackGradiantWithRadiuse(Color.parseColor("#56628a"),Color.parseColor("#56628a"),Color.parseColor("#56628a"),
                0,MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)
                ,0):Setting.setBackGradiantWithRadiuse(Color.parseColor("#ffffff"),Color.parseColor("#ffffff"),Color.parseColor("#ffffff"),
                0,MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp),MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)
                ,0));




    }

    /**
     * The progress stops and an error snackbar appears for 2.5 seconds. No boxes are built, so the
     * dialog shows no packages.
     */
    @Override
    public void OnError(String Status, int ErorrCode) {
        ((mProgress)findViewById(R.id.mProgress2)).onSucceed();
        MainActivity.getGlobal().showSnackBar("reject","مشکلی پیش آمده.عزیزم مجدا تلاش کن ", 2500);
    }
    /**
     * Groups one box's view, its three numbers, its four labels and the tag string used to match
     * the highlighted box. Nothing in it recalculates values; it only stores what `OnSucceed`
     * passes in.
     */
    public static class shopModel{
        View view;
        int quantity;
        int price;
        int fullPrice;
        TextView textQ ;
        TextView textPrice ;
        TextView textFullP ;
        TextView textTop ;
        String tag ;



        public shopModel(View view, int quantity, int price, int fullPrice, TextView textQ, TextView textPrice, TextView textFullP, TextView textTop, String tag) {
            this.view = view;
            this.quantity = quantity;
            this.price = price;
            this.fullPrice = fullPrice;
            this.textQ = textQ;
            this.textPrice = textPrice;
            this.textFullP = textFullP;
            this.textTop = textTop;
            this.tag = tag;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getFullPrice() {
            return fullPrice;
        }

        public void setFullPrice(int fullPrice) {
            this.fullPrice = fullPrice;
        }

        public TextView getTextQ() {
            return textQ;
        }

        public void setTextQ(TextView textQ) {
            this.textQ = textQ;
        }

        public TextView getTextPrice() {
            return textPrice;
        }

        public void setTextPrice(TextView textPrice) {
            this.textPrice = textPrice;
        }

        public TextView getTextFullP() {
            return textFullP;
        }

        public void setTextFullP(TextView textFullP) {
            this.textFullP = textFullP;
        }

        public TextView getTextTop() {
            return textTop;
        }

        public void setTextTop(TextView textTop) {
            this.textTop = textTop;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
    /**
     * A one-off GET to "users/getBz" that writes the reply into `bz`. The error callback does
     * nothing, so a failure leaves `bz` unchanged.
     */
    public void getBz(){
        Presenter.get_global().GetAction(new IView<bzResponce>() {
            @Override
            public void SendRequest() {
            }

            @Override
            public void OnSucceed(bzResponce result) {
                bz = result.getBz();
            }

            @Override
            public void OnError(String Status, int ErorrCode) {
            }
        },
                "users",
                "getBz",
                "", bzResponce.class);
    }
    /**
     * Posts "shop/buy" with the item id as a string, the current `offCode` and the gateway state.
     * On success it hides the dialog through `storeParent` and opens the returned URL with an
     * ACTION_VIEW intent. State 0 is tried first and state 1 once after it, so at most two
     * requests go out per call.
     */
    public void GotoPayGate(int factor,StoreParent storeParent,int mState){
        ((mProgress)findViewById(R.id.mProgress)).sendReq(findViewById(R.id.btnBuy));
        Presenter.get_global().PostAction(new IView<reqBuyResult>() {
                                              @Override
                                              public void SendRequest() {
                                                  // Re-sends the same request with the same arguments
                                                  // whenever the presenter calls `SendRequest` on this
                                                  // callback.
                                                  GotoPayGate(factor,storeParent,mState);
                                              }

                                              @Override
                                              public void OnSucceed(reqBuyResult result) {

                                                 // The dialog is hidden before the browser activity
                                                 // starts, so returning to the app does not show it
                                                 // again.
                                                 storeParent.onHideDialog();
                                                  Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(result.getUrl()));
                                                  getContext().startActivity(intent);
                                              }

                                              @Override
                                              public void OnError(String Status, int ErorrCode) {
                                                  ((mProgress)findViewById(R.id.mProgress)).onSucceed();
                                                  // first gate failed: retry once with the alternative gate
                                                  if (mState==0){
                                                      GotoPayGate(factor,storeParent,1);
                                                  }
                                              }
                                          },
                "shop",
                "buy",
                "",
                new reqBuy(factor+"",offCode,mState), reqBuyResult.class);
    }

    /**
     * Refreshes the user properties, then closes the main dialogs.
     */
    @Override
    public void onSuccedBuy() {
        new RequestManager(getContext()).setUserProperties();
        MainActivity.getGlobal().hideMainDialogs();
    }
    /**
     * Posts the code to "shop/offCode". On success it stores the code and its value and shows the
     * original price next to the reduced one. On rejection it clears the field and shows a reason
     * in a snackbar. `price` is the package price captured when the fourth character was typed.
     */
    public void setOffCode(String code ,int price){
        Presenter.get_global().PostAction(new IView<offCodeResult>() {
                                              @Override
                                              public void SendRequest() {
                                                  // The retry hook re-sends the same code and price.
                                                  setOffCode(code,price);
                                              }

                                              @Override
                                              public void OnSucceed(offCodeResult result) {
                                                ((TextView)findViewById(R.id.txtOnEror)).setText("");
                                                if (result.isSuccess()){
                                                    findViewById(R.id.relOff).setVisibility(GONE);
                                                    offCode = ((EditText)findViewById(R.id.edtOff)).getText().toString();
                                                    takhfifValue = result.getValue();
                                                    // Example: price 50000 and value 20 give (50000 ×
                                                    // 80) × 0.01 = 40000.0, which is cast to "40000".
                                                    String p_a = String.valueOf((int) ((price * (100-result.getValue()))*0.01));

                                                    ((TextView)findViewById(R.id.txtFullPrice)).setText(SplitText.GetOKPrice( price+"") + " تومان ");
                                                    ((TextView)findViewById(R.id.txtPrice)).setText(SplitText.GetOKPrice(p_a) + " تومان");
                                                    ((TextView)findViewById(R.id.txtOnEror)).setText("");

                                                }else{
                                                    ((EditText)findViewById(R.id.edtOff)).setText("");
                                                    String msg = "کد تخفیف نامعتبر است.";
                                                     // Status -1 means the user may not use this code,
                                                     // and -2 means it was already used. Any other
                                                     // rejection keeps the generic invalid-code message.
                                                     if(result.getStatus() == -1){
                                                        msg = "شما مجاز به استفاده ازین کد نمی باشید.";
                                                    }
                                                    if(result.getStatus() == -2){
                                                        msg = "شما قبلا ازین کد تخفیف استفاده کردید";
                                                    }


                                                    MainActivity.getGlobal().showSnackBar("reject",msg, 2500);
                                                }
                                              }

                                              // A request failure hides the status text and clears
                                              // the field, so typing four characters again sends a
                                              // new check.
                                              @Override
                                              public void OnError(String Status, int ErorrCode) {
                                                  ((TextView)findViewById(R.id.txtOnEror)).setText("");
                                                  findViewById(R.id.txtOnEror).setVisibility(GONE);
                                                  ((EditText)findViewById(R.id.edtOff)).setText("");
                                                  MainActivity.getGlobal().showSnackBar("reject","مشکلی پیش آمده.عزیزم مجدا تلاش کن ", 2500);
                                              }
                                          },
                "shop",
                "offCode",
                "",
                new reqOffCode(code), offCodeResult.class);

    }

    /**
     * Closes every main dialog through the activity, not just this view.
     */
    @Override
    public void onHideDialog() {
        MainActivity.getGlobal().hideMainDialogs();
    }

    @Override
    public void onErrorBuy() {

    }
}
