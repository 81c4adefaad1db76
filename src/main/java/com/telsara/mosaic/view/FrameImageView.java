/*
 * Image view that outlines itself with an 8-pixel red stroke, drawn only while the view is in the
 * selected state.
 */
package com.telsara.mosaic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FrameImageView extends AppCompatImageView {

    public Paint borderPaint;

    public FrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);


        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(8f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // An inset of 4, half of the 8-pixel stroke, keeps the centred stroke entirely inside
            // the view's edges.
            canvas.drawRect(4, 4, getWidth() - 4, getHeight() - 4,borderPaint);
        }
    }
}
