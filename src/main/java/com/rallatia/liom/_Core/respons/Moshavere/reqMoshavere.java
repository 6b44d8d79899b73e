package com.rallatia.liom._Core.respons.Moshavere;

/**
 * Body of help/newHelpV4: topic, sub-topic and doctor ids, title, text (or voice link), uploaded
 * picture name and the voice length in milliseconds.
 */
public class reqMoshavere {
    int id, subListID, doctorID;
    String title, desc, img, duration;

    public reqMoshavere(int id, int subListID, int doctorID, String title, String desc, String img, String duration) {
        this.id = id;
        this.subListID = subListID;
        this.doctorID = doctorID;
        this.title = title;
        this.desc = desc;
        this.img = img;
        this.duration = duration;
    }
}
