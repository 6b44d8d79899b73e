package com.rallatia.liom._Core.respons.shop;

/**
 * A product of the shop: price, the price before discount, and what (type, quantity) it buys.
 */
public class shop_item {
    int id, price, fullPrice, quantity;
    String type;

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public int getFullPrice() {
        return fullPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getType() {
        return type;
    }
}
