/*
 * Holds one integer, cEvent, readable through getcEvent and reading as 0 until the field is
 * assigned.
 */
package com.rallatia.liom._Core.respons.Forum;

public class Count {
    int cEvent;

    public Count() {
    }

    public int getcEvent() {
        return cEvent;
    }
}
