/*
 * Compresses a bitmap resource to JPEG at quality 100 in memory, then recycles the input and
 * returns the bytes in a new resource.
 */
package app.transcode;

import android.graphics.Bitmap;

import app.buffer.BytesResource;
import com.bumptech.glide.load.engine.Resource;
import core.Options;

import java.io.ByteArrayOutputStream;

public class BitmapJpegTranscoder implements Transcoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = toTranscode.get();
        bitmap.compress(format, quality, os);
        // Recycled only after compress has finished reading the bitmap.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
