package com.rallatia.liom._Core.requset.Buy;

/**
 * A paid market purchase: the product and the market's purchase token.
 */
public class MarketResult {
    String sku, token;

    public MarketResult(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }
}
