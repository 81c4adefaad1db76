/*
 * Wraps a non-null drawable as a Glide resource. get hands each caller a fresh copy from the
 * drawable's constant state when one exists, and otherwise the wrapped instance itself. initialize
 * prepares the bitmap, or a GIF's first frame, for drawing; subclasses supply size, class and
 * recycling.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.Objects;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = Objects.requireNonNull(drawable, "Argument must not be null");
    }


    @Override public Object get() {
        // 有共享状态时返回新的drawable实例
        Drawable.ConstantState constantState = drawable.getConstantState();
        // Without a constant state nothing can be cloned, so every caller shares this one instance
        // and its mutable bounds and alpha.
        if (constantState == null) {
            return drawable;
        } else {
            return constantState.newDrawable();
        }
    }

    @Override
    public void initialize() {
        if (drawable instanceof BitmapDrawable
        ) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable
        ) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
