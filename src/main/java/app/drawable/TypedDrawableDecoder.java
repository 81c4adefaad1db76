/*
 * Glide decoder whose kind picks the source type: kind 0 wraps a Drawable in
 * ResourceDrawableWrapper, and any other kind wraps a File in FileResource.
 */
package app.drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import android.graphics.drawable.Drawable;


import java.io.File;

public class TypedDrawableDecoder implements ResourceDecoder {
    public final int kind;

    public TypedDrawableDecoder(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handles(Object source, Options options) {
        // Every source is accepted; only a source of the wrong type fails, on the cast.
        if (kind == 0) {

            Drawable drawable = (Drawable) source;
            return true;
        } else {

            File file = (File) source;
            return true;
        }
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        if (kind == 0) {


            Drawable drawable = (Drawable) source;
            // A null drawable yields a null resource.
            return drawable != null ? new ResourceDrawableWrapper(drawable) : null;
        } else {


            File file = (File) source;
            return new FileResource(file);
        }
    }
}
