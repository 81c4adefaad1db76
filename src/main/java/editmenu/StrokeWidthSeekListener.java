/*
 * Passes each slider value straight to the custom mosaic view's stroke width while that view
 * exists; releasing the slider does nothing extra.
 */
package editmenu;

import com.telsara.mosaic.view.edit.seekbar.BoldSeekBar;

public class StrokeWidthSeekListener implements BoldSeekBar.ProgressListener {

    public final FaceMosaicMenu owner;

    public StrokeWidthSeekListener(FaceMosaicMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(float progress) {
        if (this.owner.customMosaicView != null) {
            this.owner.customMosaicView.setStrokeWidth(progress);
        }
    }

    @Override
    public void onProgressStopped(float progress) {

    }
}
