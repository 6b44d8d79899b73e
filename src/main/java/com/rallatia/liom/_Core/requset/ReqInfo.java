/*
 * Captures the Pushe id and the Firebase token through field initializers, so both reflect the
 * moment the object is constructed.
 */
package com.rallatia.liom._Core.requset;

import co.ronash.pushe.Pushe;

import com.rallatia.liom.MainActivity;
import com.google.firebase.iid.FirebaseInstanceId;

public class ReqInfo {
    private String pushe= Pushe.getPusheId(MainActivity.getGlobal());
    /**
     * FirebaseInstanceId.getToken returns null until a token has been generated, so this field can
     * be null.
     */
    private String fcm = FirebaseInstanceId.getInstance().getToken();
}
