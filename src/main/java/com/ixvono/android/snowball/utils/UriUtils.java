/*
 * Turns a picked image Uri into a filesystem path. A file Uri gives it directly; any other Uri is
 * looked up through the content resolver for the single DATA column.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * The file path behind a picked image: a file:// uri gives its path, a content:// uri the
     * DATA column of the media store. Null when the provider has no such row.
     */
    public static String getPath(Context context, Uri uri) {
        // The scheme is compared case-insensitively, and every non-file scheme is treated as
        // content.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Column 0 is DATA, the only column asked for; the cursor is closed in finally
            // whatever happens.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
