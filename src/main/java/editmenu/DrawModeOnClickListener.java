/*
 * Eraser button handler for FaceMosaicMenu: it sets draw mode 1 on the custom mosaic view when
 * that view exists, and always highlights the eraser icon and resets the brush icon.
 */
package editmenu;

import android.view.View;

import com.telsara.mosaic.config.UIConfig;

public class DrawModeOnClickListener implements View.OnClickListener {

    public final FaceMosaicMenu owner;

    public DrawModeOnClickListener(FaceMosaicMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (this.owner.customMosaicView != null) {
            this.owner.customMosaicView.setDrawMode(1);
        }

        this.owner.binding.btnBrush.setColorFilter(UIConfig.COLOR_ICON);

        this.owner.binding.btnEraser.setColorFilter(UIConfig.COLOR_SELECTED);
    }
}
