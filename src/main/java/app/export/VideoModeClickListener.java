package app.export;

import android.view.View;

public class VideoModeClickListener implements View.OnClickListener {
    public final ExportDialog dialog;

    public VideoModeClickListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // btnAsVideo is selected and selectVideo is shown. selectImage becomes INVISIBLE, which keeps its space, and
        // all three bars are enabled.
        dialog.views.btnAsVideo.setSelected(true);
        dialog.views.btnAsImage.setSelected(false);
        dialog.views.selectVideo.setVisibility(View.VISIBLE);
        dialog.views.selectImage.setVisibility(View.INVISIBLE);
        dialog.views.fpsSeekBar.setEnabled(true);
        dialog.views.resolutionSeekBar.setEnabled(true);
        dialog.views.qualitySeekBar.setEnabled(true);
    }
}
