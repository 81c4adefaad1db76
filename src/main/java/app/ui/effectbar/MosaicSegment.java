/*
 * A timeline bar bound to one BaseMosaic, using the same pixel and time math as EffectSegment.
 * setAttachMosaic takes the label width from the mosaic's duration and the left margin from its
 * start time. onBoundsChanged turns dragged pixel bounds back into start and end times. A
 * BackgroundMosaic gets its own colour and label prefix, different from every other mosaic.
 */
package app.ui.effectbar;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;

import app.util.ScreenUtil;

public class MosaicSegment extends EffectBar {

    public MosaicSegment(Context context) {
        super(context, null);
    }

    public BaseMosaic attachedMosaic;

    @Override
    public void onBoundsChanged(int clientSegmentX, int clientSegmentWidth) {
        // With margin 700, minLeftMargin 500 and pixelsPerMs 5, startTime is 1000; a width of 100
        // then gives endTime 1500.
        attachedMosaic.startTime = (long) ((clientSegmentX - minLeftMargin) * pixelsPerMs);
        attachedMosaic.endTime = (long) (attachedMosaic.startTime + clientSegmentWidth * pixelsPerMs);
    }

    public BaseMosaic getAttachMosaic() {
        return attachedMosaic;
    }

    public void setAttachMosaic(BaseMosaic mosaic) {
        this.attachedMosaic = mosaic;
        // A null mosaic is stored, but the current colour, text and layout are kept.
        if (mosaic == null) {
            return;
        }
        // Only the BackgroundMosaic check decides both the colour here and the prefix below.
        if (mosaic instanceof BackgroundMosaic) {
            this.views.thumbContainer.setBackgroundColor(0xFFFF6D00);
        } else {
            this.views.thumbContainer.setBackgroundColor(0xFFFBDA61);
        }
        String prefix = mosaic instanceof BackgroundMosaic ? "BACKGROUND : " : "MOSAIC : ";
        this.views.thumbContainer.setText(prefix + mosaic.name);

        FrameLayout.LayoutParams cParams = (FrameLayout.LayoutParams) this.views.thumbContainer.getLayoutParams();
        // The duration becomes pixels and is clamped; for example, 1500 ms at pixelsPerMs 5 gives
        // 300 px before clamping.
        cParams.width = this.clamp(this.minWidth, this.maxWidth, (int) ((mosaic.endTime - mosaic.startTime) / this.pixelsPerMs));
        this.views.thumbContainer.setLayoutParams(cParams);

        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) this.getLayoutParams();
        // Time zero sits at half the screen width less 16 dp, and the start time in pixels is
        // added to it.
        lParams.leftMargin = (int) (ScreenUtil.getScreenWidth() / 2f - ScreenUtil.dpToPx(16.0F) + mosaic.startTime / this.pixelsPerMs);
        this.setLayoutParams(lParams);
        // The same zero point is used by onBoundsChanged and as the floor for left-cursor drags.
        this.minLeftMargin = (int) (ScreenUtil.getScreenWidth() / 2f - ScreenUtil.dpToPx(16.0F));
    }
}
