package com.rallatia.liom._Core.requset.Sycn;

import java.util.List;

/**
 * The pill values sent to and returned by pills/syncPills.
 */
public class reqList {
    List<PillValues> list;

    public List<PillValues> getList() {
        return list;
    }

    public void setList(List<PillValues> list) {
        this.list = list;
    }
}
