/*
 * Acts in one of two roles chosen by the constructor and recorded in kind. With kind 0 it turns a
 * drawable into bytes, handing bitmap drawables, wrapped with bitmapPool, to bitmapTranscoder and
 * GIF drawables to gifTranscoder. With kind 1 the same Object fields instead hold a 4x4 identity
 * matrix, its direct FloatBuffer and a spare 16-float array; GlFilter.draw reads the buffer
 * through bitmapTranscoder, and toString prints the matrix.
 */
package app.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.Matrix;

import com.bumptech.glide.load.engine.Resource;
import core.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

public final class DrawableBytesTranscoder implements Transcoder<Drawable, byte[]> {
    // 0: drawable transcoder; 1: GL matrix, where bitmapPool holds the matrix,
    // bitmapTranscoder its FloatBuffer and gifTranscoder a spare float[16]
    public final int kind;
    public final Object gifTranscoder;
    public final Object bitmapPool;
    public final Object bitmapTranscoder;

    public DrawableBytesTranscoder() {
        kind = 1;
        gifTranscoder = new float[16];
        bitmapPool = new float[16];
        Matrix.setIdentityM((float[]) bitmapPool, 0);
        // 16 floats at 4 bytes each need 64 bytes; the identity is copied in and the buffer
        // rewound so GL reads from its first element.
        bitmapTranscoder = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) ((FloatBuffer) bitmapTranscoder).put((float[]) bitmapPool)).position(0);
    }

    public DrawableBytesTranscoder(
            BitmapPool bitmapPool,
            Transcoder bitmapTranscoder,
            Transcoder gifTranscoder
    ) {
        this.kind = 0;
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource<byte[]> transcode(
            Resource<Drawable> toTranscode,
            Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped in a new resource together with the pool before delegating;
            // the original drawable resource is passed on only for GIFs.
            return ((Transcoder) bitmapTranscoder).transcode(BitmapResource.obtain(
                    ((BitmapDrawable) drawable).getBitmap(),
                    (BitmapPool) bitmapPool
            ), options);
        } else if (drawable instanceof GifDrawable) {
            return ((Transcoder) gifTranscoder).transcode(toTranscode, options);
        }
        // We can't handle this, so fail to transcode it.
        return null;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                // E.g. the identity prints as GLMatrix{mat=[1.0, 0.0, 0.0, 0.0, 0.0, 1.0, ...]}.
                return new StringBuilder("GLMatrix{mat=").append(Arrays.toString((float[]) bitmapPool)).append('}')
                        .toString();
            default:
                return super.toString();
        }
    }
}
