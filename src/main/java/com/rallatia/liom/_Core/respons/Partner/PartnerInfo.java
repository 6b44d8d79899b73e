/*
 * Read-only entry of three strings, held in lists by ResultPartner. Its package-private fields
 * have no setters.
 */
package com.rallatia.liom._Core.respons.Partner;

public class PartnerInfo {
    public String getHamyarEshgh() {
        return hamyarEshgh;
    }

    public String getName() {
        return name;
    }

    public String getPartnerName() {
        return partnerName;
    }

    String hamyarEshgh;
    String name;
    String partnerName;

}
