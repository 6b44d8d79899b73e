/*
 * Bundles a type string and an integer category, fixed at construction, with no getters.
 */
package com.rallatia.liom._Core.respons.EntertainmentNew;

public class CatPost {

    String type;
    int cat;

    public CatPost(String type, int cat) {
        this.type = type;
        this.cat = cat;
    }
}
