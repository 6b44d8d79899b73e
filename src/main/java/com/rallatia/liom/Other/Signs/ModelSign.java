/*
 * Holds one symptom entry as mutable fields with getters and setters. It can be built empty and
 * filled through setters, or built at once through the six-argument constructor.
 */
package com.rallatia.liom.Other.Signs;

/**
 * One symptom row of new_sign_tbl: image is the drawable name (also the server tag name), check
 * 0/1, type the group (before, now, psychic, secretions, other).
 */
public class ModelSign {
    int id, check;
    /**
     * icon is separate from image and is only written through setIcon; idInTbl is text while id is
     * a number.
     */
    String title, icon, type, image, idInTbl;

    /**
     * Leaves every number at 0 and every text at null until setters fill them.
     */
    public ModelSign() {
    }

    /**
     * This constructor sets every field except icon, which stays null.
     */
    public ModelSign(int id, String image, int check, String title, String type, String idInTbl) {
        this.id = id;
        this.image = image;
        this.check = check;
        this.title = title;
        this.type = type;
        this.idInTbl = idInTbl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIdInTbl() {
        return idInTbl;
    }

    public void setIdInTbl(String idInTbl) {
        this.idInTbl = idInTbl;
    }
}
