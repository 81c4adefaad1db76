/*
 * Brush button handler for FaceMosaicMenu: it sets draw mode 0 on the custom mosaic view when that
 * view exists, and always highlights the brush icon and resets the eraser icon.
 */
package editmenu;

import android.view.View;

import com.telsara.mosaic.config.UIConfig;

public class DrawModeOffClickListener implements View.OnClickListener {

    public final FaceMosaicMenu owner;

    public DrawModeOffClickListener(FaceMosaicMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (this.owner.customMosaicView != null) {
            this.owner.customMosaicView.setDrawMode(0);
        }

        this.owner.binding.btnBrush.setColorFilter(UIConfig.COLOR_SELECTED);

        this.owner.binding.btnEraser.setColorFilter(UIConfig.COLOR_ICON);
    }
}
