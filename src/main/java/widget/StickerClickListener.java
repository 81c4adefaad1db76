package widget;

import android.view.View;

import com.telsara.mosaic.bean.mosaic.ShapeMosaic;
import com.telsara.mosaic.config.MosaicConfig;
import com.telsara.mosaic.view.sticker.ImageStickerView;
import com.telsara.mosaic.view.sticker.StickerLayerView;

import editmenu.FaceMosaicMenu;
import editmenu.MosaicItemClickHandler;
import editmenu.StickerChangeHandler;

/**
 * A tap on the empty sticker layer deselects every sticker; a tap on a sticker's close button
 * removes that sticker from the layer. The only sticker is a shape mosaic's frame, so closing it
 * while its shape is applied removes the shape as its "None" item does.
 */
public class StickerClickListener implements View.OnClickListener {

    public final StickerLayerView layer;
    public final ImageStickerView sticker;

    public StickerClickListener(StickerLayerView layer) {
        this.layer = layer;
        this.sticker = null;
    }

    public StickerClickListener(ImageStickerView sticker) {
        this.layer = null;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View v) {
        if (layer != null) {
            layer.selectSticker(null);
            return;
        }
        StickerLayerView parent = (StickerLayerView) sticker.getParent();
        if (parent == null) return;
        parent.imageStickerViews.remove(sticker);
        parent.removeView(sticker);
        if (parent.editingStickerView == sticker) parent.editingStickerView = null;
        FaceMosaicMenu menu = ((StickerChangeHandler) sticker.changeListener).menu;
        if (menu.getActivity().project.getMosaic() instanceof ShapeMosaic) {
            new MosaicItemClickHandler(menu).onClick(MosaicConfig.getShapeMosaicList().get(0));
            menu.mosaicAdapter.setSelectItem(null);
        }
        menu.sticker = null;
    }
}
