package app.export;

/**
 * Told the path of a file the app has just written, to have it media-scanned.
 */
public interface FileScanCallback {
    void scanFile(String path);
}
