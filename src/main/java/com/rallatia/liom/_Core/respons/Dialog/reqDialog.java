package com.rallatia.liom._Core.respons.Dialog;

/**
 * Body of dialog/getTarget: the place whose server dialog is asked for (e.g. "wellcome").
 */
public class reqDialog {
    String target;

    public reqDialog(String target) {
        this.target = target;
    }
}
