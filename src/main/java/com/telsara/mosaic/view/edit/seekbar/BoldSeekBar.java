/*
 * Bold horizontal slider with a round-capped track at three quarters of the height, a filled
 * segment in the selected colour, a thumb, and the percentage centred above the thumb. onLayout
 * fixes the track ends, onDraw places the thumb from progress, and onTouchEvent turns drags on the
 * thumb into progress reported to the ProgressListener. While disabled, it ignores touches and
 * draws a grey thumb at the left end labelled 0. defaultProgress sets the segment anchor, the zero
 * of the label and the snap point.
 */
package com.telsara.mosaic.view.edit.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.util.ScreenUtil;

import com.telsara.mosaic.config.UIConfig;

public class BoldSeekBar extends FrameLayout {

    public Paint trackPaint;
    public Paint progressPaint;
    public Paint thumbPaint;
    public Paint textPaint;


    // 相对坐标  0-1
    public float progress;
    public int leftX;
    public int rightX;
    // 在x轴的实际坐标
    public float thumbX;
    // 中轴y坐标
    public float barY;

    /**
     * With -1, drags never snap, since progress stays within 0 to 1, and the label reads 50 at
     * progress 0.
     */
    public float defaultProgress = -1f;

    public static final int TEXT_SIZE = ScreenUtil.dpToPx(14);


    public ProgressListener listener;

    public BoldSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background drawable lets this ViewGroup's onDraw run.
        setBackgroundColor(Color.TRANSPARENT);

        if (trackPaint == null) {
            trackPaint = new Paint();
            trackPaint.setStyle(Style.FILL_AND_STROKE);
            trackPaint.setStrokeCap(Cap.ROUND);
            trackPaint.setColor(0xFF999999);
            trackPaint.setAntiAlias(true);
        }

        if (progressPaint == null) {
            progressPaint = new Paint();
            progressPaint.setStyle(Style.FILL_AND_STROKE);
            progressPaint.setColor(UIConfig.COLOR_SELECTED);
        }

