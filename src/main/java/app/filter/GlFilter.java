/*
 * Draws one textured quad with OpenGL ES 2.0. The constructor stores the shader sources and the
 * quad and texture-coordinate buffers. The first draw call compiles the program and looks up the
 * attribute, matrix and sampler locations, then binds them and draws a four-vertex triangle strip.
 * Subclasses can pass their own fragment shader, override initSamplerLocations to add samplers,
 * and set extra uniforms from onPreDraw through setFloat and setFloatVec2. destroy deletes the
 * program and resets it to zero, so the next draw builds it again.
 */
package app.filter;

import android.opengl.GLES20;
import android.util.Log;

import math.MathUtil;
import app.util.GlUtil;

import java.nio.FloatBuffer;

public class GlFilter {

    private static final String DEFAULT_VERTEX_SHADER = "" +
            "attribute vec4 vertexCoordinate;\n" +
            "attribute vec2 textureCoordinate;\n" +
            "\n" +
            "uniform mat4 textureMatrix;\n" +
            "uniform mat4 vertexMatrix;\n" +
            "\n" +
            "varying vec2 st;\n" +
            "\n" +
            "void main() {\n" +
            "    st = (textureMatrix * vec4(textureCoordinate, 0.0, 1.0)).xy;\n" +
            "    gl_Position = vertexMatrix * vertexCoordinate;\n" +
            "}";

    private static final String DEFAULT_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "\n" +
            "varying vec2 st;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, st);\n" +
            "}\n";

    public String vertexShaderSource;
    public String fragmentShaderSource;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;
    /**
     * Zero means no program has been built yet, and draw uses this to decide when to compile.
     */
    public int program = 0;

    // vertex
    public int positionLocation;
    // texture
    public int textureCoordLocation;
    public int[] textureLocations; // sampler2D
    public int textureMatrixLocation;
    public int vertexMatrixLocation;
    public float[] textureMatrix;
    public float[] vertexMatrix;

    public GlFilter() {
        this(DEFAULT_FRAGMENT_SHADER);
    }

    public GlFilter(String fragmentShader) {
        vertexShaderSource = DEFAULT_VERTEX_SHADER;
        fragmentShaderSource = fragmentShader;
        vertexBuffer = GlUtil.createFloatBuffer(GlUtil.unitQuadCoords); // 顶点坐标Buffer
        textureBuffer = GlUtil.createFloatBuffer(GlUtil.unitTexCoords); // 纹理坐标Buffer
    }

    /**
     * Needs a current GL context on the calling thread, because the program is created here on
     * first use. Each texture i is bound to unit i, and unit index i is written to sampler
     * location i.
     */
    public void draw(int[] textures) {
        if (0 == program) {
            program = GlUtil.createProgram(vertexShaderSource, fragmentShaderSource);
            initLocations();
            initSamplerLocations();
        }
        GLES20.glUseProgram(program);
        // Attributes
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        // Uniforms
        GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, vertexMatrix, 0);
        GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, textureMatrix, 0);
        // Textures
        onPreDraw();
        if (textureLocations != null) {
            for (int i = 0; i < textures.length; i++) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                GLES20.glUniform1i(textureLocations[i], i);
            }
        }
        // Draw
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Clear
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * @see #draw(int[])
     */
    public void onPreDraw() {

    }

    public void initLocations() {
        positionLocation = GLES20.glGetAttribLocation(program, "vertexCoordinate");
        textureCoordLocation = GLES20.glGetAttribLocation(program, "textureCoordinate");
        textureMatrixLocation = GLES20.glGetUniformLocation(program, "textureMatrix");
        vertexMatrixLocation = GLES20.glGetUniformLocation(program, "vertexMatrix");
        // Matrices set through the setters before the first draw are kept, and only missing ones
        // fall back to GlUtil.identityMatrix.
        if (textureMatrix == null) {
            textureMatrix = GlUtil.identityMatrix;
        }
        if (vertexMatrix == null) {
            vertexMatrix = GlUtil.identityMatrix;
        }
    }

    /**
     * Override to look up more sampler locations; entry i here pairs with textures[i] in draw.
     */
    public void initSamplerLocations() {
        textureLocations = new int[1];
        textureLocations[0] = GLES20.glGetUniformLocation(program, "inputImageTexture");
    }

    public void destroy() {
        if (0 != program) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    public void setFloat(String key, float val) {
        // glUniform writes to the program currently in use, so call this between glUseProgram and
        // the draw, usually from onPreDraw. A negative location means the uniform is absent or was
        // removed by the shader compiler, and the value is dropped with a log line.
        int loc = GLES20.glGetUniformLocation(program, key);
        if (loc < 0) {
            Log.e("BaseFilter", "setFloat: can't find loc: " + key + " " + this.toString());
            return;
        }
        GLES20.glUniform1f(loc, val);
    }

    public void setFloatVec2(String key, float v0, float v1) {
        int loc = GLES20.glGetUniformLocation(program, key);
        if (loc < 0) {
            Log.e("BaseFilter", "setFloat2: can't find loc: " + key + " " + this.toString());
            return;
        }
        GLES20.glUniform2f(loc, v0, v1);
    }

    public void setTextureMatrix(float[] matrix) {
        // Only matrices of sixteen floats (4x4) are accepted; any other length keeps the current
        // matrix and logs an error.
        if (matrix.length == 16) {
            textureMatrix = matrix;
            return;
        }
        Log.e("BaseFilter", "setTextureMatrix: length error");
    }
    public void setVertexMatrix(float[] matrix) {
        if (matrix.length == 16) {
            vertexMatrix = matrix;
            return;
        }
        Log.e("BaseFilter", "setVertexMatrix: length error");
    }
    public void setVertexCoordinates(float[] VertexCoordinates) {
        // Replaces the quad positions, given as x,y pairs, while draw still reads four vertices.
        vertexBuffer = GlUtil.createFloatBuffer(VertexCoordinates);
    }

    public float mix(float t, float start, float end) {
        return MathUtil.lerp(end, start, t, start);
    }

}
