package com.rallatia.liom._Core.respons.ProfileTalar;

/**
 * A post background on offer: id, image path and price ("L-20" or "S-20").
 */
public class backgroundItem {
    int id;
    String img, price;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }
}
