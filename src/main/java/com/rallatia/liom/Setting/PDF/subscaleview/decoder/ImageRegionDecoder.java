package com.rallatia.liom.Setting.PDF.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface for region decoding classes, allowing regions of an image source given by a Uri
 * to be decoded into Bitmaps.
 * @see ImageDecoder
 */
public interface ImageRegionDecoder {

    /**
     * May throw any Exception, so callers must be ready for the source to fail to open.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decodes the part of the source given by sRect, using sampleSize.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    boolean isReady();

    /**
     * Releases the decoder's resources.
     */
    void recycle();
}
