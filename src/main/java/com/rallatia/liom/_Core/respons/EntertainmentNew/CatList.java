/*
 * Wraps a single Data object from the DR1 package behind a getter that returns null until the
 * field is assigned.
 */
package com.rallatia.liom._Core.respons.EntertainmentNew;

import com.rallatia.liom._Core.respons.DR1.Data;

public class CatList {
    Data data;

    public CatList() {
    }

    public Data getData() {
        return data;
    }
}
