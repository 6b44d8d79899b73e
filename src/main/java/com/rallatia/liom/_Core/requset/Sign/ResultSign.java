/*
 * Holds a success flag and a message string, each with a getter only.
 */
package com.rallatia.liom._Core.requset.Sign;

public class ResultSign {
    boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    String message;
}
