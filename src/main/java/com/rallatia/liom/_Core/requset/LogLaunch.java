/*
 * Carries a version code string, set once by the constructor.
 */
package com.rallatia.liom._Core.requset;

public class LogLaunch {
    String versionCode;

    public LogLaunch(String versionCode) {
        this.versionCode = versionCode;
    }
}
