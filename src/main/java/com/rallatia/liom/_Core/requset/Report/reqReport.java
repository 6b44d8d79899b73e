package com.rallatia.liom._Core.requset.Report;

/**
 * Body of a report: the reported writer, the item (post, comment or reply id), the reason, the
 * item type and the user's own words.
 */
public class reqReport {
    int ownerId, id, reasonId;
    String type, desc;

    public reqReport(int ownerId, int id, int reasonId, String type, String desc) {
        this.ownerId = ownerId;
        this.id = id;
        this.reasonId = reasonId;
        this.type = type;
        this.desc = desc;
    }
}
