/*
 * Host stand-in for the device's MediaStore content provider (authority "media"), for runs
 * under Robolectric, which has none. It answers the gallery's image and video queries with rows
 * computed from the files of one folder: path, name, MIME type by extension, date from the file,
 * image size from the image, a video's size and duration from its MP4 header (Mp4Header).
 * It also takes what an export asks of the MediaStore: a row inserted for a new file (created
 * under the folder at its RELATIVE_PATH/DISPLAY_NAME), that file opened, the row updated (nothing
 * to keep) or deleted (the file removed), by its uri or by "_data= ?".
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    /** The folder whose files stand for the device's media. */
    public static File folder;
    /** The rows inserted here, by id (after those of the folder's files). */
    private final Map<Long, File> inserted = new HashMap<>();
    private long lastId = 100_000;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File inRow = inserted.get(idOf(uri));
        if (inRow != null) {
            MatrixCursor one = new MatrixCursor(projection);
            one.addRow(row(projection, inRow, (int) idOf(uri), mimeType(inRow.getName())));
            return one;
        }
        boolean video = uri.getPath() != null && uri.getPath().contains("/video/");
        List<Object[]> rows = new ArrayList<>();
        List<File> files = new ArrayList<>();
        collect(folder, files);
        {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                String mime = mimeType(file.getName());
                if (mime == null || mime.startsWith("video/") != video) continue;
                // Of the selection only a "mime_type=?" clause is read, and the row's MIME type is
                // matched against all the arguments; any other clause is ignored, while the
                // device's MediaStore applies the whole selection as SQL.
                if (selection != null && selection.contains("mime_type=?")
                        && !Arrays.asList(selectionArgs).contains(mime)) continue;
                rows.add(row(projection, file, i + 1, mime));
            }
        }
        // Only a date_added order is applied, and any other sort order leaves the rows in folder
        // order; the device's MediaStore sorts by whatever column is given.
        if (sortOrder != null && sortOrder.startsWith("date_added")) {
            int column = Arrays.asList(projection).indexOf("date_added");
            rows.sort((a, b) -> Long.compare((Long) a[column], (Long) b[column]));
            if (sortOrder.endsWith("DESC")) java.util.Collections.reverse(rows);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) cursor.addRow(row);
        return cursor;
    }

    /** The folder's files and those of its subfolders, in name order. */
    private static void collect(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) collect(child, out);
            else out.add(child);
        }
    }

    private static Object[] row(String[] projection, File file, int id, String mime) {
        int width = 0, height = 0;
        long duration = 0;
        Mp4Header header = mime.startsWith("video/") ? Mp4Header.read(file.toPath()) : null;
        if (header != null) {
            width = header.width;
            height = header.height;
            duration = header.durationMs;
        }
        if (mime.startsWith("image/")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        }
        String name = file.getName();
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case "_id": row[i] = (long) id; break;
                case "_data": row[i] = file.getAbsolutePath(); break;
                case "_display_name": row[i] = name; break;
                case "title": row[i] = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name; break;
                case "mime_type": row[i] = mime; break;
                case "date_added": row[i] = file.lastModified() / 1000; break;
                case "_size": row[i] = file.length(); break;
                case "width": row[i] = (long) width; break;
                case "height": row[i] = (long) height; break;
                case "duration": row[i] = duration; break;
                default: row[i] = null;
            }
        }
        return row;
    }

    static String mimeType(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "bmp": return "image/bmp";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "webm": return "video/webm";
            case "mov": return "video/quicktime";
            case "avi": return "video/avi";
            default: return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, whereas the device's MediaStore reports a type for its media uris.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        File file = new File(relative == null ? folder : new File(folder, relative),
                values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        file.getParentFile().mkdirs();
        try {
            // An existing file of that name is taken as it is, while the device's MediaStore picks
            // a new name for the new row.
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        long id = ++lastId;
        inserted.put(id, file);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only rows inserted here can be opened; a device opens the file of any row it holds.
        File file = inserted.get(idOf(uri));
        if (file == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = inserted.remove(idOf(uri));
        if (file == null && "_data= ?".equals(selection) && selectionArgs != null) {
            file = new File(selectionArgs[0]);
            inserted.values().remove(file);
            if (!file.getAbsolutePath().startsWith(folder.getAbsolutePath())) return 0;
        }
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The values are dropped and only the count comes back, while the device's MediaStore
        // writes them into the row.
        return inserted.containsKey(idOf(uri)) ? 1 : 0;
    }

    private static long idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
    }
}
