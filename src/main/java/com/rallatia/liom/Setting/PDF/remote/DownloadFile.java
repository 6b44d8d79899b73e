/*
 * Downloads a URL to a local path, with a listener for success, failure and progress updates.
 */
package com.rallatia.liom.Setting.PDF.remote;

public interface DownloadFile {
    void download(String url, String toPath);

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception  exception);

        void onProgressUpdate(int progress,int downloadedBytes);
    }
}
