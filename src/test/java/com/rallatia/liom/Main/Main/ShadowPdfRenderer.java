package com.rallatia.liom.Main.Main;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;

/** Robolectric has no PDF renderer: this one keeps the bytes it was handed and reports it can't draw them. */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    static byte[] opened;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            opened = in.readAllBytes();
        }
        throw new IOException("no PDF renderer under Robolectric");
    }
}
