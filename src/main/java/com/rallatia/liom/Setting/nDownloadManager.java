/*
 * Queues one download with the system DownloadManager to dirPath/fileName, then polls its row on a
 * new thread every 200 ms until it ends. Progress goes out as a whole percent, success as the
 * file's absolute path, and a failed or missing row as an error. Each callback carries position
 * and runs on the worker thread, not the UI thread.
 */
package com.rallatia.liom.Setting;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;

import com.rallatia.liom.Main.Moshavere.MessageMoshaver.onFileDownloadListener;

import java.io.File;

/**
 * Downloads a voice message through the system DownloadManager and reports percent, end and failure
 * (from a worker thread) for the list item at position.
 */
public class nDownloadManager {

    public void DownloadMP3(Context context, String url, String dirPath, String fileName, int position, onFileDownloadListener listener) {
        File file = new File(dirPath, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id returned by enqueue is what ties the poll loop's query to this request.
        long id = manager.enqueue(new DownloadManager.Request(Uri.parse(url)).setDestinationUri(Uri.fromFile(file)));
        new Thread(() -> {
            while (true) {
                try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
                    // If no row is found for the id, the thread ends with an error, the same as a
                    // failed status.
                    if (cursor == null || !cursor.moveToFirst()) {
                        listener.onErrorDownload(position);
                        return;
                    }
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        listener.onFinishDownload(file.getAbsolutePath(), position);
                        return;
                    }
                    if (status == DownloadManager.STATUS_FAILED) {
                        listener.onErrorDownload(position);
                        return;
                    }
                    long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // The total size stays at -1 until it is known, so progress waits for a
                    // positive total. Multiplying before dividing keeps the integer percent, e.g.
                    // 1,500 of 6,000 bytes gives 25.
                    if (total > 0)
                        listener.onDownloadProgress((int) (done * 100 / total), position);
                }
                // The sleep runs after the cursor has closed, so no cursor is held open between
                // polls.
                SystemClock.sleep(200);
            }
        }).start();
    }
}
