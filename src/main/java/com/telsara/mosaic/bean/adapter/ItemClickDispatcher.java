/*
 * Routes item clicks from eleven recycler adapters through one View.OnClickListener type. Each
 * constructor takes a holder, a position and an item from one adapter family, stores them in
 * Object fields and sets kind to a fixed tag from 0 to 10. On a click, onClick switches on kind,
 * casts holder and item back to the types that tag was built with, and calls that holder's static
 * click method with the clicked view. An adapter builds a new dispatcher each time it binds a row,
 * so the position and item delivered on click are the ones from that bind.
 */
package com.telsara.mosaic.bean.adapter;

import android.view.View;

import com.telsara.mosaic.bean.adjust.AdjustItem;
import com.telsara.mosaic.bean.effect.EffectItem;
import com.telsara.mosaic.bean.filter.FilterGroup;
import com.telsara.mosaic.bean.filter.FilterItem;
import com.telsara.mosaic.bean.media.MediaFolder;
import com.telsara.mosaic.bean.media.MediaInfo;
import com.telsara.mosaic.bean.media.VideoFolder;
import com.telsara.mosaic.bean.media.VideoInfo;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;
import com.telsara.mosaic.bean.mosaic.MosaicType;

public final class ItemClickDispatcher implements View.OnClickListener {
    /**
     * Typed as Object so one field serves every adapter family; onClick casts it back to the
     * holder type that matches kind.
     */
    public final Object holder;

    /**
     * Captured at construction and final, so a click reports the position the row was bound with,
     * not one looked up at click time.
     */
    public final int position;

    /**
     * Tag set only by the constructors, 0 for AdjustItemAdapter up to 10 for VideoFolderAdapter;
     * onClick picks its branch and its casts from this value, so tag, holder type and item type
     * always travel together.
     */
    public final int kind;

    public final Object item;

    public ItemClickDispatcher(AdjustItemAdapter.AdjustItemHolder holder, int position, AdjustItem item) {
        this.kind = 0;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    public ItemClickDispatcher(BackgroundItemAdapter.MosaicHolder holder, int position, BackgroundMosaic item) {
        this.kind = 1;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    public ItemClickDispatcher(EffectItemAdapter.EffectItemHolder holder, int position, EffectItem item) {
        this.kind = 2;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    public ItemClickDispatcher(FilterGroupAdapter.FilterGroupHolder holder, int position, FilterGroup item) {
        this.kind = 3;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    public ItemClickDispatcher(FilterItemAdapter.FilterItemHolder holder, int position, FilterItem item) {
        this.kind = 4;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    /**
     * Unlike most constructors here, this one and the VideoHolder one take the item before the
     * position; the stored fields are the same.
     */
    public ItemClickDispatcher(MediaAdapter.MediaHolder holder, MediaInfo item, int position) {
        this.kind = 5;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    public ItemClickDispatcher(MediaFolderAdapter.MediaFolderHolder holder, int position, MediaFolder item) {
        this.kind = 6;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    public ItemClickDispatcher(MosaicItemAdapter.MosaicHolder holder, int position, BaseMosaic item) {
        this.kind = 7;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    public ItemClickDispatcher(MosaicTypeAdapter.MosaicTypeHolder holder, int position, MosaicType item) {
        this.kind = 8;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    public ItemClickDispatcher(VideoAdapter.VideoHolder holder, VideoInfo item, int position) {
        this.kind = 9;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    public ItemClickDispatcher(VideoFolderAdapter.VideoFolderHolder holder, int position, VideoFolder item) {
        this.kind = 10;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Each branch returns right after its call, so exactly one holder method runs per click.
        switch (this.kind) {
            case 0:
                AdjustItemAdapter.AdjustItemHolder.dispatchClick((AdjustItemAdapter.AdjustItemHolder)this.holder, this.position, (AdjustItem)this.item, view);
                return;
            case 1:
                BackgroundItemAdapter.MosaicHolder.dispatchClick((BackgroundItemAdapter.MosaicHolder)this.holder, this.position, (BackgroundMosaic)this.item, view);
                return;
            case 2:
                EffectItemAdapter.EffectItemHolder.dispatchClick((EffectItemAdapter.EffectItemHolder)this.holder, this.position, (EffectItem)this.item, view);
                return;
            case 3:
                FilterGroupAdapter.FilterGroupHolder.dispatchClick((FilterGroupAdapter.FilterGroupHolder)this.holder, this.position, (FilterGroup)this.item, view);
                return;
            case 4:
                FilterItemAdapter.FilterItemHolder.dispatchClick((FilterItemAdapter.FilterItemHolder)this.holder, this.position, (FilterItem)this.item, view);
                return;
            case 5:
                // The MediaHolder method also takes the item before the position, matching its
                // constructor.
                MediaAdapter.MediaHolder.onMediaClick((MediaAdapter.MediaHolder)this.holder, (MediaInfo) this.item, this.position, view);
                return;
            case 6:
                MediaFolderAdapter.MediaFolderHolder.onMediaFolderClick((MediaFolderAdapter.MediaFolderHolder)this.holder, this.position, (MediaFolder) this.item, view);
                return;
            case 7:
                MosaicItemAdapter.MosaicHolder.onMosaicClick((MosaicItemAdapter.MosaicHolder)this.holder, this.position, (BaseMosaic) this.item, view);
                return;
            case 8:
                MosaicTypeAdapter.MosaicTypeHolder.onMosaicTypeClick((MosaicTypeAdapter.MosaicTypeHolder)this.holder, this.position, (MosaicType) this.item, view);
                return;
            case 9:
                VideoAdapter.VideoHolder.onVideoClick((VideoAdapter.VideoHolder)this.holder, (VideoInfo) this.item, this.position, view);
                return;
            // Kind 10 from the VideoFolderHolder constructor lands here; every other value the
            // constructors set has its own case above.
            default:
                VideoFolderAdapter.VideoFolderHolder.handleClick((VideoFolderAdapter.VideoFolderHolder)this.holder, this.position, (VideoFolder) this.item, view);
                return;
        }
    }
}
