package com.rallatia.liom._Core.respons;

/**
 * Answer of an upload: the stored file's name.
 */
public class resultPic {
    String img;

    public String getImg() {
        return img;
    }
}
