/*
 * Holds four vertices of four floats each, all zero at construction, copied into a native-order
 * direct buffer that draw reads as a triangle strip.
 */
package app.gl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexPositionBuffer extends GlBuffer {
  public final float[] positions = new float[4 * 4]; //4 components * 4
  public final FloatBuffer buffer;

  public VertexPositionBuffer() {
    super(4);
    // 16 floats x 4 bytes = 64 bytes.
    buffer = ByteBuffer.allocateDirect(positions.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    buffer.put(positions);
    ((Buffer) buffer).position(0);
  }
}
