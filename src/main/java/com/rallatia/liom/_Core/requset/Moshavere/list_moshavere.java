package com.rallatia.liom._Core.requset.Moshavere;

/**
 * A sub-topic of a counselling topic: id, text, price and the shop items that sell it.
 */
public class list_moshavere {
    int id, price, shopID, shopIDbz;
    String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getPrice() {
        return price;
    }

    public int getShopID() {
        return shopID;
    }

    public int getShopIDbz() {
        return shopIDbz;
    }
}
