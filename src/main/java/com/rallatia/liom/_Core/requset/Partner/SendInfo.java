/*
 * Carries a name and a mobile number string, each set once by the constructor, with no accessors.
 */
package com.rallatia.liom._Core.requset.Partner;

public class SendInfo {
    String nameHamyar;
    String mobileHamyar;

    public SendInfo(String nameHamyar, String mobileHamyar) {
        this.nameHamyar = nameHamyar;
        this.mobileHamyar = mobileHamyar;
    }
}
