package com.rallatia.liom._Core.respons.fall;

/**
 * Answer of fall/getFall and forum/setProfileData: a text with its background.
 */
public class getTextMonth {
    boolean success;
    String message, text, background;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }

    public String getBackground() {
        return background;
    }
}
