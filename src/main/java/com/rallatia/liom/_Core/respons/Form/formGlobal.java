/*
 * Carries a success flag and a message; a missing success reads as false.
 */
package com.rallatia.liom._Core.respons.Form;

/**
 * Answer of help/addToForm.
 */
public class formGlobal {
    boolean success;
    String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
