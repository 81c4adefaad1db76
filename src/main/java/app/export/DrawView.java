package app.export;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import app.util.ScreenUtil;

/**
 * The custom mosaic's drawing view, laid over the picture at the frame's size. Strokes go into a
 * bitmap of the view's size (made by DispatchRunnable kind 1 after layout): the brush paints it
 * opaque, the eraser clears it. When a stroke ends the bitmap goes to the callback, which makes it
 * the mosaic's mask. The view shows the bitmap half transparent so the picture stays visible.
 */
public class DrawView extends View {

    public static final int DEFAULT_SIZE = 512;

    public Bitmap bitmap;
    public Canvas canvas;

    /** Called when a stroke ends, with a copy of what is drawn so far. */
    public interface DrawCallback {
        void onDrawn(Bitmap mask);
    }

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint showPaint = new Paint();
    private DrawCallback drawCallback;
    private float lastX, lastY;

    public DrawView(Context context) {
        super(context);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        setStrokeWidth(0.5f);
        showPaint.setAlpha(0x66);
    }

    /** 0 brush, 1 eraser. */
    public void setDrawMode(int mode) {
        strokePaint.setXfermode(mode == 1 ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    /** progress 0..1 gives a stroke 4 dp to 44 dp wide. */
    public void setStrokeWidth(float progress) {
        strokePaint.setStrokeWidth(ScreenUtil.dpToPx(4) + progress * ScreenUtil.dpToPx(40));
    }

    public void setDrawCallback(DrawCallback drawCallback) {
        this.drawCallback = drawCallback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) post(new DispatchRunnable(this));
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (bitmap != null) c.drawBitmap(bitmap, 0, 0, showPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canvas == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                canvas.drawPoint(x, y, strokePaint);
                break;
            case MotionEvent.ACTION_MOVE:
                canvas.drawLine(lastX, lastY, x, y, strokePaint);
                break;
            case MotionEvent.ACTION_UP:
                canvas.drawLine(lastX, lastY, x, y, strokePaint);
                if (drawCallback != null) drawCallback.onDrawn(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
