/*
 * Callback that receives a Cursor once a query result is ready.
 */
package com.rallatia.liom._OfflineData;

import android.database.Cursor;

public interface CursorReturn {
    void getCursor(Cursor cursor);
}
