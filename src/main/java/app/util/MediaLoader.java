/*
 * Reads images of seven MIME types from MediaStore's external image table, newest first, into
 * PhotoInfo objects, keeping only rows whose file exists on disk. loadAllImageFolder fills one
 * folder with every match through addImagesFromCursor. loadImages returns only images added after
 * the shared lastImageAddedTime watermark. Both paths raise that watermark, so after a full load
 * an incremental load returns just what was added since. Query errors are printed and leave a
 * partial or empty result.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.telsara.mosaic.MyApplication;
import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.media.ImageFolder;
import com.telsara.mosaic.bean.media.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaLoader {
    public static final String[] IMAGE_MIME_TYPES = new String[]{"image/jpg", "image/jpeg", "image/png", "image/gif", "image/bmp", "image/webp", "image/x-ms-bmp"};
    /**
     * Column names read back by getColumnIndexOrThrow below. Dropping one makes the row read
     * throw, which ends the load.
     */
    public static final String[] IMAGE_PROJECTION = new String[]{"_id", "_display_name", "mime_type", "_data", "date_added", "width", "height"};
    /**
     * Newest date_added seen so far, shared by both load paths; it is 0 until the first load.
     */
    public static long lastImageAddedTime;

    public static ImageFolder loadAllImageFolder(Context context) {
        Cursor cursor = null;
        ImageFolder imageFolder = new ImageFolder();
        imageFolder.images = new ArrayList<>();
        // The named folder is returned even when the context is null or the query fails, so
        // callers get a non-null list.
        imageFolder.name = MyApplication.instance.getString(R.string.all);

        if (context == null) {
            return imageFolder;
        }

        try {
            // The selection has one placeholder per entry of IMAGE_MIME_TYPES, so the two must
            // stay the same length.
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    "mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=?",
                    IMAGE_MIME_TYPES,
                    "date_added DESC"
            );
            addImagesFromCursor(imageFolder, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageFolder;
    }

    public static List<PhotoInfo> loadImages(Context context) {
        List<PhotoInfo> imageList = new ArrayList<>();

        if (context == null) {
            return imageList;
        }

        long maxAddedTime = 0;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    "mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=?",
                    IMAGE_MIME_TYPES,
                    "date_added DESC"
            );

            // An empty or null cursor returns early. The finally block still closes the cursor,
            // and with maxAddedTime at 0 it leaves the watermark alone.
            if (cursor == null || cursor.getCount() <= 0) {
                return imageList;
            }

            cursor.moveToFirst();
            while (true) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                int width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));

                // Rows come sorted by date_added descending, so the first row at or below the
                // watermark ends the scan. For example, with watermark 100 and rows 130, 120, 100,
                // 90: 130 and 120 are kept, the scan stops at 100, and the watermark becomes 130.
                if (dateAdded <= lastImageAddedTime) {
                    break;
                }

                // This counts even when the file is missing below, so such a row is not returned
                // by later calls either.
                if (dateAdded > maxAddedTime) {
                    maxAddedTime = dateAdded;
                }

                if (new File(path).exists()) {
                    PhotoInfo photoInfo = new PhotoInfo(id, displayName, path, mimeType, dateAdded, width, height);
                    imageList.add(photoInfo);
                }

                if (!cursor.moveToNext()) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so rows read before an exception still advance the watermark.
            if (maxAddedTime > lastImageAddedTime) {
                lastImageAddedTime = maxAddedTime;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageList;
    }

    /**
     * Appends every row whose file exists, starting from the first row, and raises the watermark
     * only for those rows. The caller keeps ownership of the cursor and closes it.
     */
    public static void addImagesFromCursor(ImageFolder imageFolder, Cursor cursor) {
        if (cursor == null || cursor.getCount() <= 0) {
            return;
        }

        cursor.moveToFirst();
        while (true) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
            int width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
            int height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));

            if (new File(path).exists()) {
                PhotoInfo photoInfo = new PhotoInfo(id, displayName, path, mimeType, dateAdded, width, height);
                imageFolder.images.add(photoInfo);

                if (dateAdded > lastImageAddedTime) {
                    lastImageAddedTime = dateAdded;
                }
            }
            if (!cursor.moveToNext()) {
                return;
            }
        }
    }
}
