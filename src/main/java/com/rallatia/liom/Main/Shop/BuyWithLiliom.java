/*
 * Wraps two network calls made through the global Presenter. getShopData asks for "shop"/"get" and
 * appends every returned item to the shared shop item list in nValue, then signals the caller
 * through CallClick. buyLiliom posts a reqPackage built from id and type to "hobbies"/"buy" and,
 * on success, asks the caller to refresh its data.
 */
package com.rallatia.liom.Main.Shop;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.shop.reqPackage;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.shop.shopResult;
import com.rallatia.liom._Core.updateMyData;

public class BuyWithLiliom {
    public static void getShopData(CatObject object, CallClick click){
        Presenter.get_global().GetAction(new IView<shopResult>() {
            @Override
            public void SendRequest() {

            }
            @Override
            public void OnSucceed(shopResult shopResult) {

                // Appends without clearing, so items already in the shared list stay and the new
                // ones follow them.
                nValue.getGlobal().getShop_itemList().addAll(shopResult.getList());
                // Fires only after the list is filled, so the callback can read the new items at
                // once.
                click.calClick();
            }

            @Override
            public void OnError(String msg, int code) {
                // Any failure shows the same connection-error snackbar, whatever msg and code say.
                MainActivity.getGlobal().showSnackBar("reject",MainActivity.getGlobal().getResources().getString(R.string.connectionError),1500);
            }
        },"shop","get","",shopResult.class);
    }
    public static void buyLiliom(updateMyData updateMyData,int id,String type){
        Presenter.get_global().PostAction(new IView<globalResult>() {
            @Override
            public void SendRequest() {
                // Re-issues the same purchase with the same updateMyData, id and type.
                buyLiliom(updateMyData,id,type);
            }

            @Override
            public void OnSucceed(globalResult globalResult) {
                updateMyData.update();
            }

            @Override
            public void OnError(String msg, int code) {

            }
        },"hobbies","buy","",new reqPackage(id,type),globalResult.class);
    }
}
