/*
 * Callback that receives the father and mother transition values.
 */
package com.rallatia.liom.Main.Tools.EyeColor.FatherMotherColor;

public interface IComputing {
    void succeed(int TransitionFather,int TransitionMother);


}
