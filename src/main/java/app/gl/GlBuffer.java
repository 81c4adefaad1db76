/*
 * Base for GL vertex data buffers, fixing their vertex count at construction.
 */
package app.gl;

public abstract class GlBuffer {
  public final int vertexCount;

  public GlBuffer(int vertexCount) {
    this.vertexCount = vertexCount;
  }
}
