package editmenu;

import android.text.TextUtils;

import app.render.GlVideoRenderer;
import app.render.MosaicRenderer;

import com.telsara.mosaic.bean.adapter.FilterItemAdapter;
import com.telsara.mosaic.bean.filter.FilterItem;

/**
 * Previews a tapped filter and stores it in the edit state, as EffectItemClickHandler does: Done
 * keeps it there, Back restores the menu's filterItem (the one kept at the last Done).
 */
public class FilterItemClickHandler implements FilterItemAdapter.FilterItemClickListener {

    public final FilterPanel filterMenu;

    public FilterItemClickHandler(FilterPanel filterMenu) {
        this.filterMenu = filterMenu;
    }

    @Override
    public void onClick(FilterItem filterItem) {

        this.filterMenu.binding.sbStrength.setEnabled(!TextUtils.isEmpty(filterItem.lut));

        // The strength bar is enabled only when the item has a non-empty lut. A null lut also
        // disables it.
        this.filterMenu.getActivity().project.setFilterItem(filterItem);

        this.filterMenu.binding.sbStrength.setProgress(filterItem.strength);

        // The UI updates above happen even without a player, and the rendering below is skipped.
        if (this.filterMenu.getVideoPlayer() == null) {
            return;
        }

        MosaicRenderer pipeline = this.filterMenu.getVideoPlayer().getVideoRenderer().renderer;
        // The LUT is not set directly but queued on the renderer. With no renderer it is never
        // applied.
        Runnable task = () -> pipeline.setLutInTexture(filterItem);
        GlVideoRenderer renderer = pipeline.renderer;
        if (renderer != null) {
            renderer.postTask(task);
        }

        // Only needed while paused, since playback picks the filter up on its next frame.
        if (!this.filterMenu.getVideoPlayer().playing) {
            this.filterMenu.getVideoRenderer().renderFrame();
        }
    }
}
