package com.rallatia.liom._Core.requset.Form;

import java.util.List;

/**
 * Body of help/addToForm: the answers to a topic's questionnaire.
 */
public class reqForm {
    List<form_item> list;
    int itemID;

    public reqForm(List<form_item> list, int itemID) {
        this.list = list;
        this.itemID = itemID;
    }
}
