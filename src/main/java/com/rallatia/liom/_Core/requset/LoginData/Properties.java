/*
 * Holds a post price string and an integer golden value, each with a getter only.
 */
package com.rallatia.liom._Core.requset.LoginData;

public class Properties {
    String priceSendPost;

    public int getGolden() {
        return golden;
    }

    int golden;

    public String getPriceSendPost() {
        return priceSendPost;
    }

}
