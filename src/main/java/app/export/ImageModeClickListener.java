package app.export;

import android.view.View;

public class ImageModeClickListener implements View.OnClickListener {
    public final ExportDialog dialog;

    public ImageModeClickListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // btnAsImage is selected and selectImage is shown. All three bars are disabled, but their indexes are
        // kept.
        dialog.views.btnAsVideo.setSelected(false);
        dialog.views.btnAsImage.setSelected(true);
        dialog.views.selectVideo.setVisibility(View.INVISIBLE);
        dialog.views.selectImage.setVisibility(View.VISIBLE);
        dialog.views.fpsSeekBar.setEnabled(false);
        dialog.views.resolutionSeekBar.setEnabled(false);
        dialog.views.qualitySeekBar.setEnabled(false);
    }
}
