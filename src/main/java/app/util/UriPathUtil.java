/*
 * Resolves a content URI to a file path by reading the "_data" column of the first row that the
 * content resolver returns.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

public class UriPathUtil {

    @SuppressLint("Recycle")
    @Nullable
    public static String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Null is returned when there is no cursor, no rows, or any thrown exception, such
                // as a missing "_data" column; the finally block closes the cursor in every case.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
