package com.rallatia.liom._Core.requset.Steps;

/** A path of a path list (no member is read). */
public class pathItem {
}
