/*
 * Callback for request outcomes: a DataModelResponse on success, or an error with or without a
 * status code.
 */
package com.rallatia.liom._Core;

import com.rallatia.liom._Core.respons.DR1.DataModelResponse;

public interface ReqResult {

    void onSucceed(DataModelResponse result);
    void onError();
    void onError(int statusCode);
}
