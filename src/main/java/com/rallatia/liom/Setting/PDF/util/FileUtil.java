/*
 * Static file helpers that take the last path segment of a URL and copy an app asset into a file.
 */
package com.rallatia.liom.Setting.PDF.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    public static String extractFileNameFromURL( String url ) {
        // Returns everything after the last '/', so "a/b/c.pdf" gives "c.pdf"; with no '/',
        // lastIndexOf is -1 and the whole string comes back.
        return url.substring( url.lastIndexOf( '/' ) + 1 );
    }

    public static boolean copyAsset( Context ctx , String assetFile, String outputFile ) throws IOException {
        AssetManager assetManager = ctx.getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(assetFile);
            new File(outputFile).createNewFile();
            out = new FileOutputStream(new File(outputFile));
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1 at end of stream, writing only the
            // bytes actually read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The nested finally still closes the output stream if closing the input throws.
            try {
                if (in != null) in.close();
            } finally {
                if (out != null) out.close();
            }
        }
        return true;
    }
}
