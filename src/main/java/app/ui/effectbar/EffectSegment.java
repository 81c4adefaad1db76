/*
 * A timeline bar bound to one EffectItem. setAttachEffect sizes and places the bar from the item's
 * start and end times, and onBoundsChanged writes times back from the pixel bounds after a cursor
 * drag. The sizing math reads minWidth, maxWidth and pixelsPerMs, so setLimits runs first for
 * those values to count.
 */
package app.ui.effectbar;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telsara.mosaic.bean.effect.EffectItem;

import app.util.ScreenUtil;

public class EffectSegment extends EffectBar {

    public EffectSegment(Context context) {
        super(context, null);
    }

    public EffectItem attachedEffect;

    @Override
    public void onBoundsChanged(int clientSegmentX, int clientSegmentWidth) {
        // The margin minus minLeftMargin is the pixel offset from time zero. With margin 600,
        // minLeftMargin 500 and pixelsPerMs 10, startTime is 1000; a width of 200 then gives
        // endTime 3000.
        attachedEffect.startTime = (long) ((clientSegmentX - minLeftMargin) * pixelsPerMs);
        attachedEffect.endTime = (long) (attachedEffect.startTime + clientSegmentWidth * pixelsPerMs);
    }

    public EffectItem getAttachEffect() {
        return attachedEffect;
    }

    public void setAttachEffect(EffectItem effect) {
        this.attachedEffect = effect;
        // A null effect is stored, but the bar's colour, text and layout stay as they were.
        if (effect == null) {
            return;
        }
        this.views.thumbContainer.setBackgroundColor(0xFFB721FF);
        this.views.thumbContainer.setText("EFFECT : " + effect.name);

        FrameLayout.LayoutParams cParams = (FrameLayout.LayoutParams) this.views.thumbContainer.getLayoutParams();
        // The duration becomes pixels and is then clamped; for example, 2000 ms at pixelsPerMs 10
        // gives 200 px.
        cParams.width = this.clamp(this.minWidth, this.maxWidth, (int) ((effect.endTime - effect.startTime) / this.pixelsPerMs));
        this.views.thumbContainer.setLayoutParams(cParams);

        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) this.getLayoutParams();
        // Time zero sits at half the screen width less 16 dp, and the start time in pixels is
        // added to it.
        lParams.leftMargin = (int) (ScreenUtil.getScreenWidth() / 2f - ScreenUtil.dpToPx(16.0F) + effect.startTime / this.pixelsPerMs);
        this.setLayoutParams(lParams);
        // Uses the same zero point as the margin above, so onBoundsChanged and left drags agree on
        // where time zero is.
        this.minLeftMargin = (int) (ScreenUtil.getScreenWidth() / 2f - ScreenUtil.dpToPx(16.0F));
    }
}
