package com.rallatia.liom._Core.respons.Moshavere;

import com.rallatia.liom._Core.requset.Moshavere.doctor;

import java.util.List;

/**
 * Answer of help/getHelpRecord and help/insertTextV2: the ticket's messages and its doctor.
 */
public class moshaverMessageResult {
    boolean success;
    List<moshaver_messgae_item> list;
    doctor doctor;

    public boolean isSuccess() {
        return success;
    }

    public List<moshaver_messgae_item> getList() {
        return list;
    }

    public com.rallatia.liom._Core.requset.Moshavere.doctor getDoctor() {
        return doctor;
    }
}
