/*
 * Exposes a private text string through getText; no code here assigns it, so it reads null unless
 * set from outside.
 */
package com.rallatia.liom._Core.respons;

public class PrivacyResult {
    private String text;

    public String getText() {
        return text;
    }
}
