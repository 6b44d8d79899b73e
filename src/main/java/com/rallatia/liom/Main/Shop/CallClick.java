/*
 * Callback that getShopData fires once shop items have been added.
 */
package com.rallatia.liom.Main.Shop;

public interface CallClick {
    void calClick();
}
