package com.rallatia.liom._Core.requset.Buy;

/**
 * Body of shop/buy: the product or factor id, a discount code and the payment gate (0 or 1).
 */
public class reqBuy {
    String id, offCode;
    int gate;

    public reqBuy(String id, String offCode, int gate) {
        this.id = id;
        this.offCode = offCode;
        this.gate = gate;
    }
}
