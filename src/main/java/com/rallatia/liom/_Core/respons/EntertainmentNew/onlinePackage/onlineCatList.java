package com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage;

/**
 * Answer of hobbies/getCat: the categories or packages with the intro video and text.
 */
public class onlineCatList {
    DataOnline data;

    public DataOnline getData() {
        return data;
    }
}
