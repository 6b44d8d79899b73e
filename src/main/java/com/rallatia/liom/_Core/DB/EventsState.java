/*
 * Callback pair that SaveInDB fires when an event write succeeds or fails.
 */
package com.rallatia.liom._Core.DB;

public interface EventsState {

    void success();
    void error();
}
