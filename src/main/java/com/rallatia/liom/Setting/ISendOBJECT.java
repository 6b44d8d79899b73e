package com.rallatia.liom.Setting;

/**
 * Hands an item from a list view back to the page that shows the list.
 */
public interface ISendOBJECT<T> {
    void sendObject(T nObject);
}
