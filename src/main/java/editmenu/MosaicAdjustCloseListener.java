/*
 * Closes the mosaic adjust menu by hiding it. Lightness changes already written to the background
 * are kept.
 */
package editmenu;

import android.view.View;

public class MosaicAdjustCloseListener implements View.OnClickListener {

    public final MosaicAdjustMenu menu;

    public MosaicAdjustCloseListener(MosaicAdjustMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.hide();
    }
}
