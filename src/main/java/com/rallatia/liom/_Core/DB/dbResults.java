package com.rallatia.liom._Core.DB;

/**
 * Result of an mDataBase insert or update.
 */
public interface dbResults {
    void onSuccessed();

    void onError();
}
