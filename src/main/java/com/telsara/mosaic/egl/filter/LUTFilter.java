/*
 * Blends a look-up-table texture into an input image with the look_up_table shader, passes a
 * strength value on each draw, and deletes the table texture it holds when destroyed.
 */
package com.telsara.mosaic.egl.filter;

import android.opengl.GLES20;

import app.filter.GlFilter;

import app.util.FileUtil;

public class LUTFilter extends GlFilter {

    /**
     * Zero means no texture is held; destroy deletes any non-zero id, so this field must hold a GL
     * texture name this filter may free.
     */
    public int lutTextureId = 0;
    public float strength;
    public String lutName;

    public LUTFilter() {
        super(FileUtil.readEncryptedAsset("shader/look_up_table_fs.glsl"));
    }


    @Override
    public void initSamplerLocations() {
        // Slot 1 is the table texture's sampler, inputTexture2.
        textureLocations = new int[2];
        textureLocations[0] = GLES20.glGetUniformLocation(program, "inputImageTexture");
        textureLocations[1] = GLES20.glGetUniformLocation(program, "inputTexture2");
    }

    @Override
    public void onPreDraw() {
        setFloat("strength", strength);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (lutTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{lutTextureId}, 0);
        }
        // Resetting to zero makes a second destroy call skip the delete instead of freeing the
        // same id again.
        lutTextureId = 0;
    }
}
