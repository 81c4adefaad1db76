package filter;

import app.gl.GlFilter;
import app.gl.VertexPositionBuffer;

/** An app.gl filter with its vertex positions. */
public class BaseFilter extends GlFilter {
    public VertexPositionBuffer positionBuffer = new VertexPositionBuffer();

    public BaseFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
