package app.export;

import android.os.Build;

/** The exporter's base; here only what the thread factories read (the export itself is issue 7's). */
public class VideoExporter2 {

    /** Whether EGL fence sync is available; read to initialise this class early. */
    public static final boolean SUPPORTS_FENCE_SYNC = Build.VERSION.SDK_INT >= 18;
}
