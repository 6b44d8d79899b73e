package com.rallatia.liom._Core.requset.Moshavere;

/**
 * Body of help/doctorRate: the doctor and a rate of 1 to 5 stars.
 */
public class reqRate {
    String doctorId;
    int rate;

    public reqRate(String doctorId, int rate) {
        this.doctorId = doctorId;
        this.rate = rate;
    }
}
