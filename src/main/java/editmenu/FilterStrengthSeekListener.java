/*
 * Applies filter strength from the slider. Each change posts an IntensityTask to the GL renderer,
 * records the value in the project and, when playback is paused, redraws one frame. Nothing
 * happens before the panel has a player.
 */
package editmenu;

import androidx.savedstate.MiscUtilsKt;

import app.render.GlVideoRenderer;
import app.render.IntensityTask;
import app.render.MosaicRenderer;

import com.telsara.mosaic.view.edit.seekbar.BoldSeekBar;

public class FilterStrengthSeekListener implements BoldSeekBar.ProgressListener {

    public final FilterPanel filterMenu;

    public FilterStrengthSeekListener(FilterPanel filterMenu) {
        this.filterMenu = filterMenu;
    }

    @Override
    public void onProgressChanged(float progress) {

        if (this.filterMenu.getVideoPlayer() == null) {
            return;
        }

        MosaicRenderer pipeline = this.filterMenu.getVideoPlayer().getVideoRenderer().renderer;
        IntensityTask task = new IntensityTask(pipeline, progress);
        GlVideoRenderer renderer = pipeline.renderer;
        if (renderer != null) {
            // The intensity change is queued through postTask rather than applied directly;
            // without a GL renderer it is skipped, though the value is still stored in the
            // project.
            renderer.postTask(task);
        }

        this.filterMenu.getActivity().project.setFilterStrength(progress);

        // When isRapidClick reports true the frame render is skipped, but the posted task and the
        // stored strength still take effect.
        if (!this.filterMenu.getVideoPlayer().playing && !MiscUtilsKt.isRapidClick()) {
            this.filterMenu.getVideoRenderer().renderFrame();
        }
    }

    @Override
    public void onProgressStopped(float progress) {

    }
}
