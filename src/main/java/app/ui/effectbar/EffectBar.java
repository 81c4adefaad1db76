/*
 * A horizontal timeline bar in which the centre label's width and the bar's left margin stand for
 * a time range. The constructor inflates the layout and attaches a touch listener to each cursor.
 * Both listeners write drag snapshots into the public fields here and resize the bar by editing
 * layout params directly. When a drag ends they pass the final margin and width to
 * onBoundsChanged, and subclasses turn those back into times. Until setLimits runs, both limits
 * are 0, so every clamped width is 0.
 */
package app.ui.effectbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.savedstate.MiscUtilsKt;

import com.telsara.mosaic.R;

import binding.ViewEffectBarBinding;

public class EffectBar extends LinearLayout {

    public int minWidth;
    public int maxWidth;
    /**
     * Used as a ratio: subclasses divide milliseconds by it to get pixels and multiply pixels by
     * it to get milliseconds.
     */
    public float pixelsPerMs;

    /**
     * Width, margin and raw x are captured on ACTION_DOWN, so each move is measured from the press
     * and not added up event by event.
     */
    public int startLeftMargin;
    public int startWidth;
    public float leftDownX;
    public float rightDownX;
    public ViewEffectBarBinding views;
    /**
     * This margin stands for time zero, and left-cursor drags never push the margin below it.
     */
    public int minLeftMargin; // 左边具体起始位置

    public EffectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_effect_bar, this);
        // 依次查找子 view，缺失时抛出带资源名的异常
        int missingId = R.id.left_cursor;
        ImageView leftCursor = (ImageView) MiscUtilsKt.findViewByIdRecursive(this, R.id.left_cursor);
        if (leftCursor != null) {
            // missingId moves forward before each lookup, so the thrown message names the first
            // view that was not found.
            missingId = R.id.right_cursor;
            ImageView rightCursor = (ImageView) MiscUtilsKt.findViewByIdRecursive(this, R.id.right_cursor);
            if (rightCursor != null) {
                missingId = R.id.thumb_container;
                TextView thumbContainer = (TextView) MiscUtilsKt.findViewByIdRecursive(this, R.id.thumb_container);
                if (thumbContainer != null) {
                    this.views = new ViewEffectBarBinding(this, leftCursor, rightCursor, thumbContainer);
                    // Both listeners hold this bar and share its snapshot fields, callback and
                    // limits.
                    this.views.leftCursor.setOnTouchListener(new LeftCursorTouchListener(this));
                    this.views.rightCursor.setOnTouchListener(new RightCursorTouchListener(this));
                    return;
                }
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The min bound is applied first and the max bound second, so if min is greater than max the
     * result is max. For example, clamp(50, 300, 20) gives 50 and clamp(50, 300, 400) gives 300.
     */
    public int clamp(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }

    public void setLimits(int min, int max, float pixelPerMs) {
        this.minWidth = min;
        this.maxWidth = max;
        this.pixelsPerMs = pixelPerMs;
    }

    public Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Both cursor listeners call this on ACTION_DOWN and ACTION_UP, never during moves.
     */
    public interface Callback {
        void onDragStart();

        void onDragEnd();
    }

    /**
     * Receives the left margin and label width read back after a drag; the base class ignores
     * them.
     */
    public void onBoundsChanged(int clientSegmentX, int clientSegmentWidth) {}
}
