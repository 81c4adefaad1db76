/*
 * Receives export progress and the export's end, and turns both into UI work on the editor.
 * Progress ticks become EditProgressTask posts. The end goes either through a media scan or
 * straight to ExportEndTask, and both paths carry the export config along.
 */
package app.actions;

import android.media.MediaScannerConnection;

import com.telsara.mosaic.MyApplication;
import com.telsara.mosaic.activity.EditActivity;

import app.export.EndCause;
import app.export.ExportConfig;
import export.ExportListener;

public class EditExportCallback implements ExportListener {
    public final EditActivity activity;
    public final ExportConfig exportConfig;

    public EditExportCallback(final EditActivity activity,
                              final ExportConfig exportConfig) {
        this.activity = activity;
        this.exportConfig = exportConfig;
    }

    @Override
    public void onProgress(long currentUs, long totalUs) {
        // Each tick is posted to the UI thread, since EditProgressTask writes to the progress
        // view.
        activity.runOnUiThread(new EditProgressTask(this, currentUs, totalUs));
    }

    /** A finished file is media-scanned first, the scan's end then opens the save screen; any other end goes to the screen at once. */
    @Override
    public void onEnd(EndCause cause, String path) {
        if (cause.errCode == 1000) {
            MediaScannerConnection.scanFile(MyApplication.context, new String[]{path}, null, new MediaScanCompletedListener(this, cause, exportConfig));
        } else {
            activity.runOnUiThread(new ExportEndTask(this, cause, path, exportConfig));
        }
    }
}
