package app.actions;

import android.media.MediaScannerConnection;

import com.telsara.mosaic.MyApplication;
import com.telsara.mosaic.activity.EditActivity;

import app.export.FileScanCallback;

/**
 * Same flow as EditScanNotifier, for an image export below API 23 (no runtime permission asked);
 * completion runs EditSavedRunnablePre23 through MediaScanCallback kind 1.
 */
public class EditScanNotifierPre23 implements FileScanCallback {

    public final EditActivity activity;

    public EditScanNotifierPre23(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void scanFile(String path) {
        String[] paths = new String[]{path};
        MediaScannerConnection.scanFile(MyApplication.context, paths, null, new MediaScanCallback(this, path));
    }
}
