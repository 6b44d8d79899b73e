package com.rallatia.liom._Core.respons.shop;

import java.util.List;

/**
 * Answer of shop/get: the products.
 */
public class shopResult {
    List<shop_item> list;

    public List<shop_item> getList() {
        return list;
    }
}
