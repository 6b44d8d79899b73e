/*
 * Callback the file dialog uses to start either a gallery pick or a camera capture.
 */
package com.rallatia.liom.Dialog.SendFile;

public interface IChooseFile {
    void chooseFile();
    void chooseImageFromCamera();
}
