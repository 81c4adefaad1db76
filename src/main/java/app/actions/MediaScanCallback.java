/*
 * Finishes a media scan of a saved file in two steps. First it broadcasts
 * ACTION_MEDIA_SCANNER_SCAN_FILE with the Uri from the scan, sent from the owner's activity. Then
 * it queues the runnable that opens SaveActivity on the UI thread. Kind 0 pairs EditScanNotifier
 * with EditSavedRunnable; any other kind pairs EditScanNotifierPre23 with EditSavedRunnablePre23.
 */
package app.actions;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    
    public final int kind;
    public final Object owner;
    public final String path;

    public MediaScanCallback(EditScanNotifier owner, String path) {
        this.kind = 0;
        this.owner = owner;
        this.path = path;
    }

    public MediaScanCallback(EditScanNotifierPre23 owner, String path) {
        this.kind = 1;
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        switch (kind) {
            case 0: {
                EditScanNotifier notifier = (EditScanNotifier) owner;
                
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(uri);
                notifier.activity.sendBroadcast(scanIntent);
                
                // The runnable gets the path stored at construction, not scannedPath, so the save
                // screen receives the path exactly as it was passed in.
                notifier.activity.runOnUiThread(new EditSavedRunnable(notifier, path));
                break;
            }
            default: {
                EditScanNotifierPre23 notifier = (EditScanNotifierPre23) owner;
                
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(uri);
                notifier.activity.sendBroadcast(scanIntent);
                
                notifier.activity.runOnUiThread(new EditSavedRunnablePre23(notifier, path));
                break;
            }
        }
    }
}
