package com.rallatia.liom;

/**
 * Receives the text typed into the header search field.
 */
public interface HeaderEditTextChange {
    void Search(CharSequence text);
}
