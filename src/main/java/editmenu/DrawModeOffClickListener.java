package editmenu;

import android.view.View;

/**
 * Sets draw mode 0. The two tints mirror DrawModeOnClickListener, so both must change together.
 */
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

        // The tints are applied even when there is no custom view.
        this.owner.binding.btnBrush.setColorFilter(-16273951);

        this.owner.binding.btnEraser.setColorFilter(-13677725);
    }
}
