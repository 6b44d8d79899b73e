package com.rallatia.liom._Core.requset.shop;

/**
 * Body carrying a discount code (shop/offCode).
 */
public class reqOffCode {
    String code;

    public reqOffCode(String code) {
        this.code = code;
    }
}
