package com.rallatia.liom.Setting.PDF.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface for image decoding classes, allowing a Uri representing an image source to be
 * converted into a Bitmap.
 * @see ImageRegionDecoder
 */
public interface ImageDecoder {
    /**
     * Turns the source at uri into one whole Bitmap; any failure is thrown for the caller to
     * handle.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;
}
