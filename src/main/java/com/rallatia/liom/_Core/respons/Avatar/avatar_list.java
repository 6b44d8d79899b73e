package com.rallatia.liom._Core.respons.Avatar;

/**
 * An avatar: a bundled drawable (image, -1 for a server picture) with its status, name and type
 * (the avatar number as text).
 */
public class avatar_list {
    int image, status;
    String name, type;

    public avatar_list(int image, int status, String name, String type) {
        this.image = image;
        this.status = status;
        this.name = name;
        this.type = type;
    }

    public int getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
