package editmenu;

import androidx.savedstate.MiscUtilsKt;

import com.telsara.mosaic.view.sticker.StickerView;

/**
 * Redraws the frame after a sticker is moved, scaled or rotated while paused, since playback would
 * not redraw it.
 */
public class StickerChangeHandler implements StickerView.StickerViewChangeListener {

    public final FaceMosaicMenu menu;

    public StickerChangeHandler(FaceMosaicMenu menu) {
        this.menu = menu;
    }

    public void onTranslate() {
        redraw();
    }

    public void onScaleOrRotate() {
        redraw();
    }

    private void redraw() {
        if (!menu.getVideoPlayer().playing && !MiscUtilsKt.isRapidClick())
            menu.getVideoRenderer().renderFrame();
    }
}
