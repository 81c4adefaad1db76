/*
 * Holds one clip and the edits applied to it, each kind in its own slot. The clip and the adjust
 * parameters are fixed for the project's life. The mosaic, background, effect and filter slots
 * start null, and their setters replace them whole, with null meaning none.
 */
package com.telsara.mosaic.bean;

import com.telsara.mosaic.bean.effect.EffectItem;
import com.telsara.mosaic.bean.filter.FilterItem;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;

/** The editor's one edit state: the clip and the edits confirmed on it. */
public class Project {

    private final VideoSegment videoSegment;
    /**
     * Created with the project and never replaced, so callers change its values in place rather
     * than swapping the object.
     */
    private final AdjustParams adjustParams = new AdjustParams();
    private BaseMosaic mosaic;
    private BackgroundMosaic background;
    private EffectItem effectItem;
    private FilterItem filterItem;

    public Project(VideoSegment segment) {
        this.videoSegment = segment;
    }

    public VideoSegment getVideoSegment() {
        return videoSegment;
    }

    public AdjustParams getAdjustParams() {
        return adjustParams;
    }

    public BaseMosaic getMosaic() {
        return mosaic;
    }

    /**
     * Only replaces the slot. The old mosaic is not detached or released here, so updating the
     * seek bar and renderer stays with the caller.
     */
    public void setMosaic(BaseMosaic mosaic) {
        this.mosaic = mosaic;
    }

    public BackgroundMosaic getBackground() {
        return background;
    }

    public void setBackground(BackgroundMosaic background) {
        this.background = background;
    }

    public EffectItem getEffectItem() {
        return effectItem;
    }

    public void setEffectItem(EffectItem effectItem) {
        this.effectItem = effectItem;
    }

    public FilterItem getFilterItem() {
        return filterItem;
    }

    public void setFilterItem(FilterItem filterItem) {
        this.filterItem = filterItem;
    }

    /** The strength is kept on the item, where the filter menu reads it back. */
    public void setFilterStrength(float strength) {
        // With no filter chosen the strength is dropped, not kept for a later filter.
        if (filterItem != null) filterItem.strength = strength;
    }
}
