package com.rallatia.liom._Core.requset.Sycn.HOBBIES;

/**
 * Body of hobbies/syncHobbies: the tag synced and the saved items of that tag.
 */
public class HOBBIES {
    String type;
    DataItem data;

    public void setType(String type) {
        this.type = type;
    }

    public void setData(DataItem data) {
        this.data = data;
    }
}
