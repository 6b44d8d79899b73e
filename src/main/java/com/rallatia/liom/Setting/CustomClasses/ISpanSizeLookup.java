/*
 * Returns a span value for the item at a given position.
 */
package com.rallatia.liom.Setting.CustomClasses;

public interface ISpanSizeLookup {
    int getSpan(int position);
}
