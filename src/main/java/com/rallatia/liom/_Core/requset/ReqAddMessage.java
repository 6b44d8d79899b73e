/*
 * Carries either an image file or a text and url pair; each constructor leaves the other fields
 * null.
 */
package com.rallatia.liom._Core.requset;

import java.io.File;

public class ReqAddMessage {
    String text, url;
    File image;

    public ReqAddMessage(File image) {
        this.image = image;
    }

    public ReqAddMessage(String text, String url) {
        this.text = text;
        this.url = url;
    }


}
