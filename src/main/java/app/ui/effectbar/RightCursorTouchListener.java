/*
 * Handles touches on the right cursor. A drag changes only the label width, so the left margin and
 * start time stay put and only the end moves. It uses the shared press snapshot on EffectBar but
 * records its own rightDownX. On release it reports the bounds through onBoundsChanged before
 * calling onDragEnd.
 */
package app.ui.effectbar;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class RightCursorTouchListener implements View.OnTouchListener {
    public final EffectBar effectBar;

    public RightCursorTouchListener(EffectBar effectBar) {
        this.effectBar = effectBar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // Keeps the parent from taking over the drag until ACTION_UP allows
                    // interception again.
                    effectBar.getParent().requestDisallowInterceptTouchEvent(true);
                    effectBar.startWidth = effectBar.views.thumbContainer.getWidth();
                    // The margin is captured even though moves never change it, so ACTION_UP
                    // reports the same start position.
                    effectBar.startLeftMargin = ((LinearLayout.LayoutParams) effectBar.getLayoutParams()).leftMargin;
                    effectBar.rightDownX = event.getRawX();
                    if (effectBar.callback != null) {
                        effectBar.callback.onDragStart();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // The finger is left of the press point, so the bar shrinks from the right.
                    // startWidth 200 with the finger 40 px left gives width 160, clamped to
                    // minWidth..maxWidth.
                    if (event.getRawX() < effectBar.rightDownX) {
                        int incrementX = (int) (effectBar.rightDownX - event.getRawX());
                        int newWidth = effectBar.startWidth - incrementX;

                        FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) effectBar.views.thumbContainer.getLayoutParams();
                        centerParams.width = effectBar.clamp(effectBar.minWidth, effectBar.maxWidth, newWidth);
                        effectBar.views.thumbContainer.setLayoutParams(centerParams);
                    } else {
                        int incrementX = (int) (event.getRawX() - effectBar.rightDownX);
                        int newWidth = effectBar.startWidth + incrementX;

                        FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) effectBar.views.thumbContainer.getLayoutParams();
                        centerParams.width = effectBar.clamp(effectBar.minWidth, effectBar.maxWidth, newWidth);
                        effectBar.views.thumbContainer.setLayoutParams(centerParams);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    effectBar.getParent().requestDisallowInterceptTouchEvent(false);
                    // Reading back and calling onBoundsChanged before onDragEnd lets the callback
                    // see the attached item's new end time.
                    effectBar.startWidth = effectBar.views.thumbContainer.getWidth();
                    effectBar.startLeftMargin = ((LinearLayout.LayoutParams) effectBar.getLayoutParams()).leftMargin;
                    effectBar.onBoundsChanged(effectBar.startLeftMargin, effectBar.startWidth);
                    if (effectBar.callback != null) {
                        effectBar.callback.onDragEnd();
                    }
                    break;
                }
            }

        // Consuming every event keeps the rest of the gesture coming to this cursor.
        return true;
    }
}
