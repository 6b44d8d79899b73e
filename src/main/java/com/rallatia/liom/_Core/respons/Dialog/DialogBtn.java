/*
 * Holds one dialog button's display text and action string, readable only through getters.
 */
package com.rallatia.liom._Core.respons.Dialog;

public class DialogBtn {
    String text, action;

    public DialogBtn() {
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }
}
