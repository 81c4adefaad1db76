/*
 * Host stand-in for the device's media scanner, for runs under Robolectric, whose scanner records
 * the paths but never calls back. This one keeps each request; complete() then answers them as the
 * device's scanner does once it has scanned the files (there on its own thread). A test installs it
 * with @Config(shadows = MediaScanner.class).
 */
package host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Implements(MediaScannerConnection.class)
public class MediaScanner {

    private static final List<String> paths = new ArrayList<>();
    private static final List<MediaScannerConnection.OnScanCompletedListener> listeners = new ArrayList<>();

    @Implementation
    protected static synchronized void scanFile(Context context, String[] files, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : files) {
            paths.add(path);
            listeners.add(callback);
        }
    }

    /** Answers every scan asked so far with the file's uri; returns their paths. */
    public static List<String> complete() {
        List<String> done;
        List<MediaScannerConnection.OnScanCompletedListener> told;
        synchronized (MediaScanner.class) {
            done = new ArrayList<>(paths);
            told = new ArrayList<>(listeners);
            paths.clear();
            listeners.clear();
        }
        for (int i = 0; i < done.size(); i++) {
            if (told.get(i) != null) told.get(i).onScanCompleted(done.get(i), Uri.fromFile(new File(done.get(i))));
        }
        return done;
    }

    @Resetter
    public static synchronized void reset() {
        paths.clear();
        listeners.clear();
    }
}
