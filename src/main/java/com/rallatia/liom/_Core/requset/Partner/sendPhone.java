package com.rallatia.liom._Core.requset.Partner;

/**
 * Body of users/hamyarCode (the partner's phone) and users/hamyarValidate (with the code sent to it).
 */
public class sendPhone {
    String mobile, code;

    public sendPhone(String mobile) {
        this.mobile = mobile;
    }

    public sendPhone(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
