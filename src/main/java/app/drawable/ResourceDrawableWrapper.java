package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * The constructor used fixes mode: 0 for any drawable, 1 for n1.c_2. Every switch treats any mode
 * other than 0 as n1.c_2.
 */
public class ResourceDrawableWrapper extends DrawableResource<Drawable> {
    // 0: 普通drawable, 1: n1.c_2
    public final int mode;

    public ResourceDrawableWrapper(Drawable drawable) {
        super(drawable);
        mode = 0;
    }

    public ResourceDrawableWrapper(n1.c_2 gifDrawable) {
        super(gifDrawable);
        mode = 1;
    }

    /**
     * Size in bytes for mode 0: a 100x50 drawable gives 100*50*4 = 20000. A zero or negative
     * product, such as one unknown dimension of -1, is clamped to 1.
     */
    @Override public int a() {
        switch (this.mode) {
        case 0:
            // Size is roughly 4 bytes per pixel.
            return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
        default:
            n1.e_2 loader = ((n1.c_2) drawable).d.a;
            return loader.a.f() + loader.o;
        }
    }

    @Override public Class b() {
        switch (this.mode) {
        case 0:
            return drawable.getClass();
        default:
            return n1.c_2.class;
        }
    }

    /**
     * Mode 1 sets each held field to null right after releasing it, so a repeated call skips what
     * is already gone.
     */
    @Override
    public void c() {
        switch (this.mode) {
        case 0:
            // We can't recycle a Drawable of unknown type, so do nothing.
            return;
        default:
            ((n1.c_2) drawable).stop();
            n1.c_2 gif = (n1.c_2) drawable;
            gif.g = true;
            n1.e_2 loader = gif.d.a;
            loader.c.clear();
            Bitmap frame = loader.l;
            if (frame != null) {
                loader.e.e(frame);
                loader.l = null;
            }
            loader.f = false;
            n1.e_2.a_2 current = loader.i;
            if (current != null) {
                loader.d.i(current);
                loader.i = null;
            }
            n1.e_2.a_2 next = loader.k;
            if (next != null) {
                loader.d.i(next);
                loader.k = null;
            }
            n1.e_2.a_2 pending = loader.n;
            if (pending != null) {
                loader.d.i(pending);
                loader.n = null;
            }
            loader.a.clear();
            loader.j = true;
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
            ((n1.c_2) drawable).b().prepareToDraw();
            return;
        }
    }
}
