/*
 * Applies slider moves live. It writes the new value for the selected item's type into the menu's
 * working params, hands those params to the renderer and redraws the frame while playback is
 * paused.
 */
package editmenu;

import com.telsara.mosaic.view.edit.seekbar.BoldSeekBar;

import androidx.savedstate.MiscUtilsKt;

public class AdjustProgressListener implements BoldSeekBar.ProgressListener {

    public final AdjustMenu menu;

    public AdjustProgressListener(AdjustMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onProgressChanged(float progress) {
        menu.params.setParam(progress, menu.selectedItem.type);
        if (menu.getVideoPlayer() != null) {
            menu.getVideoPlayer().getVideoRenderer().renderer.setAdjustParams(menu.params);

            // While paused, a redraw is needed to show the change, but it is skipped when
            // isRapidClick reports true.
            if (!menu.getVideoPlayer().playing && !MiscUtilsKt.isRapidClick()) menu.getVideoRenderer().renderFrame();
        }
    }

    @Override
    public void onProgressStopped(float progress) {

    }
}
