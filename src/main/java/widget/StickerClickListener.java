package widget;

import android.view.View;

import com.telsara.mosaic.view.sticker.ImageStickerView;
import com.telsara.mosaic.view.sticker.StickerLayerView;

/**
 * A tap on the empty sticker layer deselects every sticker; a tap on a sticker's close button
 * removes that sticker from the layer.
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
    }
}
