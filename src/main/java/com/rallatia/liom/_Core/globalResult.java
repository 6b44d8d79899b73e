package com.rallatia.liom._Core;

/**
 * Plain answer of an action: success, a status (-1 means the account is not valid), a message,
 * and the name of an uploaded picture.
 */
public class globalResult {
    boolean success;
    int status;
    String message, img;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getImg() {
        return img;
    }
}
