/*
 * Has no fields or methods; it only gives the adapter's list constructor an element type.
 */
package com.rallatia.liom.Main.Tools.BMI.CompBMI;

public class ModelCompBMI {
}
