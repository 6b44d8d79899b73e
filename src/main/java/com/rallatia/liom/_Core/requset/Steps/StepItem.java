package com.rallatia.liom._Core.requset.Steps;

/** A step of a step list (no member is read). */
public class StepItem {
}
