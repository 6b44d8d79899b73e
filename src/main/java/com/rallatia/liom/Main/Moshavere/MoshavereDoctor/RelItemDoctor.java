/*
 * One sub-topic cell in the doctor page grid. It shows the sub-topic text and, on tap, either
 * starts a purchase or goes straight to the ticket form. When the singleton's price check is on
 * and the sub-topic's price is above nValue's golden value, it finds the matching shop item and
 * opens the buy dialog, loading the shop list first if that list is empty. Otherwise it stores the
 * sub-topic, shop ID and price in MoshavereSingleton and hands off to the FragSendTicket given in
 * onStart.
 */
package com.rallatia.liom.Main.Moshavere.MoshavereDoctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Moshavere.MoshavereSingleton;
import com.rallatia.liom.Main.Moshavere.Ticket.FragSendTicket;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.requset.Moshavere.list_moshavere;
import com.rallatia.liom._Core.respons.shop.shopResult;
import com.rallatia.liom._Core.respons.shop.shop_item;

public class RelItemDoctor extends RelativeLayout {
    /**
     * The ticket fragment supplied by the adapter. It is the target of the buy dialog and also the
     * destination of the direct path.
     */
    FragSendTicket parent;

    public RelItemDoctor( Context context) {
        super(context);
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_item_doctor  , this, true);
    }

    public void onStart(list_moshavere model, FragSendTicket parent) {
        this.parent=parent;
        ((TextView)findViewById(R.id.txtTitle)).setText(model.getText());
        findViewById(R.id.relItem).setOnClickListener(v -> {
            // With no network connection, a warning snackbar is shown and nothing is stored.
            if (Setting.isNetworkConnect()){
                // With the check on, a price of 50 against a golden value of 30 takes the purchase
                // path. A price of 30 against 30 is not greater, so it takes the direct path.
                if (MoshavereSingleton.getGlobal().isCheckPrice() && model.getPrice()>nValue.getGlobal().getGolden()) {
                    if (!nValue.getGlobal().getShop_itemList().isEmpty()){
                        for (int i =0; i<nValue.getGlobal().getShop_itemList().size(); i++){
                            // Shop items are matched by ID. On a match, the IDs and price are
                            // saved before the dialog is shown so that onSuccedBuy can read them.
                            // If no item matches, nothing is shown.
                            if (model.getShopID()==((shop_item) nValue.getGlobal().getShop_itemList().get(i)).getId()) {
                                MoshavereSingleton.getGlobal().setShopID(model.getShopID());
                                MoshavereSingleton.getGlobal().setShopIdBz(model.getShopIDbz());
                                MoshavereSingleton.getGlobal().setShopPrice(model.getPrice());
                                MoshavereSingleton.getGlobal().setSubListID(model.getId());
                                nValue.getGlobal().setBuyMoshavere(true);
                                MainActivity.getGlobal().showBuyMoshavere(false, (shop_item) nValue.getGlobal().getShop_itemList().get(i),
                                        model.getPrice(), null, parent);
                            }
                        }
                    } else {
                        getShopData();
                    }
                }else {
                    MoshavereSingleton.getGlobal().setSubListID(model.getId());
                    MoshavereSingleton.getGlobal().setShopID(model.getShopID());
                    MoshavereSingleton.getGlobal().setShopIdBz(model.getShopIDbz());
                    MoshavereSingleton.getGlobal().setShopPrice(model.getPrice());
                    // If the ticket fragment is already added, it hides a group in place.
                    // Otherwise it is built through getID and replaces the current fragment.
                    if (parent.isAdded()) parent.hideGroup(model);
                    else MainActivity.getGlobal().FinishFragStartFrag(parent.getID(MoshavereSingleton.getGlobal().getItemID(), model.getId(),
                            MoshavereSingleton.getGlobal().getDoctorID(), "doctor", model.getPrice()));
                }
            }else {
                MainActivity.getGlobal().showSnackBar("warning",getContext().getResources().getString(R.string.connected2),1500);
            }
        });
    }

    private void getShopData(){
        Presenter.get_global().GetAction(new IView<shopResult>() {
            @Override
            public void OnSucceed(shopResult response) {
                // The list is filled only if it is still empty, so overlapping replies do not add
                // duplicate items. Re-clicking then sends the tap through the purchase path with
                // the loaded list.
                if (nValue.getGlobal().getShop_itemList().isEmpty()){
                    nValue.getGlobal().getShop_itemList().addAll(response.getList());
                    // Retry the click now that the shop items are loaded
                    findViewById(R.id.relItem).callOnClick();
                }
            }
            @Override
            public void OnError(String err, int Code) {
                // On failure, a reject snackbar is shown for 1500 ms, the shop list stays empty,
                // and the tap is not retried.
                MainActivity.getGlobal().showSnackBar("reject",getContext().getResources().getString(R.string.Error1),1500);
            }

            @Override
            public void SendRequest() {

            }
        },"shop","get", "", shopResult.class);
    }

}
