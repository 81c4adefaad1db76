package app.export2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The custom mosaic's drawing view: what DispatchRunnable (type 1 gives it its view-sized bitmap and
 * canvas) and the face mosaic menu use of it.
 */
public class DrawView extends View {

    public static final int DEFAULT_SIZE = 0;

    public Bitmap bitmap;
    public Canvas canvas;
    /** 0 brush, 1 eraser. */
    public int drawMode;
    /** The stroke width bar's progress, 0 to 1. */
    public float strokeWidth;
    public DrawCallback drawCallback;

    public DrawView(Context context) {
        super(context);
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setDrawCallback(DrawCallback drawCallback) {
        this.drawCallback = drawCallback;
    }

    /** Told of the drawing; the face mosaic menu's FaceMosaicDrawCallback. */
    public interface DrawCallback {
    }
}
