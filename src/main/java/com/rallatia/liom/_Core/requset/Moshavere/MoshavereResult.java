/*
 * Pairs one doctor with a list of list_moshavere entries, each exposed through a getter only.
 */
package com.rallatia.liom._Core.requset.Moshavere;

import java.util.List;

public class MoshavereResult {

    doctor doctor;

    public com.rallatia.liom._Core.requset.Moshavere.doctor getDoctor() {
        return doctor;
    }

    public List<list_moshavere> getList() {
        return list;
    }

    List<list_moshavere> list;
}
