package com.rallatia.liom.Setting;

import com.rallatia.liom._Core.requset.Buy.MarketResult;

/**
 * Outcome of a market purchase: NormalPay sends the buyer to the web gate, SuccessPay means paid,
 * ErrorPay means nothing was paid.
 */
public interface PurchaseEvent {
    void NormalPay();

    void SuccessPay(MarketResult marketResult);

    void ErrorPay();
}
