/*
 * Draws an external OES texture through the oes_format shader. Unlike the other filters it has its
 * own draw method. That method builds the program on first call, sets the vertex attributes and
 * both matrices, draws a four-vertex strip, then unbinds everything.
 */
package com.telsara.mosaic.egl.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.filter.GlFilter;

import app.util.FileUtil;
import app.util.GlUtil;

public class OESFormatFilter extends GlFilter {

    public OESFormatFilter() {
        super(FileUtil.readAssetText("shader/oes_format_fs.glsl"));
    }


    @Override
    public void initSamplerLocations() {
        textureLocations = new int[1];
        textureLocations[0] = GLES20.glGetUniformLocation(program, "inputImageTexture");
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    // Renders an external (OES) texture, building the program on first use.
    public void draw(int texture) {
        // A program id of zero means the program is not built yet; the location lookups need the
        // new program, so they run only after createProgram and only once for each program.
        if (program == 0) {
            program = GlUtil.createProgram(vertexShaderSource, fragmentShaderSource);
            initLocations();
            initSamplerLocations();
        }
        GLES20.glUseProgram(program);
        // Each vertex takes two tightly packed floats (stride 0) from the filter's position buffer
        // and its texture-coordinate buffer.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, vertexMatrix, 0);
        GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, textureMatrix, 0);
        // An external texture must be bound to GL_TEXTURE_EXTERNAL_OES, not GL_TEXTURE_2D; unit 0
        // matches the sampler value set two lines below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(textureLocations[0], 0);
        // Four vertices drawn as a triangle strip form two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the arrays and unbinding the texture and program leaves GL state clear for
        // whatever draws next.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
    }
}
