/*
 * Mutable holder for the selected father and mother eye: a label, a color, an image and a back
 * value for each. The fragment creates one instance and shares it with both grid adapters. Unset
 * text fields start empty, and the int fields start at 0.
 */
package com.rallatia.liom.Main.Tools.EyeColor.FatherMotherColor;

public class InfoFatherMother {
    public String fatherEye="",motherEye="";
    public int MotherColorEye=0,FatherColorEye=0;
    public int ImgFather,ImgMother;
    public int backF,backM;

    /**
     * Updates all three father fields together, so label, color and image stay consistent.
     */
    public void setFatherEye(String eyeFather,int colorFather,int img) {
        this.fatherEye = eyeFather;
        this.FatherColorEye = colorFather;
        this.ImgFather =img;
    }

    public void setMotherEye(String eyeMother,int colorMother,int img) {
        this.motherEye = eyeMother;
        this.MotherColorEye = colorMother;
        this.ImgMother=img;
    }

    public void setBackFather(int backF) {
        this.backF = backF;
    }

    public void setBackMother(int backM) {
        this.backM = backM;
    }

}
