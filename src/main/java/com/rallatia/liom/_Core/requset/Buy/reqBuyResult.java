package com.rallatia.liom._Core.requset.Buy;

/**
 * Answer of shop/buy: the payment page to open.
 */
public class reqBuyResult {
    String url;

    public String getUrl() {
        return url;
    }
}
