package com.rallatia.liom._Core.requset.shop;

/**
 * Body of a purchase with coins (hobbies/buy): the item id and its type.
 */
public class reqPackage {
    int id;
    String type;

    public reqPackage(int id, String type) {
        this.id = id;
        this.type = type;
    }
}
