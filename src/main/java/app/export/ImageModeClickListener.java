package app.export;

import android.view.View;

public class ImageModeClickListener implements View.OnClickListener {
    public final ExportDialog dialog;

    public ImageModeClickListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // rowA is selected and iconC is shown. All three bars are disabled, but their indexes are
        // kept.
        dialog.views.rowB.setSelected(false);
        dialog.views.rowA.setSelected(true);
        dialog.views.iconD.setVisibility(View.INVISIBLE);
        dialog.views.iconC.setVisibility(View.VISIBLE);
        dialog.views.seekA.setEnabled(false);
        dialog.views.seekC.setEnabled(false);
        dialog.views.seekB.setEnabled(false);
    }
}
