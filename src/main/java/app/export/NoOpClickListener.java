package app.export;

import android.view.View;

/**
 * The dialog argument is ignored. The empty handler only makes displayArea consume its clicks.
 */
public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(ExportDialog dialog) {
    }

    @Override
    public void onClick(View v) {
    }
}
