/*
 * Carries a dialog response: a success flag, status code, default tab, dialog type, text and a
 * nested DialogContent. Only getters exist, so nothing in this class writes the package-private
 * fields, and unset ones read as false, 0 or null.
 */
package com.rallatia.liom._Core.respons.Dialog;

public class DialogResult {
    boolean success;
    int statusCode, defaultTab, dialogType;
    String text;
    DialogContent dialog;


    public DialogResult() {
    }

    public DialogContent getDialog() {
        return dialog;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getDefaultTab() {
        return defaultTab;
    }

    public int getDialogType() {
        return dialogType;
    }
}
