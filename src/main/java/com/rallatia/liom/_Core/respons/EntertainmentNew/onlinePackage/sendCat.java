package com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage;

/**
 * Body of hobbies/checkValid and checkValidLift: the package whose purchase is checked.
 */
public class sendCat {
    int cat;

    public sendCat(int cat) {
        this.cat = cat;
    }
}
