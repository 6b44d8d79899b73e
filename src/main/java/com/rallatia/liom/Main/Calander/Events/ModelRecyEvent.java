package com.rallatia.liom.Main.Calander.Events;

/**
 * One icon of the day sheet's footer bar.
 */
public class ModelRecyEvent {
    int img;

    public ModelRecyEvent(int img) {
        this.img = img;
    }

    public int getImg() {
        return img;
    }
}
