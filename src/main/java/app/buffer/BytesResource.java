/*
 * Wraps a byte array as a Glide resource whose reported size is the array length. The array is
 * kept as given, and recycling frees nothing.
 */
package app.buffer;

import com.bumptech.glide.load.engine.Resource;

import java.util.Objects;

public class BytesResource implements Resource<byte[]> {

    public final byte[] bytes;

    public BytesResource(byte[] bytes) {
        this.bytes = Objects.requireNonNull(bytes, "Argument must not be null");
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public void recycle() {
        //Do nothing.
    }
}
