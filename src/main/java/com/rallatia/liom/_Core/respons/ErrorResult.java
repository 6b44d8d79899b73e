/*
 * Holds one error string with no accessor, so only same-package code or reflection can read it.
 */
package com.rallatia.liom._Core.respons;

public class ErrorResult {

    String error;
}
