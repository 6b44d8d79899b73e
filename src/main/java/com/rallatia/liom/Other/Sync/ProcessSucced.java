/*
 * Callback with one method, succeed, for reporting a finished process.
 */
package com.rallatia.liom.Other.Sync;

public interface ProcessSucced {
    void succeed();
}
