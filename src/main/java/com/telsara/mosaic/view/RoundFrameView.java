/*
 * Frame layout that, while selected, draws a rounded-rectangle outline. Its colour, stroke width
 * and corner radius come from the RoundFrameView XML attributes. The paint is configured once in
 * the constructor, so later changes to the public fields do not reach it. onLayout builds the
 * outline rectangle before onDraw uses it.
 */
package com.telsara.mosaic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util.ScreenUtil;

import com.telsara.mosaic.R;

public class RoundFrameView extends FrameLayout {

    public int strokeColor;
    public float strokeWidth;
    public float cornerRadius;
    public final Paint paint;
    public static final int DEFAULT_STROKE_WIDTH = ScreenUtil.dpToPx(2);
    public RectF bounds;

    public RoundFrameView(Context context,
        AttributeSet attrs) {
        super(context, attrs);
        // A background drawable, even a transparent one, lets this ViewGroup's onDraw run.
        setBackgroundColor(Color.TRANSPARENT);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundFrameView);
            // Without attrs all three stay 0.
            strokeColor = typedArray.getColor(R.styleable.RoundFrameView_rfv_stroke_color,Color.TRANSPARENT);
            // Falls back to DEFAULT_STROKE_WIDTH (2dp) when the attribute is absent; the colour
            // defaults to transparent and the radius to 0.
            strokeWidth = typedArray.getDimension(R.styleable.RoundFrameView_rfv_stroke_width,
                DEFAULT_STROKE_WIDTH);
            cornerRadius = typedArray.getDimension(R.styleable.RoundFrameView_rfv_corner_radius,0f);
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(strokeWidth);


    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isSelected()) {
            // onDraw runs before the children are drawn, so the outline lies beneath any child
            // views.
            canvas.drawRoundRect(bounds,cornerRadius,cornerRadius,paint);
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Rebuilt whenever the layout changes, so it follows the view's size. Insetting by half the
        // stroke keeps the centered stroke inside the view.
        if (bounds == null || changed) {
            // For a 100 by 60 view with a stroke of 4, the rectangle is (2, 2, 98, 58).
            bounds = new RectF(strokeWidth/2, strokeWidth/2,
                getWidth() - strokeWidth/2, getHeight() - strokeWidth/2);
        }
    }
}
