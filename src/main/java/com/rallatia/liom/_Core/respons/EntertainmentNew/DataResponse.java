/*
 * Pairs a version string with a list of Hobbies_V2 items. Both getters return the stored
 * references, which stay null because the no-arg constructor assigns nothing.
 */
package com.rallatia.liom._Core.respons.EntertainmentNew;

import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.util.List;

public class DataResponse {
    String version;
    List<Hobbies_V2> list;

    public DataResponse() {
    }

    public String getVersion() {
        return version;
    }

    public List<Hobbies_V2> getList() {
        return list;
    }
}
