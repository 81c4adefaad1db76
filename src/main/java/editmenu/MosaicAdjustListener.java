/*
 * Writes the lightness slider straight into the project's background at hsl index 2 and hands that
 * background to the renderer. When no background is set, the change is ignored.
 */
package editmenu;

import com.telsara.mosaic.view.edit.seekbar.AdjustSeekBar;

public class MosaicAdjustListener implements AdjustSeekBar.ProgressListener {

    public final MosaicAdjustMenu menu;

    public MosaicAdjustListener(MosaicAdjustMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onProgressChanged(float progress) {
        if (menu.getActivity().project.getBackground() == null) return;
        // Changes the project's object in place, so there is no working copy to commit or revert.
        menu.getActivity().project.getBackground().hsl[2] = progress;
        menu.getVideoRenderer().renderer.setBackgroundMosaic(menu.getActivity().project.getBackground());
    }

    @Override
    public void onProgressStopped(float progress) {

    }
}
