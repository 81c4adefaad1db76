/*
 * Handles a tap in the background mosaic list of BackgroundMosaicMenu. The "None" entry clears the
 * background from the seek bar, the project and the renderer. Any other entry is applied over the
 * whole clip in the renderer, the seek bar and the project. Tapping the background that is already
 * applied and adjustable also opens MosaicAdjustMenu, then re-applies it. The CUSTOM entry
 * launches MediaSelectActivity with request code 91 instead of applying anything. Each path that
 * changes the background starts playback if it was paused.
 */
package editmenu;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import app.util.ScreenUtil;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.activity.MediaSelectActivity;
import com.telsara.mosaic.bean.adapter.BackgroundItemAdapter;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaicId;
import com.telsara.mosaic.config.UIConfig;
import com.telsara.mosaic.view.edit.EditMenuContainer;

public class BackgroundItemClickHandler implements BackgroundItemAdapter.BackgroundClickListener {

    public final BackgroundMosaicMenu owner;

    public BackgroundItemClickHandler(BackgroundMosaicMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(BackgroundMosaic backgroundMosaic) {

        // With no player yet, that is before the menu's first show, the tap changes nothing.
        if (owner.getVideoPlayer() == null) {
            return;
        }

        if (TextUtils.equals("None", backgroundMosaic.name)) {

            // The seek bar is given the background still held by the project, so this must run
            // before the project's background is set to null.
            this.owner.getActivity().getPlayerSeekBar().removeMosaic(this.owner.getActivity().project.getBackground());

            this.owner.getActivity().project.setBackground(null);

            this.owner.getVideoRenderer().renderer.setBackgroundMosaic(null);

            if (!this.owner.getVideoPlayer().playing) {
                this.owner.getVideoPlayer().startPlayback();
            }

        } else {

            //可调节的马赛克再次点击时打开调节菜单
            if (this.owner.getActivity().project.getBackground() == backgroundMosaic) {
                if (backgroundMosaic.canAdjust) {
                    EditActivity activity = this.owner.getActivity();
                    EditMenuContainer menuContainer = (EditMenuContainer) activity.binding.menuContainer;
                    // The adjust menu is built on first use and kept in the container, 180 dp tall
                    // and pinned to the bottom, so later taps reuse the same view.
                    if (menuContainer.mosaicAdjustMenu == null) {
                        menuContainer.mosaicAdjustMenu = new MosaicAdjustMenu(menuContainer.getContext());
                        menuContainer.mosaicAdjustMenu.setBackgroundColor(UIConfig.COLOR_FIRST_MENU);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(180.0F));
                        params.gravity = Gravity.BOTTOM;
                        menuContainer.addView(menuContainer.mosaicAdjustMenu, params);
                    }
                    menuContainer.mosaicAdjustMenu.show(activity);
                    MosaicAdjustMenu adjustMenu = menuContainer.mosaicAdjustMenu;
                    // setMosaic is posted to run after the current call has finished, once show
                    // has started the adjust menu's animation.
                    adjustMenu.post(() -> adjustMenu.setMosaic(backgroundMosaic));
                }
            }

            if (backgroundMosaic.id == BackgroundMosaicId.CUSTOM) {

                ComponentActivity activity = this.owner.getActivity();
                // Nothing is applied here; the chosen media comes back through the activity's
                // result with request code 91.
                activity.startActivityForResult(new Intent(activity, MediaSelectActivity.class), 91);

            } else {
                backgroundMosaic.startTime = 0L;
                // The mosaic spans the whole clip: a duration of 12000 gives a range of 0 to
                // 12000, in the player's duration units.
                backgroundMosaic.endTime =
                        this.owner.getVideoPlayer().getPlayInfo().duration;
                this.owner.getVideoRenderer().renderer.setBackgroundMosaic(backgroundMosaic);

                this.owner.getActivity().getPlayerSeekBar()
                        .addBackgroundMosaic(backgroundMosaic, this.owner.backgroundListener);

                this.owner.getActivity().project.setBackground(backgroundMosaic);

                if (!this.owner.getVideoPlayer().playing) {
                    this.owner.getVideoPlayer().startPlayback();
                }
            }
        }
    }
}
