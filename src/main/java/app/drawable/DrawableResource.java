package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import c1.r_2;
import c1.v_2;

import java.util.Objects;

/**
 * The drawable is never null. get() returns a fresh copy when the drawable has a constant state,
 * otherwise the same instance.
 */
public abstract class DrawableResource<T extends Drawable> implements v_2, r_2 {
    public final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = Objects.requireNonNull(drawable, "Argument must not be null");
    }


    @Override public Object get() {
        // 有共享状态时返回新的drawable实例
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        } else {
            return constantState.newDrawable();
        }
    }

    @Override
    public void initialize() {
        // Only bitmap-backed types have a bitmap to prepare; other drawables are left as they are.
        if (drawable instanceof BitmapDrawable
        ) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof n1.c_2
        ) {
            ((n1.c_2) drawable).b().prepareToDraw();
        }
    }
}
