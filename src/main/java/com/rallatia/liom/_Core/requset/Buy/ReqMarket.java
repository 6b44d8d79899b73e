/*
 * Bundles the sku, pt and gate strings with an int event, all set only by the constructor and with
 * no accessors.
 */
package com.rallatia.liom._Core.requset.Buy;

public class ReqMarket {
    private String sku;
    private String pt;
    private String gate;
    private int event;

    public ReqMarket(String sku, String pt, String gate, int event) {
        this.sku = sku;
        this.pt = pt;
        this.gate = gate;
        this.event = event;
    }

}
