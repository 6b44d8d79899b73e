/*
 * Single-method callback that RelCounter implements to hand a question index and direction to its
 * adapter.
 */
package com.rallatia.liom.Main.Tools.Diagnosis;

public interface ICounterQues {
    void setQues(int index,boolean next);
}
