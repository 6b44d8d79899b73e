/*
 * Callbacks for the result of a buy and for hiding a dialog.
 */
package com.rallatia.liom.Main.Data.Article;

public interface StoreParent {

    void onSuccedBuy();

    void onErrorBuy();

    void onHideDialog();


}
