/*
 * Switches the face mosaic menu between categories. FACE, EYE and SHAPE show the item row and fill
 * it from the matching MosaicConfig list. CUSTOM shows the brush panel instead; it wires the
 * panel's buttons and width slider on the first visit and creates a DrawView sized to the video
 * and centered in the function container. The drawing view is hidden at the start of every tap and
 * shown again only for CUSTOM. Each tap ends by re-marking the project's mosaic in the item row.
 */
package editmenu;

import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import app.export.DrawView;
import app.render.GlVideoRenderer;
import app.render.SegmentTimeline;

import com.telsara.mosaic.bean.adapter.MosaicTypeAdapter;
import com.telsara.mosaic.bean.mosaic.MosaicType;
import com.telsara.mosaic.config.MosaicConfig;
import com.telsara.mosaic.config.UIConfig;

public class MosaicTypeSelectListener implements MosaicTypeAdapter.MosaicTypeClickListener {

    public final FaceMosaicMenu menu;

    public MosaicTypeSelectListener(FaceMosaicMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(MosaicType item) {
        // Hiding first means that leaving CUSTOM removes the overlay, and the CUSTOM branch shows
        // it again.
        if (menu.customMosaicView != null) menu.customMosaicView.setVisibility(View.INVISIBLE);

        if (item.type == MosaicType.Type.FACE) {
            menu.binding.rvMosaic.setVisibility(View.VISIBLE);
            menu.binding.panelBrush.setVisibility(View.INVISIBLE);
            menu.mosaicAdapter.setMosaicList(MosaicConfig.getFaceMosaicList());
        }
        else if (item.type == MosaicType.Type.EYE) {
            menu.binding.rvMosaic.setVisibility(View.VISIBLE);
            menu.binding.panelBrush.setVisibility(View.INVISIBLE);
            menu.mosaicAdapter.setMosaicList(MosaicConfig.getEyeMosaicList());
        }
        else if (item.type == MosaicType.Type.SHAPE) {
            menu.binding.rvMosaic.setVisibility(View.VISIBLE);
            menu.binding.panelBrush.setVisibility(View.INVISIBLE);
            menu.mosaicAdapter.setMosaicList(MosaicConfig.getShapeMosaicList());
        }
        else if (item.type == MosaicType.Type.CUSTOM) {
            // One-time setup, so later visits keep the width slider and button state as the user
            // left them.
            if (!menu.customInitialized) {
                menu.binding.btnBrush.setColorFilter(UIConfig.COLOR_ICON);
                menu.binding.btnEraser.setColorFilter(UIConfig.COLOR_ICON);
                menu.binding.btnBrush.setOnClickListener(new DrawModeOffClickListener(menu));
                menu.binding.btnEraser.setOnClickListener(new DrawModeOnClickListener(menu));
                // The brush starts highlighted and the eraser plain.
                menu.binding.btnBrush.setColorFilter(UIConfig.COLOR_SELECTED);
                menu.binding.btnEraser.setColorFilter(UIConfig.COLOR_ICON);
                menu.binding.widthSeekBar.setDefaultProgress(0f);
                menu.binding.widthSeekBar.setProgress(0.5f);
                menu.binding.widthSeekBar.setProgressChangeListener(new StrokeWidthSeekListener(menu));
                menu.customInitialized = true;
            }

            // FaceMosaicMenu.show reads this panel's visibility to tell whether CUSTOM is still
            // chosen.
            menu.binding.rvMosaic.setVisibility(View.INVISIBLE);
            menu.binding.panelBrush.setVisibility(View.VISIBLE);

            // Created once and kept on the menu; later visits only make it visible.
            if (menu.customMosaicView == null) {
                menu.customMosaicView = new DrawView(menu.getActivity().binding.functionContainer.getContext());
                GlVideoRenderer videoRenderer = menu.getVideoRenderer();
                SegmentTimeline timeline = videoRenderer.segmentTimeline;
                // Sized to the timeline's width and height, so a 1080x608 timeline gives a
                // 1080x608 view.
                Size size = new Size(timeline.width, timeline.height);
                FrameLayout container = menu.getActivity().binding.functionContainer;
                int width = size.getWidth();
                int height = size.getHeight();
                // center the drawing view inside the function container
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                // A 1080x1920 container with a 1080x608 view gives leftMargin 0 and topMargin
                // (1920-608)/2 = 656. A view larger than the container gives negative margins, and
                // so does a container that has not been laid out and reads as size 0.
                params.leftMargin = (container.getWidth() - width) / 2;
                params.topMargin = (container.getHeight() - height) / 2;
                container.addView(menu.customMosaicView, params);
                // Finished strokes go to FaceMosaicDrawCallback for this menu.
                menu.customMosaicView.setDrawCallback(new FaceMosaicDrawCallback(menu));
            }

            menu.customMosaicView.setVisibility(View.VISIBLE);
        }

        // Re-marks the current mosaic because the item list may just have been replaced.
        if (menu.getActivity() != null) menu.mosaicAdapter.setSelectItem(menu.getActivity().project.getMosaic());
    }
}
