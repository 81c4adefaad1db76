/*
 * Cancels a running export on tap: under the exporter's stateLock, state 1 becomes 2 and notifyEnd
 * reports code 1001 with "user cancel". A missing exporter, or state 0 or 2, leaves everything as
 * it was.
 */
package app.actions;

import android.view.View;

import app.export.BaseVideoExporter;

import com.telsara.mosaic.activity.EditActivity;

public class CancelTaskListener implements View.OnClickListener {

    public final EditActivity activity;

    public CancelTaskListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseVideoExporter exporter = activity.exporter;
        if (exporter != null) {
            // Any Exception from checkNotAbandoned or notifyEnd is caught and ignored, so the tap
            // does nothing more.
            try {
                exporter.checkNotAbandoned();
                // Reading and writing state inside this lock stops other holders of stateLock from
                // changing it between the check and the write.
                synchronized (exporter.stateLock) {
                    if (exporter.state == 2) return;
                    if (exporter.state == 0) return;
                    if (exporter.state == 1) {
                        exporter.state = 2;
                        exporter.notifyEnd(1001, "user cancel", null, null);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
