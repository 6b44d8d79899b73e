package com.rallatia.liom.Other.Signs;

import java.util.List;

/**
 * One group of the symptom screen: its title and its signs.
 */
public class ModelMainSigns {
    String title;
    List<ModelSign> signs;

    public ModelMainSigns(String title, List<ModelSign> signs) {
        this.title = title;
        this.signs = signs;
    }

    public String getTitle() {
        return title;
    }

    public List<ModelSign> getSigns() {
        return signs;
    }
}
