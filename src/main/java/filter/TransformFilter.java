package filter;

import app.gl.TexCoordBuffer;
import app.transcode.DrawableBytesTranscoder;

/** A BaseFilter with vertex and texture matrices (GL matrices), texture coordinates and opacity. */
public class TransformFilter extends BaseFilter {
    public DrawableBytesTranscoder vertexMatrix = new DrawableBytesTranscoder();
    public DrawableBytesTranscoder textureMatrix = new DrawableBytesTranscoder();
    public TexCoordBuffer texCoords = new TexCoordBuffer();
    public float opacity = 1f;

    public TransformFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
