package com.rallatia.liom.Setting;

import com.rallatia.liom._Core.requset.Buy.MarketResult;

import market.Billing;

/**
 * Hands a purchase (sku "type-quantity[-discount]", the payload from users/getBz) to the market's
 * billing; only a paid purchase comes back through SuccessPay.
 */
public class MarketPurchase {
    public static void BuyMarket(String sku, String payload, String offCode, PurchaseEvent event) {
        String token = Billing.market.purchase(sku, payload);
        if (token == null)
            event.ErrorPay();
        else
            event.SuccessPay(new MarketResult(sku, token));
    }
}
