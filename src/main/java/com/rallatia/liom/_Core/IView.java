/*
 * Callback contract for a request: SendRequest, then OnSucceed or OnError.
 */
package com.rallatia.liom._Core;

public interface IView<T> {
    void OnSucceed(T response);

    void SendRequest();

    void OnError(String error, int tag);
}
