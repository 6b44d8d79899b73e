package com.rallatia.liom.Setting.uploadFiles;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers for uploads.
 */
public class AppHelper {

    /**
     * The whole file as bytes, or an empty array when it cannot be read.
     */
    public static byte[] getByteFromFile(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
