/*
 * Horizontal slider that snaps to evenly spaced labelled points. onLayout derives the track ends
 * and centre line from the view size. onDraw turns progress (0 to 1) into the thumb position and
 * caches it in thumbX. onTouchEvent uses that cached position to decide whether a press grabs the
 * thumb. Dragging sets progress directly; on release the nearest point's index is computed,
 * progress animates to it over 100 ms and the listener is told, with colours switching to gray
 * while the view is disabled.
 */
package com.telsara.mosaic.view.point;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import anim.ProgressUpdateListener;
import app.util.ScreenUtil;

import java.util.List;

import com.telsara.mosaic.config.UIConfig;

public class PointSeekBar extends FrameLayout {
    public interface ProgressChangeListener{
        void onProgressChanged();
    }
    /**
     * Thumb x from the last onDraw; the touch hit test reads it, so it is only current once the
     * view has drawn.
     */
    public float thumbX;
    public int startX;
    public int endX;
    public float y;
    public float progress;
    public final Paint trackPaint;
    public final Paint pointPaint;
    public final Paint progressPaint;
    public final TextPaint textPaint;
    public final Paint thumbPaint;
    public ValueAnimator animator;
    public static final int POINT_RADIUS = ScreenUtil.dpToPx(4.0F);
    public List<String> points;
    public ProgressChangeListener progressListener;
    /**
     * Index of the nearest point, set on release or by setIndex; setProgress leaves it unchanged.
     */
    public int index;

    public PointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(Color.TRANSPARENT);

        trackPaint = new Paint();
        trackPaint.setStrokeWidth(ScreenUtil.dpToPx(2.0F));
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(UIConfig.COLOR_ICON);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(UIConfig.COLOR_SELECTED);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(ScreenUtil.dpToPx(4.0F));
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(UIConfig.COLOR_SELECTED);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtil.dpToPx(12.0F));
        textPaint.setColor(UIConfig.COLOR_ICON);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(Color.GRAY);
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(startX, y, endX, y, trackPaint);
        // Example: startX 30, endX 370 and progress 0.5 put the thumb at 30 + 340 × 0.5 = 200.
        thumbX = startX + (endX - startX) * progress;
        progressPaint.setColor(isEnabled() ? UIConfig.COLOR_SELECTED : Color.GRAY);
        canvas.drawLine(startX, y, thumbX, y, progressPaint);
        pointPaint.setColor(isEnabled() ? UIConfig.COLOR_SELECTED : Color.GRAY);
        // Labels need at least two entries, because the spacing divides by size − 1.
        if (points != null && points.size() > 1) {
            for (int i = 0; i < points.size(); ++i) {
                // Points sit evenly from startX to endX: with 5 labels, i = 2 lands at 30 + 340 ×
                // 2 / 4 = 200.
                float x = startX + (endX - startX) * i / (points.size() - 1f);
                canvas.drawCircle(x, y, POINT_RADIUS, pointPaint);
                // Each label is centred on its point by shifting left half its measured width,
                // with its baseline 6 dp above the bottom.
                canvas.drawText(points.get(i), x - textPaint.measureText(points.get(i)) / 2,
                        getHeight() - ScreenUtil.dpToPx(6.0F), textPaint);
            }
        }
        thumbPaint.setColor(isEnabled() ? UIConfig.COLOR_SELECTED : Color.GRAY);
        // An outer circle of height / 5 under a white one of height / 6.5 draws the thumb as a
        // coloured ring.
        canvas.drawCircle(thumbX, y, getHeight() / 5f, thumbPaint);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, y, getHeight() / 6.5f, thumbPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Insetting the track by half the height keeps the thumb circle inside the view: a 400 ×
        // 60 view gives startX 30, endX 370 and y 20.
        startX = (int) (getHeight() / 2f);
        endX = (int) (getWidth() - getHeight() / 2f);
        y = getHeight() / 3f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Keeps the parent from taking over the gesture once the slider has it.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float eventY = event.getY();
                float eventX = event.getX();
                // A press counts only within half the view height of the thumb horizontally;
                // returning false here drops the rest of the gesture.
                if (eventX < thumbX - getHeight() / 2f || eventX > thumbX + getHeight() / 2f) {
                    return false;
                }
            // ACTION_DOWN falls through without break, so an accepted press moves the thumb to the
            // touch point at once.
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                x = Math.max(Math.min(x, endX), startX);
                // x is clamped to the track first, so progress stays in 0..1; with the layout
                // above, x = 115 gives 85 / 340 = 0.25.
                progress = (x - startX) / (endX - startX);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With fewer than two labels there is nothing to snap to, so progress stays where
                // the finger left it.
                if (points.size() < 2) {
                    return true;
                }
                // smooth to index
                float divider = 1f / (points.size() - 1f);
                // Example with 5 labels: divider 0.25 and progress 0.3 give round(1.2) = 1, so the
                // thumb settles at 0.25.
                index = Math.round(progress / divider);
                float target = divider * index;
                // Cancelling a running snap keeps two animations from driving progress at once.
                if (animator != null) {
                    animator.cancel();
                }
                animator = ValueAnimator.ofFloat(progress, target);
                animator.setDuration(100);
                animator.addUpdateListener(new ProgressUpdateListener(this));
                animator.start();
                // The listener runs as the animation starts, so index already holds the snapped
                // value while progress is still moving.
                if (this.progressListener != null) {
                    this.progressListener.onProgressChanged();
                }
                return true;
        }
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    public void setIndex(int i) {
        // Needs setPointList first, since points is read here. Example: i = 3 of 5 labels gives
        // progress 0.75; no redraw is requested.
        if (points.size() > 1 && i <= points.size() - 1) {
            index = i;
            progress = (i) / (points.size() - 1f);
        }
    }

    public void setPointList(List<String> points) {
        this.points = points;
        this.invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.invalidate();
    }

    public void setProgressChangeListener(ProgressChangeListener progressChangeListener) {
        this.progressListener = progressChangeListener;
    }
}
