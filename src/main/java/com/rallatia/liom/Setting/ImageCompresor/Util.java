/*
 * Shrinks an image into a JPEG under the app's cache directory. getCompressed uses the external
 * cache, or the internal cache when that is null, and creates an ImageCompressor subfolder. It
 * downsamples the image through decodeImageFromFiles, encodes it at JPEG quality 80 and writes the
 * bytes to a file named by timestamp. decodeImageFromFiles first reads only the image bounds and
 * then decodes with a power-of-two sample size.
 */
package com.rallatia.liom.Setting.ImageCompresor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {
    /**
     * Timestamp pattern, precise to the second, used for output file names.
     */
    public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    public static File getCompressed(Context context, String mImagePath) throws IOException {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        File externalFilesDir = context.getExternalCacheDir();
        String storagePath = (externalFilesDir == null ? context.getCacheDir() : externalFilesDir).getAbsolutePath() + "/ImageCompressor";
        File dir = new File(storagePath);
        if (!dir.exists()) dir.mkdirs();
        Bitmap thumb_bitmap = decodeImageFromFiles(mImagePath, 300, 300);
        if (thumb_bitmap == null) {
            throw new IOException("Could not decode image: " + mImagePath);
        }
        File mImageFile = new File(dir, SDF.format(new Date()) + ".jpg");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        thumb_bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] thumb_byte_byte = byteArrayOutputStream.toByteArray();
        FileOutputStream fileOutputStream = new FileOutputStream(mImageFile);
        try {
            fileOutputStream.write(thumb_byte_byte);
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
        return mImageFile;
    }

    public static Bitmap decodeImageFromFiles(String path, int width, int height) {
        BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
        scaleOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, scaleOptions);
        int scale = 1;
        // Doubles the sample size while one more halving keeps both sides at or above the target.
        // For example, 4000x3000 toward 300x300 passes at 2000x1500, 1000x750 and 500x375, then
        // fails at 250, so scale becomes 8.
        while (scaleOptions.outWidth / scale / 2 >= width && scaleOptions.outHeight / scale / 2 >= height) {
            scale *= 2;
        }
        BitmapFactory.Options outOptions = new BitmapFactory.Options();
        outOptions.inSampleSize = scale;
        // Returns null when the file cannot be decoded, and getCompressed turns that into an
        // IOException.
        Bitmap bitmap = BitmapFactory.decodeFile(path, outOptions);
        return bitmap;
    }

}
