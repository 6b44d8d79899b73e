/*
 * Holds one report reason read from an answer, exposed through two getters.
 */
package com.rallatia.liom._Core.requset.Report;

/**
 * One report reason.
 */
public class report_item {
    int id;
    String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
