package com.rallatia.liom.Main.Tools.BMI.BMILogin;

/**
 * The figure chosen on the BMI screen: its image and its drawn size.
 */
public class ModelInfo {
    int img, width, height;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
