package com.rallatia.liom.Main.Moshavere.MessageMoshaver;

/**
 * Progress (percent), failure and end (file path) of a voice download for the list item at
 * position.
 */
public interface onFileDownloadListener {
    void onDownloadProgress(int progress, int position);

    void onErrorDownload(int position);

    void onFinishDownload(String file, int position);
}
