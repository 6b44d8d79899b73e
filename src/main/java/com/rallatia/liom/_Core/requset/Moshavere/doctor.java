package com.rallatia.liom._Core.requset.Moshavere;

/**
 * The counsellor of a topic: id, name, description, answer time in hours, picture and rate (0-5).
 */
public class doctor {
    String id, name, description, time, image;
    int rate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }

    public int getRate() {
        return rate;
    }
}
