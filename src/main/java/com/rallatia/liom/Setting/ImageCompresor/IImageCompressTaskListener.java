/*
 * Receives either the compressed files or the error from a compression run.
 */
package com.rallatia.liom.Setting.ImageCompresor;

import java.io.File;
import java.util.List;

public interface IImageCompressTaskListener {
    void onComplete(List<File> compressed);
    void onError(Throwable error);
}
