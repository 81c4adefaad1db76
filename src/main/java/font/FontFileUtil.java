package font;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Helpers for copying font data into temporary files and for mapping font uris into memory.
 **/
public class FontFileUtil {

    /**
     * Copies a raw resource into the given file.
     *
     * @param resId raw resource to copy into the file.
     * @return true if the copy succeeded, false if a failure occurred.
     */
    public static boolean copyResourceToFile(File file, Resources res, int resId) {
        // copyStreamToFile does not close its input, so the stream is closed here; a failing close
        // is ignored because the copy result is already decided.
        InputStream is = null;
        try {
            is = res.openRawResource(resId);
            return copyStreamToFile(file, is);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }
    }

    /**
     * Overwrites file with everything read from is, in chunks of up to 1024 bytes. The caller owns
     * is and must close it. Any IOException from reading or writing is logged and turns into
     * false.
     */
    public static boolean copyStreamToFile(File file, InputStream is) {
        // Disk writes are allowed for this thread only during the copy. The finally block restores
        // the previous policy, also when the copy fails.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // false truncates an existing file instead of appending to it.
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen;
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: "
                    + e.getMessage());
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * Returns a new empty file in the cache dir. Returns null when there is no cache dir or when
     * none of the 100 candidate names could be created.
     */
    public static @Nullable
    File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;

        }

        // Process and thread ids keep concurrent callers apart. For example, pid 1234 and tid 5678
        // give names from .font1234-5678-0 to .font1234-5678-99.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false for a name that already exists, so an existing file
                // is never handed out.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // Failed to create file, try next.
            }
        }

        return null;

    }

    /**
     * Maps the content of the given uri read-only into memory.
     *
     * @return the mapped buffer, or null if the uri could not be opened or read.
     */
    public static ByteBuffer mapUriToBuffer(final Context context, @Nullable CancellationSignal cancellationSignal,
                                            Uri uri) {
        final ContentResolver resolver = context.getContentResolver();

        // The descriptor and the stream are both closed on return. The mapped buffer stays usable
        // after its channel is closed.
        try (ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "r",
                cancellationSignal)) {
            // A null descriptor is treated the same as an unreadable uri.
            if (parcelFileDescriptor == null) {
                return null;
            }
            try (FileInputStream inputStream = new FileInputStream(
                    parcelFileDescriptor.getFileDescriptor())) {
                FileChannel channel = inputStream.getChannel();
                long size = channel.size();
                // A size above Integer.MAX_VALUE makes map throw IllegalArgumentException, which
                // the IOException handler does not catch.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

}
