package export;

import app.export.EndCause;

/** Told by the exporter how far it is and how it ended. */
public interface ExportListener {
    /** From the render thread, once per encoded frame (microseconds). */
    void onProgress(long currentUs, long totalUs);

    /** Once per export; path is the output, null when a cancel ended it. */
    void onEnd(EndCause cause, String path);
}
