/*
 * Holds three coin counts and a post price as text. Golden and silver have getters and setters,
 * stars only a getter, and priceSendPost only a setter; any count not set stays 0.
 */
package com.rallatia.liom._Core.respons;

/**
 * The user's coins (users/properties), also kept in user_data_table.
 */
public class userProperties {
    int golden, silver, stars;
    String priceSendPost;

    public int getGolden() {
        return golden;
    }

    public void setGolden(int golden) {
        this.golden = golden;
    }

    public int getSilver() {
        return silver;
    }

    public void setSilver(int silver) {
        this.silver = silver;
    }

    public int getStars() {
        return stars;
    }

    public void setPriceSendPost(String priceSendPost) {
        this.priceSendPost = priceSendPost;
    }
}
