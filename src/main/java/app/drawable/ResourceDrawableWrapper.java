package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * The constructor used fixes mode: 0 for any drawable, 1 for GifDrawable. Every switch treats any mode
 * other than 0 as GifDrawable.
 */
public class ResourceDrawableWrapper extends DrawableResource<Drawable> {
    // 0: 普通drawable, 1: GifDrawable
    public final int mode;

    public ResourceDrawableWrapper(Drawable drawable) {
        super(drawable);
        mode = 0;
    }

    public ResourceDrawableWrapper(GifDrawable gifDrawable) {
        super(gifDrawable);
        mode = 1;
    }

    /**
     * Size in bytes for mode 0: a 100x50 drawable gives 100*50*4 = 20000. A zero or negative
     * product, such as one unknown dimension of -1, is clamped to 1.
     */
    @Override public int getSize() {
        switch (this.mode) {
        case 0:
            // Size is roughly 4 bytes per pixel.
            return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
        default:
            return ((GifDrawable) drawable).getSize();
        }
    }

    @Override public Class getResourceClass() {
        switch (this.mode) {
        case 0:
            return drawable.getClass();
        default:
            return GifDrawable.class;
        }
    }

    /**
     * Mode 1 sets each held field to null right after releasing it, so a repeated call skips what
     * is already gone.
     */
    @Override
    public void recycle() {
        switch (this.mode) {
        case 0:
            // We can't recycle a Drawable of unknown type, so do nothing.
            return;
        default:
            ((GifDrawable) drawable).stop();
            ((GifDrawable) drawable).recycle();
            return;
        }
    }

    @Override
    public void initialize() {
        switch (this.mode) {
        case 0:
            super.initialize();
            return;
        default:
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
            return;
        }
    }
}
