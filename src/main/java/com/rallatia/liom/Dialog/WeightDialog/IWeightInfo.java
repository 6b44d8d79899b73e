/*
 * Callback that receives the weight as a string each time the weight dialog changes it.
 */
package com.rallatia.liom.Dialog.WeightDialog;

public interface IWeightInfo {
    void setWeight(String w);
}
