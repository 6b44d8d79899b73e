package com.rallatia.liom._Core.requset;

import java.io.Serializable;

/**
 * A member's badge: icon path on the media host, name and description.
 */
public class userRole implements Serializable {
    String icon, text, desc;

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getDesc() {
        return desc;
    }
}
