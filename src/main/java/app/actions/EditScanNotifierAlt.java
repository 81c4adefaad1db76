package app.actions;

import android.media.MediaScannerConnection;

import com.telsara.mosaic.MyApplication;
import com.telsara.mosaic.activity.EditActivity;

import app.export.FileScanCallback;

/**
 * Same flow as EditScanNotifier, but completion runs EditSavedRunnableAlt through
 * MediaScanCallback kind 1.
 */
public class EditScanNotifierAlt implements FileScanCallback {

    public final EditActivity activity;

    public EditScanNotifierAlt(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void scanFile(String path) {
        String[] paths = new String[]{path};
        MediaScannerConnection.scanFile(MyApplication.context, paths, null, new MediaScanCallback(this, path));
    }
}
