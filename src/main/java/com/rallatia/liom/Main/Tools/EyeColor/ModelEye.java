package com.rallatia.liom.Main.Tools.EyeColor;

/**
 * An eye colour card: picture, colour, name and, for the baby, its chance ("75%").
 */
public class ModelEye {
    int img, color;
    String name, chance;

    public ModelEye(int img, int color, String name, String chance) {
        this.img = img;
        this.color = color;
        this.name = name;
        this.chance = chance;
    }

    public int getImg() {
        return img;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getChance() {
        return chance;
    }
}
