/*
 * Handles a tap in the face mosaic list. "None" removes the current mosaic from the seek bar, the
 * project and the renderer and clears the owner's sticker. For a shape mosaic it also empties the
 * sticker layer, then redraws a frame if paused. A shape mosaic is tied to one ImageSticker shared
 * across taps, after the sticker layer learns the renderer's viewport size. The CUSTOM face mosaic
 * instead opens MediaSelectActivity with code 90. Every other mosaic is set over the whole clip in
 * the renderer, the seek bar and the project, and playback starts if paused.
 */
package editmenu;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Size;

import androidx.activity.ComponentActivity;

import app.render.GlVideoRenderer;
import app.render.SegmentTimeline;

import com.telsara.mosaic.activity.MediaSelectActivity;
import com.telsara.mosaic.bean.ImageSticker;
import com.telsara.mosaic.bean.adapter.MosaicItemAdapter;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;
import com.telsara.mosaic.bean.mosaic.FaceMosaic;
import com.telsara.mosaic.bean.mosaic.FaceMosaicId;
import com.telsara.mosaic.bean.mosaic.ShapeMosaic;
import com.telsara.mosaic.view.sticker.ImageStickerView;
import com.telsara.mosaic.view.sticker.StickerLayerView;

public class MosaicItemClickHandler implements MosaicItemAdapter.MosaicClickListener {

    public final FaceMosaicMenu owner;

    public MosaicItemClickHandler(FaceMosaicMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(BaseMosaic mosaic) {

        // With no player yet, that is before the menu's first show, the tap changes nothing.
        if (this.owner.getVideoPlayer() == null) {
            return;
        }

        if (TextUtils.equals("None", mosaic.name)) {

            // The seek bar is given the mosaic still held by the project, so this must run before
            // the project's mosaic is set to null.
            this.owner.getActivity().getPlayerSeekBar().removeMosaic(
                    this.owner.getActivity().project.getMosaic()
            );

            //这里需要移除之前添加的贴图
            if (this.owner.getActivity().project.getMosaic() instanceof ShapeMosaic) {
                // Clearing the sticker list, the child views and the editing reference together
                // leaves the layer empty. The ShapeMosaic check also reads the project's mosaic,
                // so this must also come before it is cleared.
                StickerLayerView stickerLayer = this.owner.getActivity().getStickerLayerView();
                stickerLayer.imageStickerViews.clear();
                stickerLayer.removeAllViews();
                stickerLayer.editingStickerView = null;
            }

            this.owner.getActivity().project.setMosaic(null);

            this.owner.getVideoRenderer().renderer.setMosaic(null);

            // 清空
            this.owner.sticker = null;

            // While paused, one frame is rendered so the removal shows; unlike the apply path,
            // this path does not start playback.
            if (!this.owner.getVideoPlayer().playing) {
                this.owner.getVideoRenderer().renderFrame();
            }

        } else {

            if (mosaic instanceof ShapeMosaic) {
                ShapeMosaic shapeMosaic = (ShapeMosaic) mosaic;
                GlVideoRenderer videoRenderer = this.owner.getVideoRenderer();
                SegmentTimeline port = videoRenderer.segmentTimeline;
                // The sticker layer's viewport is refreshed from the renderer's segmentTimeline
                // size every time a shape is chosen.
                Size viewPort = new Size(port.width, port.height);
                StickerLayerView stickerLayer = this.owner.getActivity().getStickerLayerView();
                stickerLayer.viewPortWidth = viewPort.getWidth();
                stickerLayer.viewPortHeight = viewPort.getHeight();
                if (stickerLayer.imageStickerViews.size() > 0) {
                    // sticker views keep a 32px border around the sticker image
                    for (ImageStickerView stickerView : stickerLayer.imageStickerViews) {
                        stickerView.getImageSticker().setViewPortSize(
                                stickerLayer.viewPortWidth, stickerLayer.viewPortHeight);
                        // Each sticker's normalized position is recomputed for the new viewport. A
                        // 264 by 164 view at (100, 50) gives an image at (132, 82) sized 200 by
                        // 100, with the view's rotation.
                        stickerView.getImageSticker()
                                .updateNormPos(stickerView.getX() + 32.0F, stickerView.getY() + 32.0F,
                                        stickerView.getWidth() - 64, stickerView.getHeight() - 64,
                                        stickerView.getRotation());
                    }
                    // The size listener is told only when stickers exist, and only after all of
                    // them have been updated.
                    StickerLayerView.OnSizeChangedListener updateListener = stickerLayer.sizeChangedListener;
                    if (updateListener != null) {
                        updateListener.onSizeChanged();
                    }
                }
                // One ImageSticker is created on the first shape tap and added to the layer with
                // the owner's stickerListener. Later shape taps reuse it until None clears it.
                if (this.owner.sticker == null) {
                    this.owner.sticker = new ImageSticker();
                    this.owner.getActivity().getStickerLayerView()
                            .addImageSticker(this.owner.sticker, this.owner.stickerListener);
                }

                // Every shape mosaic chosen points at the same shared sticker object.
                shapeMosaic.imageSticker = this.owner.sticker;

            } else if (mosaic instanceof FaceMosaic) {
                FaceMosaic faceMosaic = (FaceMosaic) mosaic;

                //自定义马赛克
                if (faceMosaic.id == FaceMosaicId.CUSTOM) {

                    ComponentActivity activity = this.owner.getActivity();
                    // Returns before any state changes; the chosen media comes back through the
                    // activity's result with request code 90, distinct from the 91 used for
                    // backgrounds.
                    activity.startActivityForResult(new Intent(activity, MediaSelectActivity.class), 90);
                    return;
                }
            }

            mosaic.startTime = 0L;
            // The mosaic covers the whole clip, from 0 to the player's duration.
            mosaic.endTime = this.owner.getVideoPlayer().getPlayInfo().duration;

            this.owner.getVideoRenderer().renderer.setMosaic(mosaic);

            this.owner.getActivity().getPlayerSeekBar().addMosaic(mosaic,
                    this.owner.mosaicListener);

            this.owner.getActivity().project.setMosaic(mosaic);

            // Unlike the None path, which only redraws one frame, applying a mosaic starts
            // playback when it is paused.
            if (!this.owner.getVideoPlayer().playing) {
                this.owner.getVideoPlayer().startPlayback();
            }
        }
    }
}
