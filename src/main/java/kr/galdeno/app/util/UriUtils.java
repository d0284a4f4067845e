/*
 * Maps a picked Uri to a filesystem path.
 */
package kr.galdeno.app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * The file path of a file: Uri or of a MediaStore content: Uri; null for any other.
     */
    public static String getPath(Context context, Uri uri) {
        // Scheme matching ignores case; a Uri without a scheme matches neither branch and yields
        // null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Asks the provider for the DATA column only; a result without that column makes
            // getColumnIndexOrThrow throw instead of returning null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // An empty result falls through to null.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // Runs even when the return above has already been taken, so the cursor is
                    // closed on every path.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
