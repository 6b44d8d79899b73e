/*
 * Read-only wrapper for a success flag, a user id and a PartnerInfo list. getPartnerInfo returns
 * the stored list itself, not a copy.
 */
package com.rallatia.liom._Core.respons.Partner;

import java.util.List;

public class ResultPartner {
    public List<PartnerInfo> getPartnerInfo() {
        return partnerInfo;
    }

    public String getUserID() {
        return userID;
    }

    public boolean isSuccess() {
        return success;
    }

    List<PartnerInfo> partnerInfo;
    String userID;
    boolean success;
}
