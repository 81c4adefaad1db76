/*
 * Closes the export dialog on a click by calling its dismiss, which fades it and then hides it.
 */
package app.export;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final ExportDialog dialog;

    public DismissClickListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
