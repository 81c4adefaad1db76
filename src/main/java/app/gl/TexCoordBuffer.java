/*
 * Holds four two-float texture coordinates, all zero at construction, copied into a native-order
 * direct buffer rewound to its start for GL.
 */
package app.gl;

import android.graphics.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TexCoordBuffer extends GlBuffer {
  public final float[] coords = new float[4 * 2]; //x,y * 4
  public final FloatBuffer buffer;

  public TexCoordBuffer() {
    super(4);
    // 8 floats x 4 bytes = 32 bytes.
    buffer = ByteBuffer.allocateDirect(coords.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    buffer.put(coords);
    ((Buffer) buffer).position(0);
    new Matrix();
  }
}
