/*
 * Draws an export progress bar across the vertical middle of this overlay. A track line spans the
 * full width, and a second line drawn on top of it covers the fraction given to setProgress. The
 * same overlay also takes the cancel click listener.
 */
package com.telsara.mosaic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.util.ScreenUtil;

import com.telsara.mosaic.config.UIConfig;

public class ExportProgressView extends FrameLayout {


    public float progress = 0f;
    public final Paint progressPaint;
    public final Paint trackPaint;

    public ExportProgressView(Context context) {
        this(context, null);
    }

    public ExportProgressView(Context context,
        AttributeSet attrs) {
        super(context, attrs);
        // Any background drawable, even a transparent one, clears the ViewGroup's skip-draw flag,
        // so onDraw below gets called.
        setBackgroundColor(Color.TRANSPARENT);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setStrokeWidth(ScreenUtil.dpToPx(4));
        progressPaint.setColor(UIConfig.COLOR_SELECTED);
        
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Style.STROKE);
        trackPaint.setStrokeWidth(ScreenUtil.dpToPx(4));
        trackPaint.setColor(UIConfig.COLOR_ICON);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(0,getHeight()/2f,getWidth(), getHeight()/2f, trackPaint);
        // Progress is not clamped here: with width 300 and progress 0.4, this line ends at x =
        // 120.
        canvas.drawLine(0,
            getHeight()/2f,getWidth()*progress, getHeight()/2f,progressPaint);

    }

    /** The whole overlay is the cancel target; it also keeps the editor's touches off while exporting. */
    public void setBtnCancelListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * Expects a fraction of the width from 0 to 1. Invalidating makes onDraw repaint both lines
     * with the new value.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
