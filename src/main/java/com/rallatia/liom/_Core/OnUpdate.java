/*
 * Declares one no-argument callback, onUpdate, for implementers to handle.
 */
package com.rallatia.liom._Core;

public interface OnUpdate {
    void onUpdate();
}
