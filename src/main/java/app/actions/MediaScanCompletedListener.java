/*
 * Runs when the media scan of a finished export ends. It broadcasts a media-scanner intent
 * carrying the scanned URI, then posts ExportEndTask to the editor's UI thread.
 */
package app.actions;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.telsara.mosaic.activity.EditActivity;

import app.export.EndCause;
import app.export.ExportConfig;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final EditExportCallback owner;
    public final EndCause result;
    public final ExportConfig exportConfig;

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        EditActivity activity = owner.activity;
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(uri);
        activity.sendBroadcast(intent);
        // The path handed on is the one the scanner reports; the end cause and the config come
        // from the constructor.
        owner.activity.runOnUiThread(new ExportEndTask(owner, result, path, exportConfig));
    }

    public MediaScanCompletedListener(EditExportCallback editExportCallback, EndCause endCause, ExportConfig exportConfig) {
        this.owner = editExportCallback;
        this.result = endCause;
        this.exportConfig = exportConfig;
    }
}
