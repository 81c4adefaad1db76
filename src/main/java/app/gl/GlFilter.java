/*
 * Issues one textured OpenGL ES 2.0 draw with the program handle in program. draw casts this to
 * BaseFilter and TransformFilter, uploads both matrices, the texture coordinates and the opacity,
 * antiAliasingEnabled and texSize uniforms, optionally clears, sets the viewport, then draws the
 * position buffer as a triangle strip. Attribute and uniform locations are cached by name, and
 * texture units by sampler location, in fields kept across draws. While program is zero every
 * lookup returns -1 and empties its cache, so program must be set before draw or bindTexture can
 * do anything.
 */
package app.gl;

import android.opengl.GLES20;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;

import app.util.GlUtil;
import filter.BaseFilter;
import filter.TransformFilter;
import geometry.ViewRect;
import app.surface.DrawState;
import texture.GlTexture;
import texture.TextureSource;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public abstract class GlFilter {
  public final String name = getClass().getSimpleName();
  public int program = 0;

  /**
   * Maps uniform name to location; a stored -1 reads back as the miss value, so a uniform that is
   * not found is queried from GL again on every call.
   */
  public final Bundle uniformLocs = new Bundle();
  /**
   * Maps sampler uniform location to a GL_TEXTUREn constant; the values stay distinct, so each
   * sampler keeps its own unit.
   */
  public final SparseIntArray texUnits = new SparseIntArray();
  public final Bundle attribLocs = new Bundle();
  public final ViewRect viewport = new ViewRect();

  public boolean clearEnabled = true;
  public String vertexShader;
  public String fragmentShader;

  public GlFilter(String vertexShader, String fragmentShader) {
    this.vertexShader = vertexShader;
    this.fragmentShader = fragmentShader;
  }

  public void draw(DrawState drawState) {
    BaseFilter baseFilter = (BaseFilter) this;
    TransformFilter filter = (TransformFilter) baseFilter;

    // The matrices keep their float buffers in the bitmapTranscoder field
    ((Buffer) filter.vertexMatrix.bitmapTranscoder).position(0);
    // Sent as one 4x4 matrix without transposing, read from the buffer rewound to position 0 just
    // above, since GL reads from the buffer's current position.
    if (filter.getUniformLocation("uVertexMatrix") != -1) {
      FloatBuffer vertexMatrix = (FloatBuffer) filter.vertexMatrix.bitmapTranscoder;
      int vertexMatrixLoc = filter.getUniformLocation("uVertexMatrix");
      if (vertexMatrixLoc != -1) {
        GLES20.glUniformMatrix4fv(vertexMatrixLoc, 1, false, vertexMatrix);
      }
    }
    ((Buffer) filter.textureMatrix.bitmapTranscoder).position(0);
    if (filter.getUniformLocation("uTextureMatrix") != -1) {
      FloatBuffer textureMatrix = (FloatBuffer) filter.textureMatrix.bitmapTranscoder;
      int textureMatrixLoc = filter.getUniformLocation("uTextureMatrix");
      if (textureMatrixLoc != -1) {
        GLES20.glUniformMatrix4fv(textureMatrixLoc, 1, false, textureMatrix);
      }
    }

    // Two floats per vertex, tightly packed (stride 0), read from the start of the buffer.
    int texCoordLoc = filter.getAttribLocation("inputTextureCoordinate");
    if (texCoordLoc != -1) {
      GLES20.glEnableVertexAttribArray(texCoordLoc);
      TexCoordBuffer texCoords = filter.texCoords;
      ((Buffer) texCoords.buffer).position(0);
      GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, texCoords.buffer);
    }

    float opacity = filter.opacity;
    int opacityLoc = filter.getUniformLocation("opacity");
    if (opacityLoc != -1) {
      GLES20.glUniform1f(opacityLoc, opacity);
    }
    int antiAliasingLoc = filter.getUniformLocation("antiAliasingEnabled");
    if (antiAliasingLoc != -1) {
      GLES20.glUniform1i(antiAliasingLoc, 0);
    }
    // texSize is the viewport size in pixels, e.g. a 1080x1920 viewport sends (1080.0, 1920.0).
    ViewRect texSize = filter.viewport;
    float width = texSize.width;
    float height = texSize.height;
    int texSizeLoc = filter.getUniformLocation("texSize");
    if (texSizeLoc != -1) {
      GLES20.glUniform2f(texSizeLoc, width, height);
    }

    if (baseFilter.clearEnabled) {
      // 0 / 255 is 0.0, so the clear color is transparent black; GlUtil.tmpFloats serves only as
      // scratch space here.
      final float[] clearColor = GlUtil.tmpFloats;
      float component = 0 / 255.0F;
      clearColor[0] = component;
      clearColor[1] = component;
      clearColor[2] = component;
      clearColor[3] = component;
      GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
    final ViewRect viewRect = baseFilter.viewport;
    // Set after the clear, which ignores the viewport and covers the whole framebuffer.
    GLES20.glViewport(viewRect.x, viewRect.y, viewRect.width, viewRect.height);

    int positionLoc = baseFilter.getAttribLocation("position");
    VertexPositionBuffer positions = baseFilter.positionBuffer;
    if (positionLoc == -1) {
      Log.e("VPoints2D", "drawTriangleStrip: attrib loc not existed!");
    } else {
      GLES20.glEnableVertexAttribArray(positionLoc);
      ((Buffer) positions.buffer).position(0);
      // Four floats per vertex; with VertexPositionBuffer's vertexCount of 4 the strip forms two
      // triangles, one quad.
      GLES20.glVertexAttribPointer(positionLoc, 4, GLES20.GL_FLOAT, false, 0, positions.buffer);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, positions.vertexCount);
      GLES20.glDisableVertexAttribArray(positionLoc);
    }

    // Disabled after drawing so the array does not stay enabled for later draws; this runs even
    // when the position attribute was missing.
    int texCoordDisableLoc = filter.getAttribLocation("inputTextureCoordinate");
    if (texCoordDisableLoc != -1) {
      GLES20.glDisableVertexAttribArray(texCoordDisableLoc);
    }
  }

  /**
   * Returns the cached location or asks GL and caches the answer; -1 means not initialized or no
   * such attribute, and callers skip their GL call on -1.
   */
  public final int getAttribLocation(final String paramName) {
    int paramLoc;
    if (!isInitialized()) {
      Log.e(name, "getAttribLoc: not initialzed");
      attribLocs.clear();
      paramLoc = -1;
    } else {
      paramLoc = attribLocs.getInt(paramName, -1);
      if (paramLoc == -1) {
        paramLoc = GLES20.glGetAttribLocation(program, paramName);
        attribLocs.putInt(paramName, paramLoc);
      }
    }
    return paramLoc;
  }

  public final int getUniformLocation(final String name) {
    int paramLoc;
    if (!isInitialized()) {
      Log.e(this.name, "getUniformLoc: not initialzed");
      uniformLocs.clear();
      paramLoc = -1;
    } else {
      paramLoc = uniformLocs.getInt(name, -1);
      if (paramLoc == -1) {
        paramLoc = GLES20.glGetUniformLocation(program, name);
        uniformLocs.putInt(name, paramLoc);
      }
    }
    return paramLoc;
  }

  /**
   * The sampler gets a unit from getTexUnit, the texture is bound there as TEXTURE_2D and the
   * uniform receives the unit index, e.g. GL_TEXTURE2 - GL_TEXTURE0 = 2. Returns without binding
   * when the uniform or a unit is missing.
   */
  public void bindTexture(String name, TextureSource tex) {
    int texLoc = getUniformLocation(name);
    if (texLoc == -1) {
      Log.e(this.name, "glBindTexture: texture loc not found." + name);
      return;
    }
    int texUnit = getTexUnit(texLoc);
    if (texUnit == -1) {
      Log.e(this.name, "glBindTexture: texture unit not available." + name);
      return;
    }
    GLES20.glActiveTexture(texUnit);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((GlTexture) tex).getId());
    GLES20.glUniform1i(texLoc, texUnit - GLES20.GL_TEXTURE0);
    GlUtil.checkGlErrorDetailed(getClass().getSimpleName() + " glBindTexture ");
  }

  /**
   * Gives each sampler location a unit once and reuses it afterwards: the first sampler gets
   * GL_TEXTURE0, the next GL_TEXTURE1, up to GL_TEXTURE15, since those constants are consecutive.
   */
  private int getTexUnit(final int texLoc) {
    int texUnit;
    if (!isInitialized()) {
      Log.e(name, "getTexUnit: not initialized");
      texUnits.clear();
      texUnit = -1;
    } else {
      texUnit = texUnits.get(texLoc, -1);
      if (texUnit == -1) {
        // Take the first texture unit not yet assigned to another uniform
        for (int i = GLES20.GL_TEXTURE0; i <= GLES20.GL_TEXTURE15; i++) {
          if (texUnits.indexOfValue(i) < 0) {
            texUnit = i;
            texUnits.put(texLoc, texUnit);
            break;
          }
        }

        // All 16 units are taken; -1 makes bindTexture skip this texture.
        if (texUnit == -1) {
          Log.e(name, "getTexUnit: device may not support more than 16 texture unit.");
        }
      }
    }
    return texUnit;
  }

  public boolean isInitialized() {
    return program != 0;
  }
}