        if (thumbPaint == null) {
            thumbPaint = new Paint();
            thumbPaint.setStyle(Style.FILL_AND_STROKE);
            thumbPaint.setColor(Color.WHITE);
            thumbPaint.setAntiAlias(true);
        }

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setStyle(Style.FILL);
            textPaint.setColor(UIConfig.COLOR_ICON);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(TEXT_SIZE);
        }

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isEnabled()) {
            // The disabled look ignores progress; the stored value is kept for when the bar is
            // enabled again.
            thumbX = leftX;
            if (trackPaint != null) {
                // y轴中线
                barY = getHeight() / 4f * 3;
                // 原progress条
                canvas.drawLine(leftX, barY, rightX, barY, trackPaint);

            }


            if (thumbPaint != null) {
                // Both branches share the thumb paint, so each one sets its colour before drawing.
                thumbPaint.setColor(Color.DKGRAY);
                canvas.drawCircle(thumbX, barY, getHeight() / 5f, thumbPaint);
            }

            if (textPaint != null) {
                String text = String.valueOf(0);
                canvas.drawText(text, thumbX - textPaint.measureText(text) / 2,
                    TEXT_SIZE, textPaint);
            }
        } else {


            canvas.save();

            // For width 400 and height 48: leftX is 24 and rightX is 376, and progress 0.25 puts
            // the thumb at 112.
            thumbX = leftX + (rightX - leftX) * progress;
            if (trackPaint != null) {
                // y轴中线
                barY = getHeight() / 4f * 3;
                // 原progress条
                canvas.drawLine(leftX, barY, rightX, barY, trackPaint);

                if (progressPaint != null) {
                    // 当前progress条 0起始固定
                    if (defaultProgress == 0) {
                        canvas.drawLine(leftX, barY, thumbX, barY, progressPaint);
                    } else {
                        canvas.drawLine(progress > 0.5 ? getWidth() / 2f : thumbX, barY
                            , progress > 0.5 ? thumbX : getWidth() / 2f, barY, progressPaint);
                    }
                }
            }


            if (thumbPaint != null) {
                thumbPaint.setColor(UIConfig.COLOR_SELECTED);
                canvas.drawCircle(thumbX, barY, getHeight() / 5f, thumbPaint);
            }
            if (textPaint != null) {
                // The label is relative to the default. With default 0.5, progress 0 reads -100,
                // 0.5 reads 0 and 1 reads 100; the int cast truncates toward zero.
                String text = String.valueOf((int) ((progress - defaultProgress) * 100 / (1 - defaultProgress)));
                // Centred horizontally on the thumb, with its baseline at TEXT_SIZE.
                canvas.drawText(text, thumbX - textPaint.measureText(text) / 2,
                    TEXT_SIZE, textPaint);
            }


            canvas.restore();
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) {
            return false;
        }

        // Keeps a scrolling parent from intercepting the drag.
        getParent().requestDisallowInterceptTouchEvent(true);


        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float y = event.getY();
                float x = event.getX();

                // Only a press in the lower half, within half the height of the thumb, starts a
                // drag. Returning false drops the rest of the gesture.
                if (y < getHeight() / 2f ||
                    x < thumbX - getHeight() / 2f ||
                    x > thumbX + getHeight() / 2f
                ) {
                    return false;
                }
            }
            // An accepted ACTION_DOWN falls through to here, so the press itself moves the thumb
            // to the finger.
            case MotionEvent.ACTION_MOVE: {

                // Clamped to the track ends, so progress stays within 0 to 1.
                float x = Math.max(Math.min(event.getX(), rightX), leftX);


                progress = (x - leftX) / (rightX - leftX);


                //吸附
                if (Math.abs(progress - defaultProgress) < 0.02f) {
                    progress = defaultProgress;
                }
                if (listener != null) {
                    listener.onProgressChanged(progress);
                }
                invalidate();
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                //按下道具不释放松手后才应用效果，此处处理
                if (listener != null) {
                    listener.onProgressChanged(progress);
                    // The final value is reported first as a change, then as the stop.
                    listener.onProgressStopped(progress);
                }
            }

        }


        return true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Bar width is an eighth of the height, so 48 pixels high gives 6. The half-height margins
        // at each end leave room for the thumb.
        setBarWidth((bottom - top) / 8f);
        leftX = (int) (getHeight() / 2f);
        rightX = (int) (getWidth() - getHeight() / 2f);

        invalidate();
    }

    /**
     * bar粗细
     */
    public void setBarWidth(float width) {
        if (trackPaint != null) {
            trackPaint.setStrokeWidth(width);
        }
        if (progressPaint != null) {
            progressPaint.setStrokeWidth(width);
        }
    }

    public void setDefaultProgress(float value) {
        defaultProgress = value;
        if (progressPaint == null) {
            return;
        }

        // Round anti-aliased caps for the left-anchored segment; square caps without anti-aliasing
        // when the segment starts at the centre.
        if (value == 0) {
            progressPaint.setAntiAlias(true);
            progressPaint.setStrokeCap(Cap.ROUND);
        } else {
            progressPaint.setAntiAlias(false);
            progressPaint.setStrokeCap(Cap.SQUARE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A redraw is needed because onDraw chooses its look from isEnabled.
        invalidate();
    }

    public void setProgressChangeListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        // Clamped to 0 to 1, not snapped, and no listener call.
        progress = Math.min(Math.max(value, 0), 1);
        invalidate();
    }

    public void setProgressColor(int color) {
        if (progressPaint != null) {
            // There is no invalidate here, so the colour shows from the next draw.
            progressPaint.setColor(color);
        }
    }


    public interface ProgressListener {

        void onProgressChanged(float progress);

        void onProgressStopped(float progress);

    }
}
