/*
 * Draws a vertical line centred in the view, from 35% to 65% of its height.
 */
package playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A short centred tick between two time labels of the strip. */
public class TickView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TickView(Context context) {
        super(context);
        paint.setColor(0xff2f4b63);
        // 2 dp in pixels, e.g. 6 px at density 3.
        paint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        // For a view 40 px tall the line runs from y 14 to y 26.
        canvas.drawLine(x, getHeight() * 0.35f, x, getHeight() * 0.65f, paint);
    }
}
