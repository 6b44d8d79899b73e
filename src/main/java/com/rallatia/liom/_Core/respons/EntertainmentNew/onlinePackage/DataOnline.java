/*
 * Holds a version string, a video string, a descc string and a list of CatObject items, each
 * exposed only through a getter. All four read as null because the no-arg constructor sets nothing
 * and there are no setters.
 */
package com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage;

import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;

import java.util.List;

public class DataOnline {
    String version, video, descc;
    List<CatObject> list;

    public DataOnline() {
    }

    public String getVersion() {
        return version;
    }

    public String getVideo() {
        return video;
    }

    public String getDescc() {
        return descc;
    }

    public List<CatObject> getList() {
        return list;
    }
}
