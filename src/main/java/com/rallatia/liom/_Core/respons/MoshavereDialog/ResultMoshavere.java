/*
 * Read-only result holding text, code, type and status. Its package-private fields are set only by
 * code in this package or by reflection.
 */
package com.rallatia.liom._Core.respons.MoshavereDialog;

public class ResultMoshavere {
    public String getText() {
        return text;
    }
    public String getCode() {
        return code;
    }
    public int getType() {
        return type;
    }
    String text;
    String code;
    int type;
    int status;
    public int getStatus() {
        return status;
    }
}
