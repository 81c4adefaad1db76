/*
 * Runs one blur pass with the blur_h_11_fast shader. It adds lookups for the iResolution and
 * stride uniforms to the base ones, then uploads their values directly through GLES20 on each
 * draw.
 */
package com.telsara.mosaic.egl.filter.blur;

import android.opengl.GLES20;

import app.filter.GlFilter;

import app.util.FileUtil;

public class FastBlurHFilter extends GlFilter {


    public float blurStride;
    public int strideLocation;
    public int resolutionX;
    public int resolutionY;
    public int resolutionLocation;

    public FastBlurHFilter() {
        super(FileUtil.readEncryptedAsset("shader/blur_h_11_fast_fs.glsl"));
    }

    @Override
    public void initLocations() {
        super.initLocations();
        // These lookups need the linked program, so they run after the base lookups inside the
        // same call.
        resolutionLocation = GLES20.glGetUniformLocation(program, "iResolution");
        strideLocation = GLES20.glGetUniformLocation(program, "stride");
    }

    @Override
    public void onPreDraw() {
        GLES20.glUniform1f(strideLocation, blurStride);
        // The integer resolution is widened to float, so 1080 by 1920 arrives as 1080.0, 1920.0;
        // if a uniform is missing, its location is -1 and GL ignores the call.
        GLES20.glUniform2f(resolutionLocation, resolutionX, resolutionY);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
