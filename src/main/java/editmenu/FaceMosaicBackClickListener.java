/*
 * Cancels face mosaic edits. It removes the current mosaic's bar and clears the sticker layer when
 * that mosaic is a shape. It then restores the mosaic saved at the last confirm to the seek bar,
 * project and renderer. A restored shape mosaic also gets its image sticker back on the sticker
 * layer before the menu hides and the main menu shows.
 */
package editmenu;

import android.view.View;

import com.telsara.mosaic.bean.mosaic.ShapeMosaic;
import com.telsara.mosaic.view.sticker.StickerLayerView;

public class FaceMosaicBackClickListener implements View.OnClickListener {

    public final FaceMosaicMenu menu;

    public FaceMosaicBackClickListener(FaceMosaicMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.getActivity().getPlayerSeekBar().removeMosaic(menu.getActivity().project.getMosaic());

        // A shape mosaic has a sticker on screen, so the list, child views and editing reference
        // are all cleared with it.
        if (menu.getActivity().project.getMosaic() instanceof ShapeMosaic) {
            final StickerLayerView stickerLayerView = menu.getActivity().getStickerLayerView();
            stickerLayerView.imageStickerViews.clear();
            stickerLayerView.removeAllViews();
            stickerLayerView.editingStickerView = null;
        }

        if  (menu.savedMosaic != null) {
            menu.getActivity().getPlayerSeekBar().addMosaic(menu.savedMosaic, menu.mosaicListener);
        }

        menu.getActivity().project.setMosaic(menu.savedMosaic);
        menu.getVideoRenderer().renderer.setMosaic(menu.savedMosaic);

        // attach the shape mosaic's sticker to the sticker layer
        if (menu.savedMosaic instanceof ShapeMosaic) {
            // The restored sticker is kept on the menu and attached with the menu's change
            // listener.
            menu.sticker = ((ShapeMosaic) menu.savedMosaic).imageSticker;

            final StickerLayerView stickerLayerView = menu.getActivity().getStickerLayerView();
            stickerLayerView.addImageSticker(menu.sticker, menu.stickerListener);
        }

        menu.hide();

        if (menu.getActivity() != null) {
            menu.getActivity().getMainMenu().show();
        }
    }
}
