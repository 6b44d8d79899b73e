/*
 * Holds a list of REPORTS entries behind a plain getter and setter.
 */
package com.rallatia.liom._Core.respons.Report;

import java.util.List;

public class ResultReport {

    List<REPORTS> data ;

    public List<REPORTS> getData() {
        return data;
    }

    public void setData(List<REPORTS> data) {
        this.data = data;
    }
}
