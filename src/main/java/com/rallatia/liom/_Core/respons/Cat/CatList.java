/*
 * Holds a list of cat_item entries plus three int values, anonymousActive, userWriter and
 * readOnly. Nothing here assigns them, so the list reads null and the ints read 0 unless set from
 * outside.
 */
package com.rallatia.liom._Core.respons.Cat;

import java.util.List;

public class CatList {
    List<cat_item> list;
    int anonymousActive;
    int userWriter;
    int readOnly;

    public List<cat_item> getList() {
        return list;
    }

    public int getAnonymousActive() {
        return anonymousActive;
    }

    public int getUserWriter() {
        return userWriter;
    }

    public int getReadOnly() {
        return readOnly;
    }
}
