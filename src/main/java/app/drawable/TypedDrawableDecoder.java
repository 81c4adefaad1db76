package app.drawable;

import core.e_2;
import core.f_2;

import android.graphics.drawable.Drawable;

import c1.v_2;

import java.io.File;

/**
 * kind 0 treats the source as a Drawable, any other kind as a File. A source of the wrong type
 * fails with ClassCastException in both methods.
 */
public class TypedDrawableDecoder implements f_2 {
    public final int kind;

    public TypedDrawableDecoder(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean a(Object source, e_2 options) {
        if (kind == 0) {

            Drawable drawable = (Drawable) source;
            return true;
        } else {

            File file = (File) source;
            return true;
        }
    }

    @Override
    public v_2 b(Object source, int width, int height, e_2 options) {
        if (kind == 0) {


            Drawable drawable = (Drawable) source;
            // A null drawable gives a null resource, since the wrapper constructor rejects null.
            return drawable != null ? new ResourceDrawableWrapper(drawable) : null;
        } else {


            File file = (File) source;
            return new m1.a_2(file);
        }
    }
}
