package app.actions;

import android.media.MediaScannerConnection;

import com.telsara.mosaic.MyApplication;
import com.telsara.mosaic.activity.EditActivity;

import app.export.FileScanCallback;

/**
 * Receives the saved file path, runs the media scanner on it,
 * then opens SaveActivity on the UI thread.
 */
public class EditScanNotifier implements FileScanCallback {

    public final EditActivity activity;

    public EditScanNotifier(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void scanFile(String path) {
        // Scans one file with null MIME types, so the scanner infers them; completion continues in
        // MediaScanCallback.
        String[] paths = new String[]{path};
        MediaScannerConnection.scanFile(MyApplication.context, paths, null, new MediaScanCallback(this, path));
    }
}
