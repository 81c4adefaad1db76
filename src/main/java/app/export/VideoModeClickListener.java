package app.export;

import android.view.View;

public class VideoModeClickListener implements View.OnClickListener {
    public final ExportDialog dialog;

    public VideoModeClickListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // rowB is selected and iconD is shown. iconC becomes INVISIBLE, which keeps its space, and
        // all three bars are enabled.
        dialog.views.rowB.setSelected(true);
        dialog.views.rowA.setSelected(false);
        dialog.views.iconD.setVisibility(View.VISIBLE);
        dialog.views.iconC.setVisibility(View.INVISIBLE);
        dialog.views.seekA.setEnabled(true);
        dialog.views.seekC.setEnabled(true);
        dialog.views.seekB.setEnabled(true);
    }
}
