/*
 * Handles touches on the left cursor. A drag moves the bar's left edge by shifting its left margin
 * and changing the label width by the same amount in the opposite direction. ACTION_DOWN stores a
 * snapshot of width, margin and raw x on the shared EffectBar. Each ACTION_MOVE recomputes both
 * values from that snapshot, not from the previous move. ACTION_UP reads the result back, passes
 * it to onBoundsChanged, and only then calls onDragEnd.
 */
package app.ui.effectbar;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class LeftCursorTouchListener implements View.OnTouchListener {
    public final EffectBar effectBar;

    public LeftCursorTouchListener(EffectBar effectBar) {
        this.effectBar = effectBar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // Stops the parent from intercepting the gesture while the cursor is held;
                    // ACTION_UP allows interception again.
                    effectBar.getParent().requestDisallowInterceptTouchEvent(true);
                    effectBar.startWidth = effectBar.views.thumbContainer.getWidth();
                    effectBar.startLeftMargin = ((LinearLayout.LayoutParams) effectBar.getLayoutParams()).leftMargin;
                    // Raw x is relative to the screen, so the delta stays correct while this
                    // cursor moves with the shifting margin.
                    effectBar.leftDownX = event.getRawX();
                    if (effectBar.callback != null) {
                        effectBar.callback.onDragStart();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // The finger is left of the press point, so the bar grows to the left. With
                    // startWidth 200, startLeftMargin 600 and the finger 50 px left, width becomes
                    // 250 and margin 550.
                    if (event.getRawX() < effectBar.leftDownX) {
                        int incrementX = (int) (effectBar.leftDownX - event.getRawX());
                        int newWidth = effectBar.startWidth + incrementX;
                        int newLeftMargin = effectBar.startLeftMargin - incrementX;
                        Log.e("EffectBar", "leftExpand: " + newLeftMargin + " " + newWidth + " " + incrementX);
                        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) effectBar.getLayoutParams();
                        // The margin and width are bounded separately: the margin stops at
                        // minLeftMargin, while the width stays within minWidth..maxWidth.
                        leftParams.leftMargin = Math.max(newLeftMargin, effectBar.minLeftMargin);
                        effectBar.setLayoutParams(leftParams);
                        FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) effectBar.views.thumbContainer.getLayoutParams();
                        centerParams.width = effectBar.clamp(effectBar.minWidth, effectBar.maxWidth, newWidth);
                        effectBar.views.thumbContainer.setLayoutParams(centerParams);
                    } else {
                        int incrementX = (int) (event.getRawX() - effectBar.leftDownX);
                        int newWidth = effectBar.startWidth - incrementX;
                        int newLeftMargin = effectBar.startLeftMargin + incrementX;
                        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) effectBar.getLayoutParams();
                        leftParams.leftMargin = Math.max(newLeftMargin, effectBar.minLeftMargin);
                        effectBar.setLayoutParams(leftParams);
                        FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) effectBar.views.thumbContainer.getLayoutParams();
                        centerParams.width = effectBar.clamp(effectBar.minWidth, effectBar.maxWidth, newWidth);
                        effectBar.views.thumbContainer.setLayoutParams(centerParams);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    effectBar.getParent().requestDisallowInterceptTouchEvent(false);
                    // Current values are read back and reported before onDragEnd, so the callback
                    // sees the attached item's updated times.
                    effectBar.startWidth = effectBar.views.thumbContainer.getWidth();
                    effectBar.startLeftMargin = ((LinearLayout.LayoutParams) effectBar.getLayoutParams()).leftMargin;
                    effectBar.onBoundsChanged(effectBar.startLeftMargin, effectBar.startWidth);
                    if (effectBar.callback != null) {
                        effectBar.callback.onDragEnd();
                    }
                    break;
                }
            }

        // Returning true consumes every event, including unhandled actions, so this cursor keeps
        // receiving the rest of the gesture.
        return true;
    }
}
