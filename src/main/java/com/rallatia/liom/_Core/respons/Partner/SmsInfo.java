/*
 * Holds the SMS details wrapped by SmsResult: the ints shopID, active and price, and strings for
 * the finish text, dialog text and partner phone. Each field has a getter and a setter.
 */
package com.rallatia.liom._Core.respons.Partner;

public class SmsInfo {

    public int getShopID() {
        return shopID;
    }

    public void setShopID(int shopID) {
        this.shopID = shopID;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    private int shopID;

    /**
     * Returns "" when finish is null, so callers can show or compare it directly.
     */
    public String getFinish() {
        return finish == null ? "" : finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    private int active;
    private String finish;

    public String getDialogText() {
        return dialogText;
    }

    public void setDialogText(String dialogText) {
        this.dialogText = dialogText;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    private String dialogText;
    private int price;

    /**
     * The partner phone is stored in mobileHamyar, and this getter returns "" for null.
     * getDialogText has no such fallback and may return null.
     */
    public String getPartnerPhone() {
        return mobileHamyar == null ? "" : mobileHamyar;
    }

    public void setPartnerPhone(String mobileHamyar) {
        this.mobileHamyar = mobileHamyar;
    }

    private String mobileHamyar;
}
