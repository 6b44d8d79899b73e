/*
 * Pairs a grid ImageView with an integer position counter in a plain holder with getters and
 * setters.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.Bulb;

import android.widget.ImageView;

public class ModelBulb {
    ImageView img;
    int counterPos;
    public ModelBulb(ImageView img, int counterPos) {
        this.img = img;
        this.counterPos = counterPos;
    }

    public int getCounterPos() {
        return counterPos;
    }

    public void setCounterPos(int counterPos) {
        this.counterPos = counterPos;
    }

    public ImageView getImg() {
        return img;
    }

    public void setImg(ImageView img) {
        this.img = img;
    }

}
