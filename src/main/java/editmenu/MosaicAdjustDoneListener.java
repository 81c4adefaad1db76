/*
 * Hides the mosaic adjust menu. Nothing needs copying because the slider already wrote into the
 * project's background.
 */
package editmenu;

import android.view.View;

public class MosaicAdjustDoneListener implements View.OnClickListener {

    public final MosaicAdjustMenu menu;

    public MosaicAdjustDoneListener(MosaicAdjustMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.hide();
    }
}
