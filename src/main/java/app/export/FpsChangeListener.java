/*
 * When the fps bar moves, recomputes the dialog's size estimate: the preset code and the segment's
 * aspect (0 read as 1.0) give width and height, these and the chosen fps give a video bitrate, and
 * audio is fixed at 192,000 bps.
 */
package app.export;

import com.telsara.mosaic.view.point.PointSeekBar;

public class FpsChangeListener implements PointSeekBar.ProgressChangeListener {
    public final ExportDialog dialog;

    public FpsChangeListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged() {
        final int preConfig = ExportDialog.preConfigOf(dialog);
        final int[] wh = ExportConfig.Presets.getSize(preConfig, dialog.segment.aspect == 0.0F ? 1.0F : dialog.segment.aspect);
        dialog.updateSizeEstimate(ExportConfig.Presets.getVideoBitrate(ExportDialog.preConfigOf(dialog), ExportDialog.fpsOf(dialog), wh[0], wh[1]), 192000, (long) (dialog.segment.duration * 1000L));
    }
}
