package app.gl;

public abstract class GlBuffer {
  /**
   * Both subclasses pass 4; GlFilter.draw uses this as the vertex count for glDrawArrays.
   */
  public final int componentCount;

  public GlBuffer(int componentCount) {
    this.componentCount = componentCount;
  }
}
