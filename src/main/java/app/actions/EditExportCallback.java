package app.actions;

import com.telsara.mosaic.activity.EditActivity;

import app.export.ExportConfig;
import export.ExportListener;

/**
 * Carries the edit screen and export config to the tasks that report export progress and the end
 * of an export.
 */
public class EditExportCallback implements ExportListener {
    public final EditActivity activity;
    public final ExportConfig callback;

    public EditExportCallback(final EditActivity activity,
                              final ExportConfig callback) {
        this.activity = activity;
        this.callback = callback;
    }

}
