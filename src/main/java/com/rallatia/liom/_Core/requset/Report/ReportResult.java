/*
 * Exposes a list of report_item through a getter; nothing here assigns it.
 */
package com.rallatia.liom._Core.requset.Report;

import java.util.List;

public class ReportResult {

    List<report_item> list;

    public List<report_item> getList() {
        return list;
    }
}
