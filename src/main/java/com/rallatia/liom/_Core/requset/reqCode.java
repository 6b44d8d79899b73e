package com.rallatia.liom._Core.requset;

/**
 * Body carrying a referral code (ref/submit).
 */
public class reqCode {
    String code;

    public reqCode(String code) {
        this.code = code;
    }
}
