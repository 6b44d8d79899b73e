/*
 * Turns a picked image's Uri into a file path. File Uris give their own path, document Uris are
 * mapped by provider, other content Uris are looked up in the _data column, and anything else
 * gives null.
 */
package com.rallatia.liom.Setting;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File-system path of an image picked from the gallery or taken with the camera, or null when the
 * Uri has none.
 */
public class ImageFilePath {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids look like "type:id", so "image:42" splits into image and 42.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume maps to the external storage directory; other
                    // volumes give null.
                    return "primary".equalsIgnoreCase(split[0])
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    // The last part of the id must be numeric, or Long.parseLong throws
                    // NumberFormatException.
                    return dataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[split.length - 1])), null, null);
                case "com.android.providers.media.documents":
                    // Any type other than video or audio is looked up among images.
                    Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    return dataColumn(context, contentUri, "_id = ?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme()))
            return dataColumn(context, uri, null, null);
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        // Try-with-resources closes the cursor; a null or empty cursor gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(0);
        }
        return null;
    }
}
