/*
 * Holds one contraception card's values. They are set once in the constructor and only read back
 * through getters; there are no setters.
 */
package com.rallatia.liom.Main.Tools.Diagnosis.Prevent;

/**
 * A contraception method card: picture, quiz score, name and description.
 */
public class ModelPrevent {
    int img, suggest;
    String text, desc;

    public ModelPrevent(int img, int suggest, String text, String desc) {
        this.img = img;
        this.suggest = suggest;
        this.text = text;
        this.desc = desc;
    }

    public int getImg() {
        return img;
    }

    public int getSuggest() {
        return suggest;
    }

    public String getText() {
        return text;
    }

    public String getDesc() {
        return desc;
    }
}
